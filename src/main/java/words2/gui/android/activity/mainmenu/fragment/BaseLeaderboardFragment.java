/*
 * Shared base for the main-menu leaderboard tabs: it inflates the list, puts a PlaceholderAdapter
 * in it, and leaves fetching to subclasses through loadData. The placeholder doubles as the
 * not-yet-loaded flag: onShown loads only while it is set, subclasses replace it with a real
 * adapter once data arrives, and reload puts it back to force a fresh fetch. Showing a tab also
 * stores its getStatKey as the selected leaderboard.
 */
package words2.gui.android.activity.mainmenu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import words2.gui.android.R;
import words2.gui.android.Words2Application;
import words2.gui.android.activity.mainmenu.MainMenuActivity;
import words2.gui.android.activity.mainmenu.PlaceholderAdapter;
import words2.gui.android.util.ActivityFragment;
import words2.gui.android.util.HtmlImageGetter;
import words2.gui.android.util.SpacingItemDecoration;

public abstract class BaseLeaderboardFragment extends ActivityFragment<MainMenuActivity> {

    private final int titleRes;
    private TextView emptyView;

    protected RecyclerView recyclerView;

    public BaseLeaderboardFragment(int titleRes) {
        this.titleRes = titleRes;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leaderboard, parent, false);

        // recyclerView stays null until this runs, which is why onShown and reload check it before
        // use.
        recyclerView = view.findViewById(R.id.listView);
        recyclerView.setLayoutManager(new LinearLayoutManager(
                view.getContext(), LinearLayoutManager.VERTICAL, false));

        int spacing = getResources().getDimensionPixelSize(R.dimen.list_top_margin);
        recyclerView.addItemDecoration(new SpacingItemDecoration(spacing, 30 * spacing));
        recyclerView.setAdapter(new PlaceholderAdapter());

        emptyView = view.findViewById(R.id.emptyListTextView);
        // The empty text is set once here from the subclass's resource; later only its visibility
        // changes, through setEmptyVisible.
        HtmlImageGetter.setTextFromResource(emptyView, getEmptyMessageRes());

        return view;
    }

    public abstract int getEmptyMessageRes();

    public abstract String getStatKey();

    public int getTitleRes() {
        return titleRes;
    }

    @Override
    protected final void onShown(boolean firstTime) {
        // data is loaded only while the placeholder adapter is still set
        if (recyclerView != null && recyclerView.getAdapter() instanceof PlaceholderAdapter) {
            loadData();
        }
        // Stored on every show, whether or not a load was started.
        Words2Application.getPreferences().setSelectedLeaderboard(getStatKey());
    }

    public final void reload() {
        if (recyclerView == null)
            return;

        // Restoring the placeholder first means that if the tab is hidden now, its next onShown
        // still sees the placeholder and loads then.
        recyclerView.setAdapter(new PlaceholderAdapter());
        if (isVisibleToUser()) {
            loadData();
        }
    }

    public abstract void loadData();

    public abstract void saveOwnPosition();

    protected void setEmptyVisible(boolean visible) {
        // Must run only after onCreateView, since emptyView is assigned there; INVISIBLE keeps the
        // text's layout space.
        emptyView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
