/*
 * Shows a dialog of language cards laid out two per row, built from LanguageInfo.buildLanguageList
 * with one or two flags and a label on each card. The cells and textViews maps, keyed by language,
 * let highlightCell recolour the selected card. Tapping a card moves the highlight, reports the
 * new language to the callback and closes the dialog, while OK reports the current selection as it
 * stands. show must run before any tap or OK, because confirm dismisses the dialog that show
 * stores.
 */
package words2.gui.android.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javase.common.util.Callback;
import javase.common.util.Pair;

import words2.common.dto.LanguageDto;
import words2.gui.android.R;

public class LanguageDialog {

    /**
     * Filled by createContent with one entry per listed language; highlightCell finds each card's
     * cell and label through these two maps.
     */
    private final Map<LanguageDto, LinearLayout> cells = new HashMap<>();
    private final Map<LanguageDto, TextView> textViews = new HashMap<>();
    private final Activity activity;
    private final Callback<LanguageDto> callback;
    private final androidx.appcompat.app.AlertDialog.Builder builder;
    /**
     * Resource id of the theme's selectableItemBackground, put back on a card when it loses the
     * highlight so its touch feedback returns.
     */
    private final int selectableBackground;
    private androidx.appcompat.app.AlertDialog dialog;
    private LanguageDto selectedLanguage;

    public LanguageDialog(Activity activity, LanguageDto language, Callback<LanguageDto> callback) {
        this.activity = activity;
        this.selectedLanguage = language;
        this.callback = callback;
        {
            // resolveAttribute with resolveRefs set to true leaves the drawable's resource id in
            // value.resourceId, which setBackgroundResource needs.
            TypedValue value = new TypedValue();
            activity.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
            this.selectableBackground = value.resourceId;
        }
        // createContent runs inside the constructor, so both maps are filled and the starting card
        // is highlighted before the dialog can be shown.
        this.builder = new BackgroundDialogBuilder(activity)
                .setTitle(R.string.language)
                .setPositiveButton(R.string.ok, this::onOkClick)
                .setView(createContent());
    }

