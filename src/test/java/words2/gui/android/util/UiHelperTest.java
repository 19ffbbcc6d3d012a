/*
 * Checks that UiHelper.formatDuration turns milliseconds into seconds with one decimal, for values
 * below and above ten seconds.
 */
package words2.gui.android.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UiHelperTest {

	@Test
	public void aDurationJustUnderTenSecondsKeepsItsWholeSeconds() {
		assertEquals("9.6", UiHelper.formatDuration(9600));
		assertEquals("10.4", UiHelper.formatDuration(10400));
	}
}
