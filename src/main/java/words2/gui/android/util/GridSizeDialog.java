/*
 * Offers grid sizes 3, 4 and 5 as a single-choice dialog labelled through
 * UiHelper.formatDimensions. Tapping a row dismisses the dialog and then hands that size to the
 * callback, while OK only dismisses without calling it. Nothing appears until show runs, and show
 * does nothing once the activity is finishing.
 */
package words2.gui.android.util;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javase.common.util.Callback;

import words2.gui.android.R;

public class GridSizeDialog {

    private final androidx.appcompat.app.AlertDialog.Builder builder;
    private final Activity activity;

    public GridSizeDialog(Activity activity, int initial, Callback<Integer> callback) {
        this.activity = activity;
        List<Integer> items = Arrays.asList(3, 4, 5);
        List<String> labels = new ArrayList<>();
        for (Integer item : items) {
            labels.add(UiHelper.formatDimensions(item));
        }
        // items.indexOf(initial) gives -1 when initial is not 3, 4 or 5, so no row starts checked;
        // for 4 the second row starts checked.
        this.builder = new BackgroundDialogBuilder(activity)
                .setTitle(R.string.grid_size)
                .setPositiveButton(R.string.ok, GridSizeDialog::onOkClick)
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
