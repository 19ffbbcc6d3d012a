/*
 * Installs the activity's toolbar as its action bar and fades it in or out on request.
 */
package words2.gui.android.view;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import words2.gui.android.R;

public class ToolbarController {

	private final Toolbar toolbar;
	private final ActionBar actionBar;

	/**
	 * Static, so every controller shares the same interpolator instances.
	 */
	private static final Interpolator accelerate = new AccelerateInterpolator();
	private static final Interpolator decelerate = new DecelerateInterpolator();

	public ToolbarController(AppCompatActivity activity) {
		this(activity, true, true);
	}

	public ToolbarController(AppCompatActivity activity, boolean homeEnabled, boolean menuIcon) {
		toolbar = activity.findViewById(R.id.toolbar);
		activity.setSupportActionBar(toolbar);
		actionBar = activity.getSupportActionBar();
		// Up is always displayed; menuIcon only picks the icon drawable, and homeEnabled toggles
		// showing home.
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeAsUpIndicator(menuIcon ? R.drawable.ic_menu : R.drawable.ic_arrow_back);
		actionBar.setDisplayShowHomeEnabled(homeEnabled);
	}

	/**
	 * Only alpha changes over 250 ms, so the toolbar keeps its place in the layout while hidden.
	 */
	public void hideToolbar() {
		toolbar.animate().alpha(0f).setInterpolator(accelerate).setDuration(250).start();
	}

	public void setTitle(CharSequence title) {
		actionBar.setTitle(title);
	}

	public void showToolbar() {
		toolbar.animate().alpha(1f).setInterpolator(decelerate).setDuration(250).start();
	}

}
