/*
 * Builds a mailto URI from an optional recipient, subject and body and offers it through an app
 * chooser, showing a toast if no app can take it.
 */
package commons.android.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class EmailUtils {

	static String buildMailtoUri(String to, String subject, String body) {
		StringBuilder uri = new StringBuilder();
		
		uri.append("mailto:");
		// Subject and body are encoded, so "&", "#" or "?" in them stay part of their text.
		if (to != null)
			uri.append(to);

		if (subject != null) {
			uri.append('?');
			uri.append("subject=");
			uri.append(Uri.encode(subject));
		}

		if (body != null) {
			// The body starts the query only when there is no subject: recipient and subject null
			// with body "Hi there" gives "mailto:?body=Hi%20there".
			uri.append(subject != null ? '&' : '?');
			uri.append("body=");
			uri.append(Uri.encode(body));
		}
		
		return uri.toString();
	}
	
	public static void sendEmail(Context context, String chooserTitle, String to, String subject, String message, String errorMessage) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri data = Uri.parse(buildMailtoUri(to, subject, message));
        intent.setData(data);
        
		try {
			// The chooser lets the user pick a mail app, and chooserTitle is shown as its heading.
			context.startActivity(Intent.createChooser(intent, chooserTitle));
		} catch(ActivityNotFoundException ex) {
			Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
		}
	}
	
}
