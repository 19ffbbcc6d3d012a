/*
 * Gathers UI helpers: static formatters for numbers, dates and durations, fixed color palettes,
 * and instance methods that need a context for snackbars, vibration, layout animation, cached
 * ColorStateLists and language labels. The constructor keeps the given context and looks up the
 * vibrator once; instance methods reuse both. Palettes are filled once in a static block and read
 * by index. The snackbar methods funnel into showSnackbarFull, which styles the bar, wires an
 * optional long-click and picks between a dismissing OK action and a caller action.
 */
package words2.gui.android.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import words2.common.dto.LanguageDto;
import words2.gui.android.R;
import words2.gui.android.Words2Application;

/**
 * Class contains helper/utility methods for the UI
 */
public class UiHelper {
    /**
     * Fixed English locale so formatted numbers always use a point as decimal separator, whatever
     * the device setting.
     */
    private final static Locale locale = new Locale("EN");

    /**
     * Palettes 1 and 2 hold ten colors, 3 to 5 hold four; the getters throw
     * IndexOutOfBoundsException for an index outside that range.
     */
    private static final List<Integer> palette1 = new ArrayList<>();
    private static final List<Integer> palette2 = new ArrayList<>();
    private static final List<Integer> palette3 = new ArrayList<>();
    private static final List<Integer> palette4 = new ArrayList<>();
    private static final List<Integer> palette5 = new ArrayList<>();
    private static final List<Integer> palette6 = new ArrayList<>();

    static {
        /* create some palettes */
        palette1.add(0xFF1E88E5);
        palette1.add(0xFFE53935);
        palette1.add(0xFF43A047);
        palette1.add(0xFFFB8C00);
        palette1.add(0xFFD81B60);
        palette1.add(0xFF8E24AA);
        palette1.add(0xFF5E35B1);
        palette1.add(0xFF3949AB);
        palette1.add(0xFF00897B);
        palette1.add(0xFFC0CA33);
        palette2.add(0xFF1976D2);
        palette2.add(0xFFD32F2F);
        palette2.add(0xFF388E3C);
        palette2.add(0xFFF57C00);
        palette2.add(0xFFC2185B);
        palette2.add(0xFF7B1FA2);
        palette2.add(0xFF512DA8);
        palette2.add(0xFF303F9F);
        palette2.add(0xFF00796B);
        palette2.add(0xFFAFB42B);
        palette3.add(0xFF1565C0);
        palette3.add(0xFFC62828);
        palette3.add(0xFF2E7D32);
        palette3.add(0xFFEF6C00);
        palette4.add(0xFF2196F3);
        palette4.add(0xFFF44336);
        palette4.add(0xFF4CAF50);
        palette4.add(0xFFFF9800);
        palette5.add(0xFF42A5F5);
        palette5.add(0xFFEF5350);
        palette5.add(0xFF66BB6A);
        palette5.add(0xFFFFA726);
        palette6.add(0xFFBBDEFB);
        palette6.add(0xFFFFCDD2);
        palette6.add(0xFFC8E6C9);
        palette6.add(0xFFFFE0B2);
    }

    private final Context appContext;
    private final Vibrator vibrator;
    /**
     * Keyed by the ARGB int, one entry per distinct color, kept for this instance's lifetime.
     */
    private Map<Integer, ColorStateList> colorStateListCache = new HashMap<>();

