/*
 * Picks the field icon drawable for a board size of 3, 4 or 5 and sets it on the given material
 * button.
 */
package words2.gui.android.view;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;

import words2.gui.android.R;

public class ButtonIconHelper {
	
	// METHODS --------------------------------------------------------------------------------------
	
	public static void setButtonIcon(MaterialButton button, int fieldSize) {
		
		int resource = -1;
		
		switch (fieldSize) {
			
			case 3:
				resource = R.drawable.ic_field_3;
				break;
			
			case 4:
				resource = R.drawable.ic_field_4;
				break;
			
			case 5:
				resource = R.drawable.ic_field_5;
				break;
		}
		
		// The drawable is loaded through the button's own context.
		button.setIcon(ContextCompat.getDrawable(button.getContext(), resource));
	}
}
