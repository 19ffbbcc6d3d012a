/*
 * Reads the system animator duration scale so callers can scale their own animation timings.
 */
package commons.android.util;

import android.content.Context;
import android.provider.Settings;

public class AnimatorUtils {

    public static float getAnimatorDurationScale(Context context) {
        // Without a context the normal scale 1 is assumed, which is also the default when the
        // setting is absent.
        if(context == null) {
            return 1;
        }

        return Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1);
    }
}
