/*
 * Base for single-line text prompts. The constructor inflates the input-with-hint layout, sets the
 * hint and lets the subclass prepare the field. showWithCancel wraps that view in a non-cancelable
 * dialog with OK and Cancel buttons. OK passes the ok handler to the subclass's onConfirm, which
 * decides whether and when to run it; Cancel runs the cancel handler if one was given.
 */
package words2.gui.android.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import words2.gui.android.R;

public abstract class InputDialog {
    protected final Activity activity;
    protected final View dialogView;
    protected final EditText input;
    protected final TextView hintText;
    protected ColorStateList defaultTextColors;
    protected androidx.appcompat.app.AlertDialog dialog;

    public InputDialog(final Activity activity) {
        this.activity = activity;
        dialogView = LayoutInflater.from(activity).inflate(R.layout.view_dialog_input_with_hint, null);
        hintText = dialogView.findViewById(R.id.hintText);
        // getHint and setupInput are called from this constructor, before any subclass field is
        // assigned, so overrides must not depend on their own fields.
        hintText.setText(getHint());
        input = dialogView.findViewById(R.id.editText);
        input.setText("");
        setupInput();
    }

    protected abstract int getTitleRes();

    protected abstract void setupInput();

    private void onPositive(final Runnable okHandler, final DialogInterface dialog, final int which) {
        onConfirm(okHandler);
    }

    private static void onNegative(final Runnable cancelHandler, final DialogInterface dialog, final int which) {
        if (cancelHandler != null) cancelHandler.run();
    }

    protected abstract void onConfirm(Runnable okHandler);

    protected String getInput() {
        // Trimmed, so leading and trailing spaces never count toward a subclass's length or
        // character checks.
        return input.getText().toString().trim();
    }

    protected abstract CharSequence getHint();

    public void show(Runnable okHandler) {
        showWithCancel(okHandler, null);
    }

    public void showWithCancel(final Runnable okHandler, final Runnable cancelHandler) {
        // The dialog field stays null until the first call here, so anything that touches it, such
        // as a text listener, must run after show.
        dialog = new BackgroundDialogBuilder(activity)
                .setView(dialogView)
                .setTitle(getTitleRes())
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (d, w) -> onPositive(okHandler, d, w))
                .setNegativeButton(R.string.cancel, (d, w) -> onNegative(cancelHandler, d, w))
                .create();
        input.requestFocus();
        // Opens the soft keyboard together with the dialog, so the focused field can be typed into
        // right away.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }
}
