/*
 * Collapsing header that holds a title and an optional subtitle and moves between a large centered
 * layout and a small left-aligned one. The behavior calls updateMargins and then onScroll with a
 * fraction from 0 (expanded) to 1 (collapsed). updateLayout then blends the title's scale, the
 * view's Y position and both left margins between their start and end values. setTitles sets the
 * text and scale and recomputes the margins from the new text widths; it needs the child views
 * found in onFinishInflate.
 */
package words2.gui.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import commons.android.util.TextShadowUtils;

import words2.gui.android.R;

public class ProminentAppBarCenteredHeaderView extends RelativeLayout {
	
	// FIELDS ---------------------------------------------------------------------------------------
	
	private TextView titleView, subTitleView;
	/**
	 * Margins stay 0 until updateMargins fills them in, and 0 is how that method recognises an
	 * unset value.
	 */
	private int startMarginBottom;
	private int endMarginLeft;
	private int endMarginRight;
	private int startMarginTitle;
	private int startMarginSubTitle;
	private int leftMarginMin;
	private int titleBottomMargin;
	private int titlePivotY;
	private int subTitlePivotY;
	/**
	 * Extra title scale added when fully expanded: 0.5 with a title alone, 0.6666 with a subtitle.
	 */
	private float titleScale;
	private float percentage;
	/**
	 * Bottom edge of the app bar, as passed by the behavior.
	 */
	private float bottomY;
	/**
	 * Once set, the shadow is not applied again.
	 */
	private boolean shadowApplied = false;
	private Runnable percentageListener;
	
	// CONSTRUCTION ---------------------------------------------------------------------------------
	
	public ProminentAppBarCenteredHeaderView(Context context, AttributeSet attrs) {
		
		super(context, attrs);
	}
	
	// METHODS --------------------------------------------------------------------------------------
	
	private int measureTextWidth(TextView textView) {
		
		// Width of the text as drawn by the view's paint, ignoring padding and scale.
		Rect bounds = new Rect();
		textView.getPaint().getTextBounds(textView.getText().toString(), 0, textView.getText().toString().length(), bounds);
		
		return bounds.width();
	}
	
	private void setTextOrHide(TextView textView, CharSequence value) {
		
		textView.setVisibility(value == null ? GONE : VISIBLE);
		if (value != null) {
			
			textView.setText(value);
		}
	}
	
	private void applyTextShadow() {
		
		// Shadow is set once; shadowApplied then blocks repeat calls.
		if (!shadowApplied) {
			
			TextShadowUtils.setShadow(titleView, false, Color.BLACK);
			
			if (subTitleView.getVisibility() != GONE) {
				
				TextShadowUtils.setShadow(subTitleView, false, Color.BLACK);
			}
			
			shadowApplied = true;
		}
	}
	
	private void updateLayout() {
		
		// Scale title view.
		{
			// With a subtitle, the scale is 1.6666 when expanded, 1.3333 halfway and 1 when
			// collapsed.
			float scale = 1f + (titleScale * (1 - percentage));
			
			setScaleXTitle(scale);
			setScaleYTitle(scale);
			
			// Y position depends on scaling, to ensure that text is still attached to bottom.
			float positionY = bottomY - getHeight();
			float offsetFactor = getToolbarHeight() - getHeight();
			setY(positionY - percentage * offsetFactor / 2 - startMarginBottom * (1f - percentage));
		}
		
		// Scale horizontal title margin.
		{
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getTitle().getLayoutParams();
			
			// Moves linearly from the centered start margin to endMarginLeft, never below
			// leftMarginMin.
			params.leftMargin = (int) (startMarginTitle - (startMarginTitle - endMarginLeft) * percentage);
			if (params.leftMargin < leftMarginMin) {
				
				params.leftMargin = leftMarginMin;
			}
			
			params.rightMargin = endMarginRight;
			// The bottom margin fades to 0 as the header collapses.
			params.bottomMargin = (int) (titleBottomMargin * (1 - percentage));
			
			getTitle().setLayoutParams(params);
		}
		
		// Scale horizontal subtitle margin.
		{
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getSubTitle().getLayoutParams();
			
			params.leftMargin = (int) (startMarginSubTitle - (startMarginSubTitle - endMarginLeft) * percentage);
			if (params.leftMargin < leftMarginMin) {
				
				params.leftMargin = leftMarginMin;
			}
			
			params.rightMargin = endMarginRight;
			
			getSubTitle().setLayoutParams(params);
		}
		
		applyTextShadow();
	}
	
