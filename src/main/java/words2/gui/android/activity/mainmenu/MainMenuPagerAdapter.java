/*
 * Supplies the five main menu tabs to a pager and lets the activity reload them or refresh the
 * player's own name in each. The constructor gets each fragment once through
 * ActivityFragment.getOrCreate with the given FragmentManager, and getItem hands out those same
 * instances. The friends tab and the leaderboard tabs reload through separate calls.
 */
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

public class MainMenuPagerAdapter extends FragmentPagerAdapter {

    private final FriendsFragment friendsFragment;
    private final RatingFragment ratingFragment;
    private final AllTimeScoreFragment allTimeScoreFragment;
    private final TodayScoreFragment todayScoreFragment;
    private final YesterdayScoreFragment yesterdayScoreFragment;

    MainMenuPagerAdapter(FragmentManager fm) {
        super(fm);

        friendsFragment = ActivityFragment.getOrCreate(fm, FriendsFragment.class);
        ratingFragment = ActivityFragment.getOrCreate(fm, RatingFragment.class);
        allTimeScoreFragment = ActivityFragment.getOrCreate(fm, AllTimeScoreFragment.class);
        todayScoreFragment = ActivityFragment.getOrCreate(fm, TodayScoreFragment.class);
        yesterdayScoreFragment = ActivityFragment.getOrCreate(fm, YesterdayScoreFragment.class);
    }

    /**
     * Matches the five cases handled by getItem.
     */
    @Override
    public int getCount() {
        return 5;
    }

    @Override
    public Fragment getItem(int position) {
        // Tab order differs from field order: friends, rating, today, yesterday, then all time;
        // any other position throws IllegalArgumentException.
        switch (position) {
        case 0:
            return friendsFragment;
        case 1:
            return ratingFragment;
        case 2:
            return todayScoreFragment;
        case 3:
            return yesterdayScoreFragment;
        case 4:
            return allTimeScoreFragment;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Only the friends tab is reloaded here. The other tabs reload separately through
     * reloadLeaderboardTabs.
     */
    void reloadFriendsTab() {
        friendsFragment.reload();
    }

    /**
     * Reloads the four leaderboard tabs: rating, all time, today and yesterday.
     */
    void reloadLeaderboardTabs() {
        ratingFragment.reload();
        allTimeScoreFragment.reload();
        todayScoreFragment.reload();
        yesterdayScoreFragment.reload();
    }

    /**
     * Every tab with a loaded list shows the own row with the name kept in Preferences.
     */
    public void refreshSelfNames() {
        friendsFragment.refreshSelfName();
        ratingFragment.refreshSelfName();
        allTimeScoreFragment.refreshSelfName();
        todayScoreFragment.refreshSelfName();
        yesterdayScoreFragment.refreshSelfName();
    }
}