    public UiHelper(Context context) {
        appContext = context;
        // May be null on devices without a vibrator; vibrateIfEnabled checks for that.
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static String formatOneDecimal(double number) {
        // Rounds to one decimal, e.g. 2.46 gives "2.5".
        return String.format(locale, "%.01f", number);
    }

    public static String formatTwoDecimals(double number) {
        return String.format(locale, "%.02f", number);
    }

    public static String formatTrimmed(double number) {
        // Anything below 0.0001, negatives included, is shown as "0".
        if (number < 0.0001) {
            return "0";
        } else if (number >= 1) {
            // Values of at least 1 are rounded half up to a whole number, e.g. 2.5 gives "3".
            return String.format(locale, "%d", Math.round(number));
        } else {
            String out;
            // Precision grows as the value shrinks, and trailing zeros are then stripped, e.g.
            // 0.05 becomes "0.05" and 0.5 becomes "0.5"; a bare point left is dropped too, so
            // 0.0004 ("0.000") gives "0" and 0.97 ("1.0") gives "1".
            String format = number < 0.01 ? "%.03f" : (number < 0.1 ? "%.02f" : "%.01f");
            for (out = String.format(locale, format, number); out.endsWith("0"); ) {
                out = out.substring(0, out.length()-1);
            }
            return out.endsWith(".") ? out.substring(0, out.length()-1) : out;
        }
    }

    public static String formatDimensions(int dim) {
        // E.g. 4 gives "4 × 4" with a multiplication sign.
        return dim + " \u00D7 " + dim;
    }

    /**
     * Built lazily on the first formatDate call and reused, so it keeps the default locale in
     * effect at that moment.
     */
    private static SimpleDateFormat dateFormat;

    public static String formatDate(Date date) {
        if (dateFormat == null) {
            dateFormat = (SimpleDateFormat) SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT, Locale.getDefault());
            // Removes the year letters plus adjoining separators from the short pattern, e.g.
            // "M/d/yy" becomes "M/d" and "dd.MM.yy" becomes "dd.MM".
            dateFormat.applyPattern(dateFormat.toPattern().replaceAll("[^\\p{Alpha}]*y+[^\\p{Alpha}]*", ""));
        }

        return dateFormat.format(date);
    }

    public static String buildBullets(int num) {
        StringBuilder bullets = new StringBuilder();

        for (int i = 0; i < num; i++) {
            // One bullet per count, e.g. 3 gives "•••"; zero or negative yields an empty string.
            bullets.append('\u2022');
        }

        return bullets.toString();
    }

    public static int getPalette1Color(int index) {
        return palette1.get(index);
    }

    public static int getPalette2Color(int index) {
        return palette2.get(index);
    }

    public static int getPalette3Color(int index) {
        return palette3.get(index);
    }

    public static int getPalette4Color(int index) {
        return palette4.get(index);
    }

    public static int getPalette5Color(int index) {
        return palette5.get(index);
    }

    public static String formatDecimalDefault(double number) {
        return formatTwoDecimals(number);
    }

    public static String formatDuration(long millis) {
        // Negative durations are shown as zero.
        if (millis < 0) {
            millis = 0;
        }

        // The value is whole seconds, rounded; e.g. 75400 ms rounds to
        // 75 and prints "1:15".
        int seconds = Math.round(millis / 1000f);
        // At up to ten seconds the tenths are shown instead, both digits truncated, e.g. 9460 ms
        // gives "9.4" and 9600 ms "9.6".
        if (seconds > 10) {
            // The threshold tests the rounded seconds, so 10400 ms rounds to 10 and prints "10.4",
            // while 10500 ms rounds to 11 and prints "0:11".
            long minutes = seconds / 60;
            seconds = seconds % 60;
            return minutes + ":" + (seconds < 10 ? "0" : "") + seconds;
        }

        // Both parts truncate, so this path can differ from the rounded value that chose it.
        return (millis / 1000) + "." + ((int) ((millis % 1000) / 100));
    }

    public static String formatMinutesSeconds(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }

