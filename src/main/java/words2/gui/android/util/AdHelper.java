package words2.gui.android.util;

import android.app.Activity;

import commons.android.ad.AdController;
import words2.gui.android.Words2Application;

/**
 * Ad controller configured with the app's ad settings
 */
public class AdHelper extends AdController {

    public AdHelper(Activity activity) {
        // The ad settings are read from the preferences once, at construction.
        super(activity, Words2Application.getPreferences().isPersonalizedAds());
    }
}
