/*
 * Starts the application under Robolectric and checks that its static getters return the running
 * instance and initialised services.
 */
package words2.gui.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Words2ApplicationTest {

	@Test
	public void applicationStartsAndItsStaticGettersAnswer() {
		// getInstance must return the very object Robolectric created, not a second instance.
		assertSame(RuntimeEnvironment.getApplication(), Words2Application.getInstance());
		// Each service getter must answer right after startup, before any activity runs.
		assertNotNull(Words2Application.getPreferences());
		assertNotNull(Words2Application.getWordsApi());
		assertNotNull(Words2Application.getUiHelper());
		assertEquals("1.0", Words2Application.getVersionName());
		assertEquals(1, Words2Application.getVersionCode());
	}
}
