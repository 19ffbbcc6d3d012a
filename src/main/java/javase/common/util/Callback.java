/*
 * A single-method interface for passing in code that receives one value of type T.
 */
package javase.common.util;

public interface Callback<T> {
	
	public void invoke(T value);
}
