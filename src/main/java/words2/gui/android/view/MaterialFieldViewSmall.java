package words2.gui.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * FieldView whose square size is also bounded by the height measure spec.
 */
public class MaterialFieldViewSmall extends MaterialFieldView {
	
	// CONSTRUCTION ---------------------------------------------------------------------------------
	
	public MaterialFieldViewSmall(Context context, AttributeSet attrs) {
		
		super(context, attrs);
	}
	
	// METHODS --------------------------------------------------------------------------------------
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		// Passes the height spec as the width when it bounds the square to less, so the square fits
		// the height too; an unspecified spec bounds nothing.
		boolean heightBounds = MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED
				&& (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
						|| MeasureSpec.getSize(heightMeasureSpec) < MeasureSpec.getSize(widthMeasureSpec));
		super.onMeasure(heightBounds ? heightMeasureSpec : widthMeasureSpec, heightMeasureSpec);
	}
}
