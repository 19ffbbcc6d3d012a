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
		
		// Passes the smaller spec as the width, so the square fits the height too; this compares
		// the packed spec ints, mode bits included.
		super.onMeasure(Math.min(widthMeasureSpec, heightMeasureSpec), heightMeasureSpec);
	}
}
