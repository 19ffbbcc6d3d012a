package words2.gui.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import words2.common.dto.AuthenticationTypeDto;
import words2.common.dto.UserDto;
import words2.common.rest.LabeledValue;
import words2.gui.android.comm.ResponseErrorHandler;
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
		// The target is null because the field is static. Clearing the instance drops any snackbar
		// left queued.
		snackbars.set(null, null);
		server = StubServer.start(0);
		// The setting is pointed at this test's server before the app makes any request.
		Words2Application.getPreferences().setServerUrl(server.getUrl());
	}

	@Override
	protected void after() {
		// Stopped after every test, so each test starts against its own server.
		server.stop();
	}

	/** Signs a guest in on the stand-in through the app's ServerApi and makes it the app's user. */
	public static LabeledValue<UserDto> signIn(Activity host, String credential) {
		// The response callback sets the user on the main looper; the reference gives the lambda a
		// holder it can fill.
		AtomicReference<LabeledValue<UserDto>> user = new AtomicReference<>();
		// The answer arrives only while waitFor idles the main looper.
		Words2Application.getWordsApi().authenticate(credential, AuthenticationTypeDto.GUEST, new ResponseErrorHandler<>(host, user::set));
		waitFor(() -> user.get() != null);
		use(user.get());
		return user.get();
	}

	/** Makes a signed-in user the app's user, as the start screen does. */
	public static void use(LabeledValue<UserDto> user) {
		// The response label is kept as the server auth token.
		Words2Application.getPreferences().setServerAuthToken(user.label);
		Words2Application.getPreferences().setUserId(user.value.id);
		Words2Application.getPreferences().setUserName(user.value.name);
	}

	/** Runs the main looper until the condition holds; the app's requests answer on it. */
	public static void waitFor(BooleanSupplier condition) {
		// Gives up after 60 s of real time and then fails with "timed out".
		long deadline = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
			// Runs posted tasks, request answers included; the sleep gives the server's thread
			// time to reply.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// Checked again, so a condition met just at the deadline still passes.
		assertTrue("timed out", condition.getAsBoolean());
	}
}