    private ShapeableImageView createFlagView(int flag) {
        ShapeableImageView flagView = new ShapeableImageView(activity);
        flagView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        flagView.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(activity, flag));
        {
            // Flags round their corners at two thirds of the card radius.
            com.google.android.material.shape.ShapeAppearanceModel model = com.google.android.material.shape.ShapeAppearanceModel.builder()
                    .setAllCorners(com.google.android.material.shape.CornerFamily.ROUNDED, getDimen(R.dimen.card_radius) * 0.666f).build();
            flagView.setShapeAppearanceModel(model);
        }
        return flagView;
    }

    /**
     * Clears the old highlight before moving it, then confirms at once, so a single tap both
     * reports the language and closes the dialog.
     */
    private void select(LanguageDto language) {
        highlightCell(selectedLanguage, false);
        selectedLanguage = language;
        highlightCell(selectedLanguage, true);
        confirm();
    }

    /**
     * The callback runs before dismiss; dialog is the instance stored by show.
     */
    private void confirm() {
        callback.invoke(selectedLanguage);
        dialog.dismiss();
    }

    private int getDimen(int id) {
        return activity.getResources().getDimensionPixelSize(id);
    }

    private View createContent() {
        LinearLayout container = new LinearLayout(activity);
        {
            int margin = getDimen(R.dimen.language_dialog_margin);
            container.setPadding(margin, margin, margin, margin);
            container.setOrientation(LinearLayout.VERTICAL);
        }
        // Cards go two per row: an even index opens a new horizontal row, and the following odd
        // index adds its card to that same row.
        LinearLayout row = null;
        List<LanguageItem> languages = LanguageInfo.buildLanguageList(activity);
        int margin = getDimen(R.dimen.language_dialog_grid_margin);
        for (int i = 0; i < languages.size(); i++) {
            LanguageItem language = languages.get(i);
            if (i % 2 == 0) {
                row = new LinearLayout(activity);
                row.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                // Every row except the one at index size/2 - 1 gets a bottom margin; with six
                // languages rows 0 and 1 get it and row 2 does not.
                if (i / 2 != (languages.size() / 2) - 1) {
                    layoutParams.bottomMargin = margin;
                }
                row.setLayoutParams(layoutParams);
                container.addView(row);
            }
            CardView cardView = new CardView(activity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            // Each card takes half the grid margin on its inner side, so two cards in one row sit
            // a full margin apart, and their equal weight of 1 splits the row width between them.
            if (i % 2 == 0) {
                layoutParams.rightMargin = margin / 2;
            } else {
                layoutParams.leftMargin = margin / 2;
            }
            cardView.setLayoutParams(layoutParams);
            cardView.setRadius(getDimen(R.dimen.card_radius));
            cardView.setCardElevation(0);
            cardView.setCardBackgroundColor(Color.TRANSPARENT);

            // The cell, not the card, carries the click listener and the highlight background; the
            // card only supplies rounded corners and stays transparent.
            LinearLayout cell = new LinearLayout(activity);
            cell.setFocusable(true);
            cell.setClickable(true);
            cell.setPadding(0,
                    getDimen(R.dimen.language_dialog_cell_padding_top),
                    0,
                    getDimen(R.dimen.language_dialog_cell_padding_bottom));
            cell.setBackgroundResource(selectableBackground);
            cell.setOrientation(LinearLayout.VERTICAL);

            Pair<Integer, Integer> flagIcons = LanguageInfo.getFlags(language.language);
            {
                LinearLayout flagLayout = new LinearLayout(activity);
                flagLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                ShapeableImageView flagView = createFlagView(flagIcons.first);
                LinearLayout.LayoutParams flagParams = new LinearLayout.LayoutParams(
                        getDimen(R.dimen.language_dialog_flag_size),
                        getDimen(R.dimen.language_dialog_flag_size),
                        0);
                flagParams.bottomMargin = getDimen(R.dimen.language_dialog_flag_margin_bottom);
                flagParams.gravity = Gravity.CENTER_HORIZONTAL;
                flagView.setLayoutParams(flagParams);
                flagLayout.addView(flagView);
                // A second flag appears only when getFlags returns a non-null second icon, as for
                // en1; the horizontal gap is split as a right margin on the first flag and a left
                // margin on the second.
                if (flagIcons.second != null) {
                    ShapeableImageView flagView2 = createFlagView(flagIcons.second);
                    LinearLayout.LayoutParams secondFlagParams = new LinearLayout.LayoutParams(
                            getDimen(R.dimen.language_dialog_flag_size),
                            getDimen(R.dimen.language_dialog_flag_size),
                            0);
                    secondFlagParams.bottomMargin = getDimen(R.dimen.language_dialog_flag_margin_bottom);
                    secondFlagParams.gravity = Gravity.CENTER_HORIZONTAL;
                    flagView2.setLayoutParams(secondFlagParams);
                    flagParams.rightMargin = getDimen(R.dimen.language_dialog_flag_margin_horizontal);
                    secondFlagParams.leftMargin = getDimen(R.dimen.language_dialog_flag_margin_horizontal);
                    flagLayout.addView(flagView2);
                }
                cell.addView(flagLayout);
            }
            TextView textView = new TextView(activity);
            textView.setText(language.label);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(R.dimen.dialog_text_size));
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.addView(textView);
            textViews.put(language.language, textView);

            cardView.addView(cell);
            row.addView(cardView);
            cells.put(language.language, cell);
            // language is a fresh variable on each pass of the loop, so every card's listener
            // selects its own language.
            cell.setOnClickListener(view -> onCellClick(language, view));
        }
        // Highlights the language passed to the constructor; highlightCell looks it up in the
        // cells and textViews maps just filled.
        highlightCell(selectedLanguage, true);
        return container;
    }

    private void onCellClick(LanguageItem language, View view) {
        select(language.language);
    }

    /**
     * Reports selectedLanguage unchanged, which is the constructor's language when no card was
     * tapped, since a tap closes the dialog itself.
     */
    private void onOkClick(DialogInterface dialog, int whichButton) {
        confirm();
    }

    /**
     * A selected cell gets a fixed background colour and text colour; an unselected one gets the
     * selectable background back and a different fixed text colour.
     */
    private void highlightCell(LanguageDto language, boolean selected) {
        LinearLayout cell = cells.get(language);
        TextView textView = textViews.get(language);
        int color;
        if (selected) {
            cell.setBackgroundColor(0xFF9E9E9E);
            color = 0xFFFAFAFA;
        } else {
            cell.setBackgroundResource(selectableBackground);
            color = 0xFF212121;
        }
        textView.setTextColor(color);
    }

    /**
     * Keeps the shown dialog so confirm can dismiss it; when the activity is finishing nothing is
     * shown and dialog stays unset.
     */
    public void show() {
        if (!activity.isFinishing()) {
            this.dialog = builder.show();
        }
    }
}
