package words2.gui.android.util

import android.view.View
import android.view.ViewTreeObserver

/**
 * Runs the callback once, on the next global layout of the view. The listener removes itself
 * before calling it, so later layouts do not repeat it.
 */
fun View.doOnGlobalLayout(listener: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    listener()
                }
            }
    )
}