	private int getStartMarginLeftSubTitle() {
		
		TextView textView = getSubTitle();
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		
		windowManager.getDefaultDisplay().getMetrics(displaymetrics);
		int screenWidth = displaymetrics.widthPixels;
		
		int textWidth = measureTextWidth(textView);
		
		return (screenWidth / 2) - (textWidth / 2);
	}
	
	private int getStartMarginLeftTitle() {
		
		TextView textView = getTitle();
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		
		windowManager.getDefaultDisplay().getMetrics(displaymetrics);
		int screenWidth = displaymetrics.widthPixels;
		
		int textWidth = measureTextWidth(textView);
		
		// With the title scaled from pivot X 0, centering uses the scaled width. A 1080 pixel
		// screen, a 300 pixel title and a scale of 0.5 give 540 - 450/2 = 315.
		return (int) ((screenWidth / 2) - ((textWidth + textWidth * titleScale) / 2f));
	}
	
	private TextView getSubTitle() {
		
		return subTitleView;
	}
	
	private TextView getTitle() {
		
		return titleView;
	}
	
	private int getToolbarHeight() {
		
		TypedValue typedValue = new TypedValue();
		if (getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
			
			return TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
		}
		
		// If the action bar size attribute does not resolve, the toolbar height counts as 0.
		return 0;
	}
	
	private void setScaleXTitle(float value) {
		
		titleView.setScaleX(value);
		// Pivot X 0 keeps the title's left edge fixed while it scales.
		titleView.setPivotX(0);
	}
	
	private void setScaleYTitle(float value) {
		
		titleView.setScaleY(value);
		// The vertical pivot depends on whether the subtitle is shown, so the scaled title stays
		// anchored in either layout.
		titleView.setPivotY(subTitleView.getVisibility() == GONE ? titlePivotY : subTitlePivotY);
	}
	
	public void setTitles(CharSequence title, CharSequence subTitle) {
		
		setTextOrHide(titleView, title);
		setTextOrHide(subTitleView, subTitle);
		
		if (subTitle == null) {
			
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.header_title_single_text_size));
			// The scale must be set before updateMargins, because getStartMarginLeftTitle reads
			// it.
			titleScale = 0.5f;
		}
		else {
			
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.header_title_text_size));
			titleScale = 0.6666f;
		}
		
		applyTextShadow();
		
		// Margins are forced after the text changes, so they are measured from the new widths;
		// updateLayout then applies them at the current percentage.
		updateMargins(true);
		updateLayout();
		
		requestLayout();
		invalidate();
	}
	
	public void setTitle(String title) {
		
		setTitles(title, null);
	}
	
	void updateMargins(boolean force) {
		
		// Without force, only values that are still 0 are computed, so the behavior's repeated
		// calls cost nothing after the first.
		if (startMarginTitle == 0 || force) {
			
			startMarginTitle = getStartMarginLeftTitle();
		}
		
		if (startMarginSubTitle == 0 || force) {
			
			startMarginSubTitle = getStartMarginLeftSubTitle();
		}
		
		if (endMarginLeft == 0 || force) {
			
			endMarginLeft = getResources().getDimensionPixelOffset(R.dimen.header_view_end_margin_left);
		}
		
		if (startMarginBottom == 0 || force) {
			
			startMarginBottom = getResources().getDimensionPixelOffset(R.dimen.header_view_start_margin_bottom);
		}
		
		if (endMarginRight == 0 || force) {
			
			endMarginRight = getResources().getDimensionPixelOffset(R.dimen.header_view_end_margin_right);
		}
	}
	
	public float getPercentage() {
		
		return percentage;
	}
	
	/**
	 * Stores the state first, because updateLayout reads both fields; the listener runs after the
	 * layout update.
	 */
	void onScroll(float percentage, float bottomY) {
		
		this.percentage = percentage;
		this.bottomY = bottomY;
		
		updateLayout();
		
		if (percentageListener != null) {
			
			percentageListener.run();
		}
	}
	
	@Override
	protected void onFinishInflate() {
		
		super.onFinishInflate();
		
		// These lookups must run before setTitles or onScroll, which both use the child views.
		titleView = findViewById(R.id.header_view_title);
		subTitleView = findViewById(R.id.header_view_sub_title);
		
		leftMarginMin = getResources().getDimensionPixelSize(R.dimen.header_left_margin);
		titleBottomMargin = getResources().getDimensionPixelSize(R.dimen.header_title_bottom_margin);
		titlePivotY = getResources().getDimensionPixelSize(R.dimen.header_pivoty_title);
		subTitlePivotY = getResources().getDimensionPixelSize(R.dimen.header_pivoty_subtitle);
	}
	
	/**
	 * Calls back after the percentage has been adjusted and the layout updated.
	 */
	public void setOnPercentageChangedHandler(Runnable listener) {
		
		percentageListener = listener;
	}
}
