package commons.android.util;

import android.app.Activity;

import commons.android.activity.CanShowAds;

public class AdUtils {

	/**
	 * True when the activity cannot show an interstitial now, so AdController would drop a loaded one.
	 */
	public static boolean shouldSkipInterstitial(Activity activity) {
		return !(activity instanceof CanShowAds) || !((CanShowAds) activity).canShowAd();
	}

}
