/*
 * Checks that buildMailtoUri percent-encodes reserved characters in the subject and body.
 */
package commons.android.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmailUtilsTest {

	@Test
	public void anAmpersandOrHashStaysInTheSubjectAndBody() {
		// & becomes %26, # becomes %23 and ? becomes %3F, so neither field starts a new parameter
		// or a fragment.
		assertEquals("mailto:info@app.example?subject=Q%26A&body=%231%3F",
				EmailUtils.buildMailtoUri("info@app.example", "Q&A", "#1?"));
	}
}
