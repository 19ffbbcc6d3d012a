package words2.gui.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import words2.stubserver.StubServer;

/**
 * Starts the stand-in game server for one test and points the app's server-URL setting at it.
 */
public class StandInServer extends ExternalResource {
	public StubServer server;

	@Override
	protected void before() throws Exception {
		// Material keeps the snackbar on screen in a static manager: one left showing by an earlier
		// test would hold back this test's snackbars.
		Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
		snackbars.setAccessible(true);
		snackbars.set(null, null);
		server = StubServer.start(0);
		Words2Application.getPreferences().setServerUrl(server.getUrl());
	}

	@Override
	protected void after() {
		server.stop();
	}

	/** Runs the main looper until the condition holds; the app's requests answer on it. */
	public static void waitFor(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		assertTrue("timed out", condition.getAsBoolean());
	}
}
