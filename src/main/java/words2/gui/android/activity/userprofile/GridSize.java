package words2.gui.android.activity.userprofile;

import android.content.Context;

import words2.gui.android.R;

/**
 * A grid size as the mode spinner lists it.
 */
public class GridSize {
	public final int size;
	private final String label;

	public GridSize(Context context, int size) {
		this.size = size;
		this.label = context.getString(size == 3 ? R.string._3x3 : size == 4 ? R.string._4x4 : R.string._5x5);
	}

	@Override
	public String toString() {
		return label;
	}
}
