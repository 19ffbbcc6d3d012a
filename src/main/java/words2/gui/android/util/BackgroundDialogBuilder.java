/*
 * Builds app-compat alert dialogs exactly like the stock builder, except that each dialog it
 * creates gets the app's dialog background drawable on its window.
 */
package words2.gui.android.util;

import android.content.Context;

import words2.gui.android.R;

public class BackgroundDialogBuilder extends androidx.appcompat.app.AlertDialog.Builder {
    public BackgroundDialogBuilder(final Context context) {
        super(context);
    }

    @Override
    public androidx.appcompat.app.AlertDialog create() {
        final androidx.appcompat.app.AlertDialog dialog = super.create();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
        return dialog;
    }
}
