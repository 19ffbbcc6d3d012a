package words2.gui.android.util

import android.view.View
import android.view.ViewGroup

/**
 * Returns the first direct child whose class is clazz or a subclass of it, or null when none
 * matches or the group is empty.
 */
fun <T: View> ViewGroup.findChildOfType(
	clazz: Class<T>
): T? {
	val childCount = childCount
	if (childCount > 0) {
		for (i in 0 until childCount) {
			val child = getChildAt(i)
			if (clazz.isAssignableFrom(child.javaClass)) {
				@Suppress("UNCHECKED_CAST")
				return (child as T)
			}
		}
	}
	return null
}
