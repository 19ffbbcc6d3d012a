/*
 * A LinearLayout whose width comes from its height: the width spec becomes the height size times
 * the float stored in the view's tag, with the height spec's mode.
 */
package words2.gui.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SquareContainer extends LinearLayout {
	
	// CONSTRUCTION ---------------------------------------------------------------------------------
	
	public SquareContainer(Context context, AttributeSet attrs) {
		
		super(context, attrs);
	}
	
	// METHODS --------------------------------------------------------------------------------------
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int mode = MeasureSpec.getMode(heightMeasureSpec);
		
		// A tag of "1.5" with a height of 400 gives a width of 600; the tag has to be set and
		// parse as a float, or getTag or parseFloat throws.
		super.onMeasure(
		MeasureSpec.makeMeasureSpec((int) (heightSize * Float.parseFloat(getTag().toString())), mode),
		heightMeasureSpec);
	}
}
