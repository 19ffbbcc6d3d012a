package commons.android.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

public class ActivityUtils {

	/**
	 * Tries to open the {@link Uri} with a matching app, shows a warning message if no suitable app is
	 * installed.
	 * 
	 * @param context
	 *            the current context
	 * @param uri
	 *            the URI to open
	 * @param warningTextId
	 *            the text to display as warning if no suitable app is installed
	 * @return <code>true</code> if an app was able to open the link, <code>false</code> if no suitable
	 *         application is installed
	 */
	public static boolean openUri(Context context, Uri uri, int warningTextId) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// Opening a link fails with ActivityNotFoundException when no installed app handles
			// it.
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(context, warningTextId, Toast.LENGTH_SHORT).show();
			return false;
		}
	}

	public static void makeFullscreen(Activity activity) {
		// Must run before the content view is set, or requesting a window feature throws.
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

}
