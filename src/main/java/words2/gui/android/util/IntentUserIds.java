/*
 * Builds a plain-text ACTION_SEND intent that shares a user's profile link, with the app name as
 * subject.
 */
package words2.gui.android.util;

import android.content.Context;
import android.content.Intent;

import words2.gui.android.R;

public class IntentUserIds {
    public static Intent createShareIntent(final long userId, final Context context) {
        final Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        // The link ends in the user's id, so each user shares a distinct address.
        share.putExtra(Intent.EXTRA_TEXT, "https://words.example/users/" + userId);
        share.setType("text/plain");
        return share;
    }
}
