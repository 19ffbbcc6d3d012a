/*
 * Scrolls a RecyclerView toward an item after a 100 ms delay, unless the item is at or before the
 * last visible position.
 */
@file:JvmName("RecyclerViewExtKt")

package words2.gui.android.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.postScrollIfNeeded(position: Int) {
	postDelayed({ scrollIfNeeded(position) }, 100)
}

private fun RecyclerView.scrollIfNeeded(position: Int) {
	val linearLayoutManager = layoutManager as? LinearLayoutManager
	// Without a LinearLayoutManager the check is skipped and it always scrolls.
	if (linearLayoutManager != null && position <= linearLayoutManager.findLastVisibleItemPosition())
		return
	scrollToPosition(position + 8) // Show a few more items after the target
}
