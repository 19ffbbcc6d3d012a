/*
 * Sends requests through ResponseErrorHandler on a plain FragmentActivity to check the error paths
 * they share. An unknown token logs out to the start screen, a missing resource reaches
 * onNotFound, a too-old app gets an update snackbar, and server errors without a body offer a
 * retry. For those last cases a local HttpServer takes over: the app's server URL is pointed at
 * it, and it answers from a fixed list of statuses.
 */
package words2.gui.android.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import commons.android.activity.BaseActivity;
import words2.common.dto.AuthenticationTypeDto;
import words2.gui.android.R;
import words2.gui.android.StandInServer;
import words2.gui.android.Words2Application;
import words2.gui.android.activity.startup.StartupActivity;
import words2.gui.android.util.Preferences;
import words2.gui.android.util.RoomJoinUtil;

/** The error paths every request shares. */
@RunWith(RobolectricTestRunner.class)
public class ResponseErrorHandlerTest {
	@Rule
	public StandInServer standIn = new StandInServer();

	private final Preferences preferences = Words2Application.getPreferences();
	private FragmentActivity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// A plain FragmentActivity has no view with R.id.snackbar_frame, so one is set as content
		// for the snackbars to show in.
		CoordinatorLayout frame = new CoordinatorLayout(activity);
		frame.setId(R.id.snackbar_frame);
		activity.setContentView(frame);
	}

	private boolean snackbarShows(int text) {
		TextView view = activity.findViewById(R.id.snackbar_text);
		return view != null && view.getText().toString().equals(activity.getString(text));
	}

	/** Taps the snackbar's button and lets the snackbar go away. */
	private void tapSnackbarAction() {
		activity.findViewById(R.id.snackbar_action).performClick();
		// Idling two seconds lets the snackbar go away, so the next check sees a new snackbar and
		// not the old one.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void anUnknownTokenLogsOutToTheStartScreen() {
		preferences.setServerAuthToken("unknown");
		// Any authenticated request serves here; the unknown token is what makes it fail.
		Words2Application.getWordsApi().getUser(1, new ResponseErrorHandler<>(activity, user -> { }));
		StandInServer.waitFor(activity::isFinishing);

		assertNull(preferences.getServerAuthToken());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(StartupActivity.class.getName(), next.getComponent().getClassName());
		// The start screen receives TRUE under its extra key.
		assertEquals(Boolean.TRUE, next.getSerializableExtra(BaseActivity.extraKeyFor(StartupActivity.class)));
	}

	@Test
	public void aMissingResourceGoesToOnNotFound() {
		// A real guest token is stored first, so that the only thing wrong with the next request
		// is the user id.
		Words2Application.getWordsApi().authenticate("guest-1", AuthenticationTypeDto.GUEST, new ResponseErrorHandler<>(activity, result -> preferences.setServerAuthToken(result.label)));
		StandInServer.waitFor(preferences::hasServerAuthToken);
		AtomicBoolean notFound = new AtomicBoolean();
		// The anonymous subclass overrides onNotFound to record that it was called.
		Words2Application.getWordsApi().getUser(999, new ResponseErrorHandler<>(activity, user -> { }) {
			@Override
			protected void onNotFound(RequestError e) {
				notFound.set(true);
			}
		});
		StandInServer.waitFor(notFound::get);
	}

	@Test
	public void anOutdatedAppIsSentToTheStore() {
		// With the minimum version code raised to 2, a plain guest sign-in is answered with the
		// update message.
		standIn.server.setMinimumVersionCode(2);
		Words2Application.getWordsApi().authenticate("guest-1", AuthenticationTypeDto.GUEST, new ResponseErrorHandler<>(activity, result -> { }));
		StandInServer.waitFor(() -> snackbarShows(R.string.update_is_available));

		tapSnackbarAction();
		// The snackbar's action opens the store page for the app's package.
		assertEquals("market://details?id=words2.gui.android", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	/** Answers the app's requests in turn with the given statuses and no body. */
	private HttpServer serveWithoutBody(List<Integer> statuses, AtomicInteger requests) throws Exception {
		// Port 0 takes a free port, which is read back to build the server URL.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", exchange -> {
			// The request counter picks the next status, so the order of the list is the order of
			// the answers; a length of -1 sends no body.
			exchange.sendResponseHeaders(statuses.get(requests.getAndIncrement()), -1);
			exchange.close();
		});
		http.start();
		preferences.setServerUrl("http://127.0.0.1:" + http.getAddress().getPort());
		return http;
	}

	@Test
	public void serverErrorsWithoutBodyOfferARetryThatSendsTheRequestAgain() throws Exception {
		AtomicInteger requests = new AtomicInteger();
		// Traced: 503 gives the service unavailable snackbar, the retry gets 500 and the server
		// error snackbar, and the second retry gets 200 so the success callback runs, three
		// requests in all.
		HttpServer http = serveWithoutBody(List.of(503, 500, 200), requests);
		AtomicBoolean sent = new AtomicBoolean();
		try {
			Words2Application.getWordsApi().sendUserLog(1, "log", new ResponseErrorHandler<>(activity, result -> sent.set(true)));
			StandInServer.waitFor(() -> snackbarShows(R.string.service_unavailable));
			tapSnackbarAction();
			StandInServer.waitFor(() -> snackbarShows(R.string.server_error));
			tapSnackbarAction();
			StandInServer.waitFor(sent::get);
			assertEquals(3, requests.get());
		} finally {
			// Stopping in finally frees the port even when a wait fails.
			http.stop(0);
		}
	}

	@Test
	public void aServerErrorWithoutBodyReachesAScreensOwnHandlingAsAServerError() throws Exception {
		HttpServer http = serveWithoutBody(List.of(500), new AtomicInteger());
		try {
			// Joining room 7 goes through RoomJoinUtil's own handling, which still shows the
			// server error text for a 500 without a body.
			RoomJoinUtil.joinRoom(activity, 7, null, true, false);
			StandInServer.waitFor(() -> snackbarShows(R.string.server_error));
		} finally {
			http.stop(0);
		}
	}
}
