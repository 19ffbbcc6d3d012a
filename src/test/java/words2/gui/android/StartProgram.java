package words2.gui.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import words2.gui.android.activity.mainmenu.MainMenuActivity;
import words2.gui.android.activity.startup.StartupActivity;
import words2.stubserver.StubServer;

/**
 * The start command (README, "Start the program"), not part of the test run: its name matches no
 * test pattern, so it runs only when named with -Dtest=StartProgram. It starts the stand-in server,
 * points the server-URL setting at it and launches StartupActivity, doing the host's part: each
 * activity the app starts is started in turn, and of each screen the visible texts are printed and
 * a PNG is saved under target/screens/. It ends on the main menu.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgram {

	@Test
	public void start() throws Exception {
		StubServer server = StubServer.start(0);
		Words2Application.getPreferences().setServerUrl(server.getUrl());
		System.out.println("Stand-in server at " + server.getUrl());
		try {
			// setup brings the activity to resumed and visible.
			Activity activity = Robolectric.buildActivity(StartupActivity.class).setup().get();
			for (int screen = 1; ; screen++) {
				show(activity, screen);
				// The main menu is the last screen; otherwise the loop ends only on an exception.
				if (activity instanceof MainMenuActivity) return;
				Intent next = nextStartedActivity(activity);
				// Robolectric only records started intents, so each one is built here from its
				// class name, with its extras.
				activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
				settle();
			}
		} finally {
			server.stop();
		}
	}

	/** Runs the main looper for a second, so server answers are handled and animations end. */
	private static void settle() throws InterruptedException {
		// 50 steps of 20 ms looper time, each with 20 ms of real time for the server's thread: one
		// second in all.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}

	private static Intent nextStartedActivity(Activity activity) throws InterruptedException {
		// Up to 30 settles, about 30 s, before giving up.
		for (int i = 0; i < 30; i++) {
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) return next;
			settle();
		}
		throw new IllegalStateException(activity.getClass().getSimpleName() + " started no activity");
	}

	/** Prints the screen's visible texts (and those of a dialog it shows) and saves a picture of it. */
	private static void show(Activity activity, int screen) throws IOException {
		System.out.println("== Screen " + screen + ": " + activity.getClass().getSimpleName());
		View root = activity.getWindow().getDecorView();
		// The size comes from the laid-out decor view; a zero width or height would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		printTexts(root);
		root.draw(canvas);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only a dialog of this activity that is still showing, since the latest dialog may belong
		// to an earlier screen.
		if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity) {
			View dialogRoot = dialog.getWindow().getDecorView();
			System.out.println("   -- dialog:");
			printTexts(dialogRoot);
			// Centres the dialog on the screen picture, where a dialog window appears.
			canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
			dialogRoot.draw(canvas);
		}
		// The numbered names keep the pictures in screen order; the directory is created when
		// missing.
		File file = new File("target/screens", screen + "-" + activity.getClass().getSimpleName() + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   (picture: " + file + ")");
	}

	private static void printTexts(View view) {
		// Only shown, non-empty texts; hidden views and empty fields are skipped.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Depth first, so texts print in view order.
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
