/*
 * Coordinates AdMob banner, interstitial and rewarded ads for one activity, skipping each load
 * while ads are disabled. An interstitial loads only if enough time has passed since the last one
 * closed, a timestamp kept in the activity's private preferences, and it shows itself once loaded
 * if the activity implements CanShowAds and allows it. Rewarded ads follow createRewardedAd, then
 * loadRewardedAd, then showRewardedAd. The host forwards onResume, onPause and onDestroy so the
 * banner and rewarded ad follow the activity lifecycle.
 */
package commons.android.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import commons.android.activity.CanShowAds;

/**
 * Controller for all AdMob interaction. Automatically tries to delay loading interstitial ads to not annoy the user to
 * much.
 */
public class AdController {

	protected Activity activity;
	
	protected com.google.android.gms.ads.reward.RewardedVideoAd rewardedAd;
	protected String rewardedAdUnitId;
	
	protected InterstitialAd interstitial;
	
	protected BannerAd banner;
	
	protected boolean adsEnabled;
	
	protected final boolean personalizedAds;
	
	/**
	 * Static, so the SDK is initialized once per process, even across several controllers.
	 */
	private static boolean adsInitialized;
	
	public AdController(Activity activity, boolean personalizedAds) {
		this(activity, personalizedAds, true);
	}
	
	public AdController(Activity activity, boolean personalizedAds, boolean adsEnabled) {
		super();
		this.activity = activity;
		this.personalizedAds = personalizedAds;
		// Goes through setAdsEnabled so the SDK is initialized right in the constructor when ads
		// start enabled.
		setAdsEnabled(adsEnabled);
	}

	public void destroy() {
		if(banner != null) {
			banner.destroy();
			banner = null;
		}
		
		if(rewardedAd != null) {
			rewardedAd.setRewardedVideoAdListener(null);
			rewardedAd.destroy(activity);
			rewardedAd = null;
		}
	}
	
	protected long timeSinceLastInterstitial() {
		// With no stored time the default 0 makes the elapsed time the whole epoch value, so the
		// first interstitial is never held back.
		return System.currentTimeMillis() - activity.getPreferences(Context.MODE_PRIVATE).getLong("interstitialTime", 0);
	}
	
	/**
	 * Shows a banner at the bottom of the given parent.
	 */
	public BannerAd createBanner(int bannerAdId, ViewGroup parent) {
		if(adsEnabled) {
			this.banner = new BannerAd(activity, parent, activity.getString(bannerAdId), personalizedAds);
			return banner;
		} else {
			return null;
		}
	}
	
	public InterstitialAd loadInterstitial(int interstitialAdId, int minimumAgeSeconds) {
		// Seconds become milliseconds here: a minimum of 120 requires more than 120000 ms since
		// the last close. When this test fails, the field's earlier interstitial, possibly null,
		// is returned unchanged.
		if(adsEnabled && timeSinceLastInterstitial() > minimumAgeSeconds * 1000) {
			try {
				interstitial = new InterstitialAd(activity);
				interstitial.setAdUnitId(activity.getString(interstitialAdId));
				interstitial.loadAd(AdRequestBuilder.buildAdRequest(personalizedAds));
				interstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
					@Override
					public void onAdClosed() {
						// The delay counts from when the user closes the ad, not from when it
						// loaded or was shown.
						saveInterstitialTime(System.currentTimeMillis());
					}
					
					@Override
					public void onAdLoaded() {
						// Shows the ad as soon as it arrives, still subject to the CanShowAds
						// check.
						showInterstitialIfReady();
					}
				});
			} catch (Exception ex) {
				// the ad SDK may throw anything here
				interstitial = null;
			}
		}
		
		return interstitial;
	}
	
	public com.google.android.gms.ads.reward.RewardedVideoAd createRewardedAd(int rewardAdId, com.google.android.gms.ads.reward.RewardedVideoAdListener callback) {
		if(adsEnabled) {
			// The unit id is kept for loadRewardedAd, which does nothing until this method has run
			// with ads enabled.
			rewardedAd = MobileAds.getRewardedVideoAdInstance(activity);
			rewardedAdUnitId = activity.getString(rewardAdId);
			rewardedAd.setRewardedVideoAdListener(callback);
			return rewardedAd;
		} else {
			return null;
		}
	}
	
	public void loadRewardedAd() {
		if(rewardedAd != null) {
			rewardedAd.loadAd(rewardedAdUnitId, AdRequestBuilder.buildAdRequest(personalizedAds));
		}
	}
	
	public void onDestroy() {
		destroy();
	}
	
	public void onResume() {
		if(banner != null) {
			banner.resume();
		}
		
		if(rewardedAd != null) {
			rewardedAd.resume(activity);
		}
	}

	public void onPause() {
		if(banner != null) {
			banner.pause();
		}

		if(rewardedAd != null) {
			rewardedAd.pause(activity);
		}
	}
	
	/**
	 * Enables or disables ads. The ads SDK is initialized once, the first time ads are enabled.
	 */
	public void setAdsEnabled(boolean newValue) {
		adsEnabled = newValue;
		if(adsEnabled && !adsInitialized) {
			MobileAds.initialize(activity);
			adsInitialized = true;
		}
	}
	
	protected void saveInterstitialTime(long time) {
		activity.getPreferences(Context.MODE_PRIVATE).edit().putLong("interstitialTime", time).apply();
	}
	
	public void showInterstitialIfReady() {
		if(interstitial != null && interstitial.isLoaded() 
				&& activity instanceof CanShowAds && ((CanShowAds) activity).canShowAd()) {
			interstitial.show();
		}
	}
	
	public void showRewardedAd() {
		if(rewardedAd != null && rewardedAd.isLoaded()) {
			com.google.android.gms.ads.reward.RewardedVideoAdListener callback = rewardedAd.getRewardedVideoAdListener();
			// A TimedAdCallback starts its 2 second timer here, and its onRewardedVideoAdOpened
			// cancels that timer, so onScheduledCallback runs only if the ad has not opened in
			// time.
			if(callback instanceof TimedAdCallback) {
				((TimedAdCallback<?>) callback).scheduleCallback();
			}
			
			rewardedAd.show();
		}
	}
	
}
