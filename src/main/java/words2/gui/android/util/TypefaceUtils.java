package words2.gui.android.util;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceUtils {

    /**
     * Returns a Typeface that corresponds to the device's default monospace typeface.
     * @param context Not used.
     * @return A bold Typeface taken from Android's default monospace font.
     */
    public static Typeface getMonospaceTypeface(Context context) {
        // The context is ignored; the typeface depends only on the platform's monospace family.
        return Typeface.create(Typeface.MONOSPACE, Typeface.BOLD);
    }

}
