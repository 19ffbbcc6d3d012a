/*
 * Asks for the player's name, prefilled from preferences. The OK button stays enabled only while
 * the trimmed text has 3 to 12 allowed characters. On OK the name is sent to the server together
 * with the stored user id, and the name the server returns is saved locally before the caller's ok
 * handler runs.
 */
package words2.gui.android.util;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import java.util.regex.Pattern;

import words2.common.dto.UserDto;
import words2.gui.android.R;
import words2.gui.android.Words2Application;
import words2.gui.android.comm.ResponseErrorHandler;

public class NameInputDialog extends InputDialog {
    /**
     * Allows letters of any script, digits, whitespace and a fixed set of punctuation; the whole
     * trimmed name must match.
     */
    private static final Pattern ALLOWED_CHARS = Pattern.compile("[\\p{L}0-9\\s#.,/\\\\&_()^\\-~%$=*\":;!?+'`{}\\[\\]]+");
    private final boolean selectAll;

    public NameInputDialog(final Activity activity, final boolean selectAll) {
        super(activity);
        this.selectAll = selectAll;
        // setupInput runs in the super constructor, before selectAll is assigned
        if (selectAll) {
            input.selectAll();
            hintText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the name from the server's response, not the typed text.
     */
    private static void saveName(final Runnable okHandler, final UserDto response) {
        Words2Application.getPreferences().setUserName(response.name);
        okHandler.run();
    }

    @Override
    protected CharSequence getHint() {
        return androidx.core.text.HtmlCompat.fromHtml(activity.getString(R.string.edit_name_hint), androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    @Override
    protected int getTitleRes() {
        return R.string.name;
    }

    @Override
    protected void setupInput() {
        final String name = Words2Application.getPreferences().getUserName();
        input.setText("");
        input.append(name);
        if (selectAll) {
            input.selectAll();
        } else {
            hintText.setVisibility(View.GONE);
        }
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Validation runs only when the text changes, so the prefilled name is not checked
                // until the user edits it. By then show has set the dialog.
                final Button okButton = dialog.getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE);
                // The button's original colours are captured once so they can be restored after it
                // has been greyed out.
                if (defaultTextColors == null) defaultTextColors = okButton.getTextColors();
                final String name = getInput();
                String errorMessage = null;
                final int len = name.length();
                // Checks stop at the first failure. For example, "ab" is too short, a 13-character
                // name is too long, and "bob<" has an invalid character because '<' is not in
                // ALLOWED_CHARS.
                if (len < 3) errorMessage = activity.getString(R.string.too_short);
                else if (len > 12) errorMessage = activity.getString(R.string.too_long);
                else if (!ALLOWED_CHARS.matcher(name).matches()) errorMessage = activity.getString(R.string.invalid_character);

                if (errorMessage == null) {
                    okButton.setEnabled(true);
                    okButton.setTextColor(defaultTextColors);
                } else {
                    okButton.setEnabled(false);
                    okButton.setTextColor(0xFFE0E0E0);
                }
                // A null message clears the field's error indicator.
                input.setError(errorMessage);
            }
        });
    }

    @Override
    protected void onConfirm(final Runnable okHandler) {
        final String name = getInput();
        // The stored user id identifies whose name changes. The save and the ok handler run only
        // when the server responds successfully.
        Words2Application.getWordsApi().setUserName(Words2Application.getPreferences().getUserId(), name, new ResponseErrorHandler<>(activity, (response) -> saveName(okHandler, response)));
    }
}
