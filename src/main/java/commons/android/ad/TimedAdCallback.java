package commons.android.ad;

import android.app.Activity;

import java.util.Timer;
import java.util.TimerTask;

public class TimedAdCallback<T extends Activity> implements com.google.android.gms.ads.reward.d {

	protected T activity;

	private Timer timer;

	public TimedAdCallback(T activity) {
		this.activity = activity;
	}

	@Override
	public void B0(int amount) {}

	@Override
	public void K0() {}

	@Override
	public void L() {
		// Cancels a pending scheduled callback if the ad closes before it fires.
		if(timer != null)
			timer.cancel();
	}

	@Override
	public void M0() {}

	@Override
	public void N() {}

	@Override
	public void N0() {}

	@Override
	public void U0() {}

	@Override
	public void V0(com.google.android.gms.ads.reward.b rewardItem) {}

	/**
	 * Replaces the field with a new timer without cancelling the one it held before.
	 */
	public void scheduleCallback() {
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
