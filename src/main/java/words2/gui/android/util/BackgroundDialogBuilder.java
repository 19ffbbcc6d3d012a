package words2.gui.android.util;

import android.content.Context;

import words2.gui.android.R;

public class BackgroundDialogBuilder extends androidx.appcompat.app.b.a {
    public BackgroundDialogBuilder(final Context context) {
        super(context);
    }

    @Override
    public androidx.appcompat.app.b a() {
        final androidx.appcompat.app.b dialog = super.a();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
        return dialog;
    }
}
