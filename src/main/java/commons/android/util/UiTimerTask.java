package commons.android.util;

import android.app.Activity;

import java.util.TimerTask;

/**
 * A {@link TimerTask} that is run on the Android UI thread. Make sure the {@link Activity} instance
 * passed on construction is not null at scheduling time.
 */
public abstract class UiTimerTask extends TimerTask {

	private final Activity activity;

	public UiTimerTask(Activity activity) {
		this.activity = activity;
	}
	
	protected abstract void runOnUi();

	@Override
	public final void run() {
		// Requires a non-null activity by the time the task runs.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UiTimerTask.this.runOnUi();
			}
		});
	}

}