        // E.g. 125 gives "2:05".
        long minutes = seconds / 60;
        seconds = seconds % 60;
        return minutes + ":" + (seconds < 10 ? "0" : "") + seconds;
    }

    public static String formatPreciseDuration(long millis) {
        // Truncates throughout, e.g. 61999 ms gives "1:01.9".
        int seconds = (int) (millis / 1000);
        long minutes = seconds / 60;
        seconds = seconds % 60;
        int tenthSeconds = (int) ((millis % 1000) / 100);
        return minutes + ":" + (seconds < 10 ? "0" : "") + seconds + "." + tenthSeconds;
    }

    public static String getAppVersion(Context context) {
        try {
            // Returns the installed version name; on NameNotFoundException an empty string is
            // returned.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "";
    }

    /**
     * Returning false leaves the long-click unconsumed, so the view's other handling still runs.
     */
    private static boolean runWithoutConsuming(final Runnable action, final View v) {
        action.run();
        return false;
    }

    private static void runAction(final Runnable action, final View v) {
        action.run();
    }

    private static void dismissSnackbar(final Snackbar snackbar, final View v) {
        snackbar.dismiss();
    }

    public static void setRowBackground(View view, int row) {
        // Every row gets the same drawable; the row index does not change it.
        view.setBackground(androidx.core.content.ContextCompat.getDrawable(view.getContext(), R.drawable.row_background));
    }

    public void showSnackbar(View view, int messageResId, int duration) {
        // With no action, showSnackbarFull falls back to an OK button that dismisses the bar.
        showSnackbarWithAction(view, messageResId, duration, -1, null, null);
    }

    public void
    showSnackbarWithAction(View view, int messageResId, int duration, int actionResId, final Runnable onClickAction, final Runnable longClickAction) {
        Resources res = view.getResources();
        String message = res.getString(messageResId);
        showSnackbarFull(view, message, duration, actionResId, onClickAction, longClickAction);
    }

    public void showSnackbarText(View view, String message, int duration) {
        showSnackbarFull(view, message, duration, -1, null, null);
    }

    public void showSnackbarFull(View view, String message, int duration, int actionResId, final Runnable onClickAction, Runnable longClickAction) {
        // Styling is applied per call: background tint from the cache, fixed text and action
        // colors.
        final Snackbar snackbar = Snackbar.make(view, message, duration);
        View snackView = snackbar.getView();
        ColorStateList csl = getCachedColorStateList(0xFF212121);
        snackView.setBackgroundTintList(csl);

        // Material's id for the snackbar message view.
        TextView snackTextView = snackView.findViewById(R.id.snackbar_text);
        snackTextView.setTextColor(0xFFFAFAFA);
        if (longClickAction != null) {
            snackTextView.setOnLongClickListener(v -> runWithoutConsuming(longClickAction, v));
        }

        // When no click action is given, actionResId is ignored and an OK button that just
        // dismisses is shown.
        if (onClickAction == null) {
            snackbar.setAction(R.string.ok, v -> dismissSnackbar(snackbar, v));
        } else {
            snackbar.setAction(actionResId, v -> runAction(onClickAction, v));
        }
        snackbar.setActionTextColor(0xFFffb300);
        snackbar.show();
    }

    public void vibrate() {
        // Honors the user's vibration preference.
        vibrateIfEnabled(false);
    }

    public void vibrateIfEnabled(boolean ignoreUserPreference) {
        if (vibrator != null) {
            /* check user preference */
            if (Words2Application.getPreferences().isVibrate() || ignoreUserPreference) {
                // Fixed 50 ms pulse; the preference check is skipped when ignoreUserPreference is
                // true.
                vibrator.vibrate(50);
            }
        }
    }

    /**
     * Plays the fall-down layout animation on the given recycler view.
     * @param recyclerView The recycler view to animate.
     */
    public void playLayoutAnimation(RecyclerView recyclerView) {
        /* run animation */
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(appContext, R.anim.layout_animation_fall_down);
        // ORDER_NORMAL animates children from first to last.
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        recyclerView.setLayoutAnimation(controller);
        // The animation starts on the view's next layout pass, not immediately.
        recyclerView.scheduleLayoutAnimation();
    }

    /**
     * Returns a {@code ColorStateList} that contains the given color, from a cache.
     * If the requested color isn't available in the cache, a new one is created and added.
     * @param color The requested color.
     * @return A {@code ColorStateList} with the given color as its one and only color.
     */
    public ColorStateList getCachedColorStateList(int color) {
        /* retrieve or create color state list */
        ColorStateList colorStateList = colorStateListCache.get(color);
        // Entries are never removed, so repeated calls with the same color return the same
        // instance.
        if (colorStateList == null) {
            colorStateList = ColorStateList.valueOf(color);
            colorStateListCache.put(color, colorStateList);
        }
        return colorStateList;
    }

    /**
     * Returns the name (localized String) of the specified language and the board size
     * @param languageDto The language to output
     * @param boardDimensions The dimensions of the desired boardgame
     * @return The language name and the board size, separated by an en dash
     */
    public String formatLanguageLabel(LanguageDto languageDto, int boardDimensions) {
        // Looks up the localized language name through LanguageInfo; board sizes 3, 4 and 5 map to
        // their own strings.
        String languageName = appContext.getString(LanguageInfo.getNameResId(languageDto));
        String boardName;
        switch (boardDimensions) {
            case 3:
                boardName = appContext.getString(R.string._3x3);
                break;
            case 4:
                boardName = appContext.getString(R.string._4x4);
                break;
            case 5:
                boardName = appContext.getString(R.string._5x5);
                break;
            default:
                boardName = appContext.getString(-1);
        }
        // Joins the two labels with a spaced en dash.
        return languageName + " \u2013 " + boardName;
    }

}
