package commons.android.ad;

import android.app.Activity;

import java.util.Timer;
import java.util.TimerTask;

public class TimedAdCallback<T extends Activity> implements com.google.android.gms.ads.reward.RewardedVideoAdListener {

	protected T activity;

	private Timer timer;

	public TimedAdCallback(T activity) {
		this.activity = activity;
	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {}

	@Override
	public void onRewardedVideoAdClosed() {}

	@Override
	public void onRewardedVideoAdOpened() {
		// Cancels a pending scheduled callback if the ad opens before it fires.
		if(timer != null)
			timer.cancel();
	}

	@Override
	public void onRewardedVideoStarted() {}

	@Override
	public void onRewardedVideoAdLeftApplication() {}

	@Override
	public void onRewardedVideoCompleted() {}

	@Override
	public void onRewardedVideoAdLoaded() {}

	@Override
	public void onRewarded(com.google.android.gms.ads.reward.RewardItem rewardItem) {}

	/**
	 * Cancels the timer the field held before and replaces it with a new one.
	 */
	public void scheduleCallback() {
		if(timer != null)
			timer.cancel();
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Timer threads are not the UI thread, so work is handed to the activity.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onScheduledCallback();
					}
				});
			}
		}, 2000);
	}

	protected void onScheduledCallback() {}

}
