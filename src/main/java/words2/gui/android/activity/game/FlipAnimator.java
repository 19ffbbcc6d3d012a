/*
 * Plays a 200 ms flip on one view: for the first 100 ms it turns 0 to 45 degrees, shrinks to 0.66
 * and fades out, then for the next 100 ms it turns from -45 back to 0, grows and fades in. All
 * eight animators run in one set, and the second half is held back by start delays. The runnable
 * runs at the midpoint.
 */
package words2.gui.android.activity.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class FlipAnimator {
	private final AnimatorSet animatorSet;

	FlipAnimator(View target, final Runnable runnable) {
		Animator rOut = ObjectAnimator.ofFloat(target,
				View.ROTATION, 0, 45).setDuration(100);
		Animator sxOut = ObjectAnimator.ofFloat(target,
				View.SCALE_X, 1f, 0.66f).setDuration(100);
		Animator syOut = ObjectAnimator.ofFloat(target,
				View.SCALE_Y, 1f, 0.66f).setDuration(100);
		Animator alphaOut = ObjectAnimator.ofFloat(target,
				View.ALPHA, 1f, 0f).setDuration(100);
		// The runnable fires when the outward turn ends, at the same moment the fade-out reaches
		// zero alpha, so whatever it changes on the view is swapped while the view is hidden.
		rOut.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				runnable.run();
			}
		});

		Animator rIn = ObjectAnimator.ofFloat(target,
				View.ROTATION, -45, 0).setDuration(100);
		// The 100 ms delay equals the outward duration, so the inward half starts exactly as the
		// outward half ends, and the jump from 45 to -45 degrees happens while the view is
		// invisible.
		rIn.setStartDelay(100);
		Animator sxIn = ObjectAnimator.ofFloat(target,
				View.SCALE_X, 0.66f, 1f).setDuration(100);
		sxIn.setStartDelay(100);
		Animator syIn = ObjectAnimator.ofFloat(target,
				View.SCALE_Y, 0.66f, 1f).setDuration(100);
		syIn.setStartDelay(100);
		Animator alphaIn = ObjectAnimator.ofFloat(target,
				View.ALPHA, 0f, 1f).setDuration(100);
		alphaIn.setStartDelay(100);

		animatorSet = new AnimatorSet();
		animatorSet.setInterpolator(new LinearInterpolator());
		animatorSet.playTogether(rOut,
				sxOut,
				syOut,
				alphaOut,
				rIn,
				sxIn, 
				syIn, 
				alphaIn);
	}

	void start() {
		// A call during a running flip is ignored, so the flip is not restarted and the runnable
		// does not run twice.
		if(!animatorSet.isRunning()) {
			animatorSet.start();
		}
	}
}
