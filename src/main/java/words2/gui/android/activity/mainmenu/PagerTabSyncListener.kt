package words2.gui.android.activity.mainmenu

import androidx.fragment.app.p
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import javase.common.util.Callback
import words2.gui.android.util.ActivityFragment
import words2.gui.android.util.doOnGlobalLayout
import words2.gui.android.view.DisableableViewPager

/**
 * Keeps the pager, the tab row and the shown fragment on one index, and reports each change to
 * selectedIndexChangeListener.
 */
class PagerTabSyncListener(
    private val viewPager: DisableableViewPager,
    private val tabLayout: TabLayout,
    private val fragmentAdapter: p,
    initialIndex: Int,
    private val selectedIndexChangeListener: Callback<Int>,
) : TabLayout.d, ViewPager.j {

    /**
     * Stays -1 until the first layout pass runs the init block, so updateSelection has no previous
     * fragment to hide on that first call.
     */
    var selectedIndex = -1
        private set

    init {
        // Select the initial page once laid out, then start keeping pager and tabs in sync
        viewPager.doOnGlobalLayout {
            viewPager.N(initialIndex, false)
            tabLayout.H(tabLayout.x(initialIndex), true)
            updateSelection(initialIndex)
            tabLayout.d(this)
            viewPager.c(this)
        }
    }

    override fun a(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

    override fun b(state: Int) = Unit

    override fun c(position: Int) {
        tabLayout.E(this)
        tabLayout.G(tabLayout.x(position))
        updateSelection(position)
        tabLayout.d(this)
    }

    override fun d(tab: TabLayout.g) = Unit

    override fun e(tab: TabLayout.g) = Unit

    override fun f(tab: TabLayout.g) {
        val newPosition = tabLayout.getSelectedTabPosition()
        // Returns early when the check on the target fragment fails, so selectedIndex and the
        // pager stay on the previous page.
        if (!fragmentAdapter.p(newPosition).g0())
            return
        viewPager.J(this)
        updateSelection(newPosition)
        viewPager.setCurrentItem(newPosition)
        viewPager.c(this)
    }

    fun setTabsEnabled(enabled: Boolean) {
        tabLayout.setEnabled(enabled)
        viewPager.setSwipeEnabled(enabled)
    }

    /**
     * Hides the old fragment before showing the new one, so at most one ActivityFragment is marked
     * visible. The listener fires even when position equals the old index.
     */
    private fun updateSelection(position: Int) {
        if (selectedIndex != -1)
            (fragmentAdapter.p(selectedIndex) as ActivityFragment).setVisibleToUser(false)
        selectedIndex = position
        (fragmentAdapter.p(selectedIndex) as ActivityFragment).setVisibleToUser(true)
        selectedIndexChangeListener(selectedIndex)
    }
}
