/*
 * Adjusts tabs by reaching into TabLayout's own view tree. One function quarters the bottom margin
 * of each tab's first child. The other enables or disables one tab view together with its icon and
 * label.
 */
@file:JvmName("TabLayoutExtKt")

package words2.gui.android.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import words2.gui.android.util.findChildOfType

fun TabLayout.shrinkTabMargins() {
	for (i in 0..getTabCount()) {
		val tab = getTabAt(i)
		val tabView = tab?.view
		val iconParam = tabView?.getChildAt(0)?.layoutParams as LinearLayout.LayoutParams?
		val iconBottomMargin = iconParam?.bottomMargin ?: 0
		// A zero margin is left alone; for example, 16 becomes 4.
		if (iconBottomMargin != 0)
			iconParam?.bottomMargin = iconBottomMargin / 4
	}
}

fun TabLayout.setTabEnabled(index: Int, enabled: Boolean) {
	// Tab views are read from the layout's first child, indexed by tab position.
	val tabStrip = getChildAt(0) as LinearLayout
	val tabView = tabStrip.getChildAt(index) as TabLayout.TabView
	tabView.setEnabled(enabled)
	// A touch listener that returns true consumes every touch, so a disabled tab cannot be tapped;
	// null restores normal handling.
	tabView.setOnTouchListener(if (enabled) null else View.OnTouchListener { _, _ -> true })
	val iconView = tabView.findChildOfType(ImageView::class.java)!!
	iconView.setEnabled(enabled)
	val textView = tabView.findChildOfType(TextView::class.java)!!
	textView.setEnabled(enabled)
}
