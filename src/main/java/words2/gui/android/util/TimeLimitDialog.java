/*
 * Offers time limits of 60, 90, 120, 180 and 300 as a single-choice dialog labelled through
 * UiHelper.formatMinutesSeconds. Tapping a row dismisses the dialog and then passes that raw value
 * to the callback, while OK only dismisses. show does nothing once the activity is finishing.
 */
package words2.gui.android.util;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javase.common.util.Callback;

import words2.gui.android.R;

public class TimeLimitDialog {

    private final androidx.appcompat.app.AlertDialog.Builder builder;
    private final Activity activity;

    public TimeLimitDialog(Activity activity, int initial, Callback<Integer> callback) {
        this.activity = activity;
        List<Integer> items = Arrays.asList(60, 90, 120, 180, 300);
        List<String> labels = new ArrayList<>();
        for (Integer item : items) {
            labels.add(UiHelper.formatMinutesSeconds(item));
        }
        // An initial value outside the list makes indexOf return -1, leaving no row checked; for
        // 120 the third row starts checked.
        this.builder = new BackgroundDialogBuilder(activity)
                .setTitle(R.string.time_limit)
                .setPositiveButton(R.string.ok, TimeLimitDialog::onOkClick)
                .setSingleChoiceItems(labels.toArray(new String[items.size()]), items.indexOf(initial), (dialog, position) -> onItemSelected(callback, items, dialog, position));
    }

    private static void onItemSelected(Callback<Integer> callback, List<Integer> items, DialogInterface dialog, int position) {
        dialog.dismiss();
        callback.invoke(items.get(position));
    }

    private static void onOkClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }

    public void show() {
        if (!activity.isFinishing()) {
            this.builder.show();
        }
    }
}
