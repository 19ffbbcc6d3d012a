/*
 * A spinner that counts overlapping show requests. Each show() raises the count and makes it
 * visible, each hide() lowers it, and it turns invisible only once the count reaches zero; reset()
 * clears the count and hides it at once.
 */
package words2.gui.android.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import words2.gui.android.R;

public class AdvancedProgressBar extends ProgressBar {
	
	// FIELDS ---------------------------------------------------------------------------------------
	
	private int showCount = 0;
	
	// CONSTRUCTION ---------------------------------------------------------------------------------
	
	public AdvancedProgressBar(Context context, AttributeSet attrs) {
		
		super(context, attrs);
		
		setUp();
	}
	
	// METHODS --------------------------------------------------------------------------------------
	
	private void setUp() {
		
		setVisibility(INVISIBLE);
		
		getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progress_bar_color), PorterDuff.Mode.SRC_IN);
	}
	
	public void hide() {
		
		showCount--;
		
		// With show, show, hide the count is 1 and the bar stays visible. Putting the count back
		// to 0 means an extra hide() cannot leave a negative count that later show() calls would
		// have to pay off.
		if (showCount <= 0) {
			
			setVisibility(INVISIBLE);
			
			showCount = 0;
		}
	}
	
	public void reset() {
		
		showCount = 0;
		
		setVisibility(INVISIBLE);
	}
	
	public void show() {
		
		showCount++;
		
		setVisibility(VISIBLE);
	}
	
	@Override
	protected void onAttachedToWindow() {
		
		// The height is forced to 100 pixels before the superclass handles the attach.
		getLayoutParams().height = 100;
		
		super.onAttachedToWindow();
	}
}
