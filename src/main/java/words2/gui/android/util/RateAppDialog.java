/*
 * Shows a non-cancelable rate-the-app prompt on every 17th game while the stored rating status is
 * at most 1 and no prompt from this instance is open. Each of the three buttons stores a status (1
 * later, 2 rated, 3 declined), dismisses the dialog, clears the field and opens settings; statuses
 * 2 and 3 stop future prompts because of the ≤ 1 check.
 */
package words2.gui.android.util;

import android.app.Activity;
import android.content.DialogInterface;

import commons.android.util.StoreUtils;
import words2.gui.android.R;
import words2.gui.android.Words2Application;
import words2.gui.android.activity.settings.SettingsActivity;

public class RateAppDialog {

    private final Activity activity;
    /**
     * Non-null only while a prompt is showing; prevents stacking a second dialog.
     */
    private androidx.appcompat.app.AlertDialog dialog;

    public RateAppDialog(Activity activity) {
        this.activity = activity;
    }

    private void onRateClicked(DialogInterface dialogInterface, int which) {
        Words2Application.getPreferences().setAppRatingStatus(2);
        StoreUtils.rateApp(activity, R.string.browserNotFound);
        dialogInterface.dismiss();
        dialog = null;
        openSettings();
    }

    private void onNoThanksClicked(DialogInterface dialogInterface, int which) {
        Words2Application.getPreferences().setAppRatingStatus(3);
        dialogInterface.dismiss();
        dialog = null;
        openSettings();
    }

    private void onLaterClicked(DialogInterface dialogInterface, int which) {
        Words2Application.getPreferences().setAppRatingStatus(1);
        dialogInterface.dismiss();
        dialog = null;
        openSettings();
    }

    private void openSettings() {
        SettingsActivity.start(activity);
    }

    public void showRateDialog() {
        /* show rate dialog every 17th time */
        if (Words2Application.getPreferences().getNumberOfGamesPlayed() % 17 == 16 && Words2Application.getPreferences().getAppRatingStatus() <= 1 && dialog == null) {
            // The modulo fires at 16, 33, 50 games played and so on.
            dialog = new BackgroundDialogBuilder(activity)
                    .setTitle(R.string.rateAppTitle)
                    .setMessage(R.string.rateAppMessage)
                    .setCancelable(false)
                    .setPositiveButton(R.string.rateAppPositiveButton, this::onRateClicked)
                    .setNeutralButton(R.string.rateAppNegativeButton, this::onNoThanksClicked)
                    .setNegativeButton(R.string.rateAppLaterButton, this::onLaterClicked)
                    .show();
        }
    }
}
