/*
 * Coordinator behavior that ties the header view to an AppBarLayout. Whenever the app bar moves,
 * it hands the header the collapse fraction and the bar's bottom edge.
 */
package words2.gui.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class ProminentAppBarHeaderViewBehavior extends CoordinatorLayout.Behavior<ProminentAppBarCenteredHeaderView> {
	
	// CONSTRUCTION ---------------------------------------------------------------------------------
	
	public ProminentAppBarHeaderViewBehavior(Context context, AttributeSet attrs) {
		
		super();
	}
	
	// METHODS --------------------------------------------------------------------------------------
	
	@Override
	public boolean layoutDependsOn(CoordinatorLayout parent, ProminentAppBarCenteredHeaderView child, View dependency) {
		
		return dependency instanceof AppBarLayout;
	}
	
	@Override
	public boolean onDependentViewChanged(CoordinatorLayout parent, ProminentAppBarCenteredHeaderView child, View dependency) {
		
		// Computes the margins on the first change only, since no force is given.
		child.updateMargins(false);

		AppBarLayout appBarLayout = (AppBarLayout) dependency;
		int totalScrollRange = appBarLayout.getTotalScrollRange();
		// A 400 pixel bar with a 250 pixel scroll range at Y -125 gives a fraction of 0.5 and a
		// bottomY of 275.
		child.onScroll(Math.abs(dependency.getY()) / totalScrollRange, dependency.getHeight() + dependency.getY());
		
		// Returning true reports that the child's layout changed.
		return true;
	}
}
