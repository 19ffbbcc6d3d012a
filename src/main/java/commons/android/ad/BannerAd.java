/*
 * Shows a smart-size AdMob banner in a full-width frame pinned to the bottom of a given container,
 * and keeps it hidden until an ad loads. Construction adds the frame and starts the first load. A
 * failed load retries after 60 seconds through a Handler, and each load first tears down the
 * previous ad view. destroy removes the frame and nulls it, which turns later loads, retries and
 * listener callbacks into no-ops.
 */
package commons.android.ad;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BannerAd {
	private Handler handler;
	
	private AdView adView;
	
	private Context context;
	
	private String adUnitId;
	
	private ViewGroup container;
	
	private ViewGroup adContainer;

	private com.google.android.gms.ads.AdListener adListener;
	
	private boolean personalizedAds;
	
	public BannerAd(Context context, ViewGroup container, String adUnitId, boolean personalizedAds) {
		this.context = context;
		this.adUnitId = adUnitId;		
		this.container = container;
		this.personalizedAds = personalizedAds;
		// Bound to the constructing thread's looper, so delayed retries run on that thread.
		this.handler = new Handler();
		
		LayoutParams adParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM);
		
		adContainer = new FrameLayout(context);
		adContainer.setLayoutParams(adParams);
		adContainer.setVisibility(View.GONE);
		this.container.addView(adContainer);
		
		adListener = new com.google.android.gms.ads.AdListener() {
			@Override
			public void onAdFailedToLoad(int error) {
				// Clears any earlier pending retry, so repeated failures never stack more than one
				// scheduled reload.
				handler.removeCallbacksAndMessages(null);
				if(adContainer != null) {
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							loadAd();
						}
					}, 60000);
				}
			}
			
			@Override
			public void onAdLoaded() {
				if(adContainer != null) {
					adContainer.setVisibility(View.VISIBLE);
				}
			}
		};
		
		loadAd();
	}
	
	private void destroyAdView() {
		// Cancels a pending retry as well, so a manual reload or destroy is not followed by a
		// stray load.
		handler.removeCallbacksAndMessages(null);
		if(adView != null) {			
			try {
				adView.destroy();
			} catch(Exception ex) {
				Log.i("adView", "destroy:" + ex.getMessage());
			}
		}
		adContainer.removeAllViews();
	}
	
	public void destroy() {
		if(adContainer == null) {
			return;
		}
		
		destroyAdView();
		adContainer.setVisibility(View.GONE);
		container.removeView(adContainer);		
		adContainer = null;	
	}
	
	public void pause() {
		// Any exception from the ad view is ignored, so pausing never disrupts the host's
		// lifecycle; resume behaves the same.
		try {
			adView.pause();
		} catch (Exception ex) {}
	}
	
	public void loadAd() {
		if(adContainer == null) {
			return;
		}
		
		destroyAdView();
		
		adView = new AdView(context);
		adView.setAdUnitId(adUnitId);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdListener(adListener);
		adContainer.addView(adView);
		
		try {
			adView.loadAd(AdRequestBuilder.buildAdRequest(personalizedAds));
		} catch (Exception ex) {
			Log.i("AdMob", ex.getMessage());
		}
	}
	
	public void resume() {
		try {
			adView.resume();
		} catch (Exception ex) {}
	}
	
}
