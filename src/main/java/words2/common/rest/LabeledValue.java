/*
 * Pairs a value of any type that cannot be reassigned with a label that can change.
 */
package words2.common.rest;

public class LabeledValue<T> {
	@SuppressWarnings("CanBeFinal")
	public String label;

	public final T value;

	public LabeledValue(T value, String label) {
		this.value = value;
		this.label = label;
	}
}
