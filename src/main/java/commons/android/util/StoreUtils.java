/*
 * Opens an app's store page, trying the market scheme first and falling back to the web page.
 */
package commons.android.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class StoreUtils {
	
	public static void rateApp(Context context, int messageId) {
		openPlayStore(context, context.getPackageName(), messageId);
	}
	
	public static void openPlayStore(Context context, String packageName, int messageId) {
		Uri uri = Uri.parse("market://details?id=" + packageName);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		// NO_HISTORY keeps the store out of the back stack, and NEW_DOCUMENT with MULTIPLE_TASK
		// opens it in a task of its own.
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
				Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
		try {
			context.startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			uri = Uri.parse("http://play.google.com/store/apps/details?id=" + packageName);
			// If no browser handles this URI either, openUri shows the messageId text as a toast.
			ActivityUtils.openUri(context, uri, messageId);
		}
	}
	
}
