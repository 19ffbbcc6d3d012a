/*
 * A ViewPager whose swiping can be switched off. While setSwipeEnabled(false) is in force, it
 * neither intercepts nor handles touch events, so dragging never changes the page.
 */
package words2.gui.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class DisableableViewPager extends ViewPager {
	
	// FIELDS ---------------------------------------------------------------------------------------
	
	private boolean swipeEnabled = true;
	
	// CONSTRUCTION ---------------------------------------------------------------------------------
	
	public DisableableViewPager(Context context, AttributeSet attrs) {
		
		super(context, attrs);
	}
	
	// METHODS --------------------------------------------------------------------------------------
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		if (swipeEnabled) {
			
			return super.onInterceptTouchEvent(ev);
		}
		
		// Not intercepting leaves the event with the child views instead of starting a page drag.
		return false;
	}
	
	@Override
	public boolean onTouchEvent(final MotionEvent ev) {
		
		if (swipeEnabled) {
			
			return super.onTouchEvent(ev);
		}
		
		// Returning false reports the event as unhandled, so no page drag follows.
		return false;
	}
	
	public void setSwipeEnabled(boolean enabled) {
		
		this.swipeEnabled = enabled;
	}
}
