package words2.gui.android.activity.mainmenu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import words2.gui.android.activity.mainmenu.fragment.AllTimeScoreFragment;
import words2.gui.android.activity.mainmenu.fragment.FriendsFragment;
import words2.gui.android.activity.mainmenu.fragment.RatingFragment;
import words2.gui.android.activity.mainmenu.fragment.TodayScoreFragment;
import words2.gui.android.activity.mainmenu.fragment.YesterdayScoreFragment;
import words2.gui.android.util.ActivityFragment;

/**
 * Holds five tab fragments, taken from the fragment manager through getOrCreate so that existing
 * instances are reused.
 */
public class MainMenuPagerAdapter extends FragmentPagerAdapter {

    private final FriendsFragment tab1Fragment;
    private final RatingFragment tab2Fragment;
    private final AllTimeScoreFragment tab5Fragment;
    private final TodayScoreFragment tab3Fragment;
    private final YesterdayScoreFragment tab4Fragment;

    MainMenuPagerAdapter(FragmentManager fm) {
        super(fm);

        tab1Fragment = ActivityFragment.getOrCreate(fm, FriendsFragment.class);
        tab2Fragment = ActivityFragment.getOrCreate(fm, RatingFragment.class);
        tab5Fragment = ActivityFragment.getOrCreate(fm, AllTimeScoreFragment.class);
        tab3Fragment = ActivityFragment.getOrCreate(fm, TodayScoreFragment.class);
        tab4Fragment = ActivityFragment.getOrCreate(fm, YesterdayScoreFragment.class);
    }

    @Override
    public int getCount() {
        return 5;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
        case 0:
            return tab1Fragment;
        case 1:
            return tab2Fragment;
        case 2:
            return tab3Fragment;
        case 3:
            return tab4Fragment;
        case 4:
            return tab5Fragment;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Only the friends tab is reloaded here. The other tabs reload separately through
     * resumeLaterTabs.
     */
    void resumeFirstTab() {
        tab1Fragment.reload();
    }

    void resumeLaterTabs() {
        tab2Fragment.reload();
        tab5Fragment.reload();
        tab3Fragment.reload();
        tab4Fragment.reload();
    }

    /**
     * Every tab with a loaded list shows the own row with the name kept in Preferences.
     */
    public void refreshSelfNames() {
        tab1Fragment.refreshSelfName();
        tab2Fragment.refreshSelfName();
        tab5Fragment.refreshSelfName();
        tab3Fragment.refreshSelfName();
        tab4Fragment.refreshSelfName();
    }
}
