/*
 * Drawer layout that lets the drawer react to touches only while it is open or when the touch lies
 * above the top edge of the field view, so the field below handles its own touches. Exceptions
 * thrown by the base drawer handling are caught, and the event is then reported as unhandled.
 */
package words2.gui.android.activity.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import words2.gui.android.R;

public class GameDrawerLayout extends DrawerLayout {
	/**
	 * A value of -1 means the field has not been measured yet. Its top is looked up on the first
	 * touch and then cached.
	 */
	private int fieldTopY = -1;

	public GameDrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private boolean shouldHandleTouch(MotionEvent ev) {
		if (fieldTopY == -1) {
			final View fieldView = findViewById(R.id.fieldView);
			int[] position = new int[2];
			fieldView.getLocationOnScreen(position);
			fieldTopY = position[1];
		}
		return isDrawerOpen(android.view.Gravity.START)
				|| ev.getY() < fieldTopY;
	}

	@SuppressLint("clickableviewaccessibility")
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (shouldHandleTouch(ev)) {
			try {
				return super.onInterceptTouchEvent(ev);
			} catch (NullPointerException ex) {
				return false;
			}
		}
		return false;
	}

	@SuppressLint("clickableviewaccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			if (shouldHandleTouch(ev)) return super.onTouchEvent(ev);
		} catch (IllegalArgumentException ex) {
			return false;
		}
		return false;
	}
}
