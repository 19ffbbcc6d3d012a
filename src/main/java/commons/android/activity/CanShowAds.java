/*
 * Lets an activity veto interstitials, since AdController shows one only when canShowAd returns
 * true.
 */
package commons.android.activity;

public interface CanShowAds {
    boolean canShowAd();
}
