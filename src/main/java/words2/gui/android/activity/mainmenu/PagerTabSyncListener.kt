/*
 * Keeps a ViewPager and a TabLayout on the same page, and tells each page's fragment whether it is
 * visible to the user. After the pager's first layout, it selects the initial index in both views
 * and only then registers itself on both. Each callback detaches itself from the other view while
 * driving it, so the change does not bounce back. Every selection change goes through
 * updateSelection, which hides the old fragment, shows the new one and reports the index.
 */
package words2.gui.android.activity.mainmenu

import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import javase.common.util.Callback
import words2.gui.android.util.ActivityFragment
import words2.gui.android.util.doOnGlobalLayout
import words2.gui.android.view.DisableableViewPager

class PagerTabSyncListener(
    private val viewPager: DisableableViewPager,
    private val tabLayout: TabLayout,
    private val fragmentAdapter: FragmentPagerAdapter,
    initialIndex: Int,
    private val selectedIndexChangeListener: Callback<Int>,
) : TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {

    /**
     * Stays -1 until the first layout, so the first updateSelection has no previous fragment to
     * hide.
     */
    var selectedIndex = -1
        private set

    init {
        // Select the initial page once laid out, then start keeping pager and tabs in sync
        viewPager.doOnGlobalLayout {
            viewPager.setCurrentItem(initialIndex, false)
            tabLayout.selectTab(tabLayout.getTabAt(initialIndex), true)
            updateSelection(initialIndex)
            tabLayout.addOnTabSelectedListener(this)
            viewPager.addOnPageChangeListener(this)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

    override fun onPageScrollStateChanged(state: Int) = Unit

    override fun onPageSelected(position: Int) {
        // Without this, selectTab would fire onTabSelected and set the pager again.
        tabLayout.removeOnTabSelectedListener(this)
        tabLayout.selectTab(tabLayout.getTabAt(position))
        updateSelection(position)
        tabLayout.addOnTabSelectedListener(this)
    }

    override fun onTabReselected(tab: TabLayout.Tab) = Unit

    override fun onTabUnselected(tab: TabLayout.Tab) = Unit

    override fun onTabSelected(tab: TabLayout.Tab) {
        val newPosition = tabLayout.getSelectedTabPosition()
        // A tab pick is ignored while the fragment at that position is not added to its host.
        if (!fragmentAdapter.getItem(newPosition).isAdded())
            return
        // Detached so setCurrentItem does not reach onPageSelected and run updateSelection a
        // second time.
        viewPager.removeOnPageChangeListener(this)
        updateSelection(newPosition)
        viewPager.setCurrentItem(newPosition)
        viewPager.addOnPageChangeListener(this)
    }

    fun setTabsEnabled(enabled: Boolean) {
        tabLayout.setEnabled(enabled)
        viewPager.setSwipeEnabled(enabled)
    }

    /**
     * For example, moving from 0 to 2 hides fragment 0, shows fragment 2, then calls the listener
     * with 2.
     */
    private fun updateSelection(position: Int) {
        if (selectedIndex != -1)
            (fragmentAdapter.getItem(selectedIndex) as ActivityFragment<*>).setVisibleToUser(false)
        selectedIndex = position
        (fragmentAdapter.getItem(selectedIndex) as ActivityFragment<*>).setVisibleToUser(true)
        selectedIndexChangeListener(selectedIndex)
    }
}
