/*
 * Interface for any class that can hand out an AdvancedProgressBar through one getter.
 */
package words2.gui.android.activity;

import words2.gui.android.view.AdvancedProgressBar;

public interface ProgressBarHolder {
	AdvancedProgressBar getProgressBar();
}
