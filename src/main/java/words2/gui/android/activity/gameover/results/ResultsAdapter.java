/*
 * Lists every word of the grid and shows, for up to four players, which of them found it. The user
 * can select a word to see how often it is found across games, and an action mode offers looking
 * the word up or editing the dictionary. The constructor builds a full list and a compact list, in
 * which each run of unfound words becomes one placeholder entry, then shows one of them;
 * switchList swaps between the two with a DiffUtil update. Selection lives in selectedIndex and
 * actionMode, which the row holders, selectIndex and finishActionMode keep in step and report to
 * the hosting ResultsFragment.
 */
package words2.gui.android.activity.gameover.results;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import words.engine.BitGrid;
import words.engine.WordScorer;

import words2.common.dto.GamePlayDto;
import words2.common.dto.LetterGridDto;
import words2.common.dto.WordStatsDto;
import words2.gui.android.R;
import words2.gui.android.Words2Application;
import words2.gui.android.activity.gameover.GameOverActivity;
import words2.gui.android.activity.gameover.GameRanking;
import words2.gui.android.util.LanguageInfo;
import words2.gui.android.util.UiHelper;

public class ResultsAdapter extends RecyclerView.Adapter<WordViewHolder> {

    private final static WordScorer scorer = WordScorer.getInstance();
    /**
     * The compact list is shown from the start only when the caller asks for it and more unfound
     * words than this exist.
     */
    public static int collapseThreshold = 10;
    private final List<WordResult>
            allItems = new ArrayList<>(),
            compactItems = new ArrayList<>();
    private final GameOverActivity activity;
    private final ResultsFragment host;
    private final GameRanking standings;
    /**
     * Position in displayedItems of the selected row, or -1 when nothing is selected.
     */
    private int selectedIndex = -1;
    private ActionMode actionMode;
    /**
     * Number of words no player found, counted while the compact list is built.
     */
    private int notFoundCount;
    /**
     * Points at either allItems or compactItems; isShowingCompact compares by reference.
     */
    private List<WordResult> displayedItems;

    ResultsAdapter(GameOverActivity activity, ResultsFragment host,
                   LetterGridDto letterGridDto, GameRanking standings, boolean showCompact) {
        this.activity = activity;
        this.host = host;
        this.standings = standings;

        buildItems(letterGridDto, standings);

        displayedItems = allItems;
        // Example: with showCompact true, 12 unfound words show the compact list, while exactly 10
        // show the full list.
        if (showCompact && notFoundCount > collapseThreshold) {
            displayedItems = compactItems;
        }
    }

    /**
     * Sorting runs before the compact list is built, because both the runs of unfound words and
     * the neighbour masks depend on row order.
     */
    private void buildItems(LetterGridDto letterGridDto, GameRanking standings) {

        // First build all items with "found" info
        Map<String, String> wordsFromDb = letterGridDto.retrieveWordsWithCoords();
        List<GamePlayDto> plays = standings.getPlays();
        for (Map.Entry<String, String> word : wordsFromDb.entrySet()) {
            // Each word's coordinate string is turned into a BitGrid sized to the letter grid.
            BitGrid bitGrid = new BitGrid(letterGridDto.size, word.getValue());
            WordResult wordResult = new WordResult(word.getKey(), bitGrid);
            for (int p = 0; p < plays.size(); p++) {
                GamePlayDto play = plays.get(p);
                // The play's list index p becomes the bit position used by the found, previous and
                // next masks.
                wordResult.markFound(p, play);
            }
            allItems.add(wordResult);
        }

        // Sort
        Collections.sort(allItems, new WordComparator());

        // Build compact list
        buildCompactList();

        // Finalize
        displayedItems = hasUnfoundWords() ? compactItems : allItems;
    }

    private void lookUpWord() {
        // Reads displayedItems, so selectedIndex must point into the list currently shown.
        LanguageInfo.openInBrowser(activity, Words2Application.getPreferences().getGameLanguage(), displayedItems.get(selectedIndex).word);
    }

    /**
     * Walks the sorted full list once. Example: found, unfound, unfound, found yields found,
     * placeholder, found, with a count of 2. A placeholder is added only at the start of a run,
     * that is, when there is no previous word or the previous word was found.
     */
    private void buildCompactList() {
        WordResult previousWord = null;
        for (WordResult currentWord : allItems) {
            if (currentWord.isFoundByAnyone()) {
                compactItems.add(currentWord);
            } else {
                notFoundCount++;
                if (previousWord == null || previousWord.isFoundByAnyone()) {
                    compactItems.add(new WordResult(currentWord.word, null));
                }
            }
            if (previousWord != null) {
                // previousFoundMask and nextFoundMask hold the found flags of the previous and next
                // rows, which tell bindIndicator whether the bar continues.
                previousWord.nextFoundMask = currentWord.foundMask;
                // Links are made between neighbours in the full list, even when the compact list
                // is the one shown.
                currentWord.previousFoundMask = previousWord.foundMask;
            }

            previousWord = currentWord;
        }
    }

    private void startActionMode() {
        // One action mode is started per selection session. Its destroy callback clears the
        // selection, redraws every row and restores the toolbar.
        actionMode = activity.startSupportActionMode(new ActionMode.Callback() {
            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false tells the framework the menu needs no update.
                return false;
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onDestroyActionMode(ActionMode mode) {
                selectedIndex = -1;
                // Every row is redrawn because the score column switches back from find rates to
                // points once there is no selection.
                notifyDataSetChanged();
                actionMode = null;
                host.onSelectionCleared();
                activity.showToolbar();
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.edit_dictionary) {
                    activity.openDictionary();
                    return true;
                }
                if (itemId == R.id.word_lookup) {
                    ResultsAdapter.this.lookUpWord();
                    return true;
                }

                // Items not handled here return false and are left to the framework.
                return false;
            }

            @Override
            public boolean onCreateActionMode(final ActionMode mode, Menu menu) {
                activity.hideToolbar();

                mode.getMenuInflater().inflate(R.menu.gameover_results_actionmode_menu, menu);
                return true;
            }
        });
    }

    private void bindIndicator(IndicatorView indicatorView, int position, boolean selected, WordResult wordResult) {
        // Indicator slots are reversed the same way as the podium columns, so indicator slot n
        // shows the same player as podium slot n. Slots past the number of plays return without
        // changing the indicator.
        int idx = 3 - position; // Reverse order
        if (idx >= standings.getPlayCount()) {
            return;
        }

        GamePlayDto play = standings.getPlay(idx);
        int playIndex = standings.getIndex(play.user.id);

        boolean foundInPrevious = wordResult.isFoundInPreviousBy(playIndex);
        boolean found = wordResult.isFoundBy(playIndex);
        boolean foundInNext = wordResult.isFoundInNextBy(playIndex);

        if (found) {
            // A found bar gets a rounded end only where the neighbouring row is not found by this
            // player, so runs merge into one bar. A selected row rounds both ends and uses palette
            // 4 instead of palette 1. Example: a word found in the previous and current rows but
            // not the next is rounded only at the bottom.
            indicatorView.setState(selected ? UiHelper.getPalette4Color(playIndex) : UiHelper.getPalette1Color(playIndex), !foundInPrevious || selected, !foundInNext || selected);
        } else {
            indicatorView.reset();
        }
    }

    void finishActionMode(boolean notify) {
        ActionMode mode = actionMode;

        if (mode == null) {
            return;
        }

        // Captured before finish, because finishing runs onDestroyActionMode, which resets
        // selectedIndex to -1.
        int oldSelectedIndex = selectedIndex;
        mode.finish();
        actionMode = null;
        selectedIndex = -1;
        // With notify false the caller refreshes the row itself, as toggleSelection does.
        if (notify && oldSelectedIndex >= 0) {
            notifyItemChanged(oldSelectedIndex);
        }
    }

    int getSelectedIndex() {
        return selectedIndex;
    }

    String getSelectedWord() {
        return hasSelection()
                ? displayedItems.get(selectedIndex).word
                : null;
    }

    boolean hasUnfoundWords() {
        return notFoundCount > 0;
    }

    boolean hasSelection() {
        return selectedIndex >= 0;
    }

    boolean isShowingCompact() {
        return displayedItems == compactItems;
    }

    @Override
    public void onBindViewHolder(final WordViewHolder holder, int position) {
        WordResult wordResult = displayedItems.get(position);

        holder.wordText.setText(wordResult.word.toUpperCase());

        if (wordResult.hasNoDefinition()) {
            // Rows without a definition use the separator layout; only the first row of the list
            // gets a top margin.
            int topMargin = position == 0
                    ? activity.getResources().getDimensionPixelSize(R.dimen.gameover_results_separator_margin_top_first)
                    : 0;
            ((ViewGroup.MarginLayoutParams) holder.container.getLayoutParams()).topMargin = topMargin;
            holder.itemView.requestLayout();
            return;
        }

        if (hasSelection() && host.getStats() != null) {
            // With a selection and loaded stats, the score column shows how often each word was
            // found across games. Example: found in 3 of 12 games gives 25.
            WordStatsDto wordStats = host.getStats().wordStats.get(wordResult.word);
            int found = wordStats == null ? 0 : wordStats.found;
            holder.scoreText.setText(activity.getResources().getString(
                    R.string.number_and_percentage,
                    UiHelper.formatTrimmed((found * 100.0) / host.getStats().numberOfGames)));
        } else {
            holder.scoreText.setText(String.valueOf(scorer.scoreFor(wordResult.word)));
        }

        boolean selected = position == selectedIndex;
        // Words found by the first play in the ranking are dark and all others grey; a selected
        // row overrides this with light text.
        boolean foundByCurrentUser = wordResult.isFoundByFirst();
        boolean found = wordResult.isFoundByAnyone();

        @ColorInt int textColor = foundByCurrentUser ? 0xFF212121 : 0xFF9E9E9E;
        @DrawableRes int foregroundRes = selected ? R.drawable.row_background : 0;
        @DrawableRes int backgroundRes = selected ? R.drawable.rounded_ripple_black : R.drawable.rounded_ripple;

        holder.container.setBackgroundResource(foregroundRes);
        holder.backgroundView.setBackgroundResource(backgroundRes);
        holder.wordText.setTextColor(selected ? 0xFFFAFAFA : textColor);

        if (hasSelection() && host.getStats() != null) {
            WordStatsDto wordStats = host.getStats().wordStats.get(wordResult.word);
            int foundCount = wordStats == null ? 0 : wordStats.found;
            holder.scoreText.setText(activity.getResources().getString(
                    R.string.number_and_percentage,
                    UiHelper.formatTrimmed((foundCount * 100.0) / host.getStats().numberOfGames)));
        } else {
            holder.scoreText.setText(String.valueOf(scorer.scoreFor(wordResult.word)));
        }

        holder.scoreText.setTextColor(selected ? 0xFFBDBDBD : textColor);

        // Indicators are set on every bind because holders are recycled between rows.
        bindIndicator(holder.indicator1, 0, selected, wordResult);
        bindIndicator(holder.indicator2, 1, selected, wordResult);
        bindIndicator(holder.indicator3, 2, selected, wordResult);
        bindIndicator(holder.indicator4, 3, selected, wordResult);
    }

    @Override
    public WordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns 1 for rows with a definition and 0 otherwise; each type has its
        // own holder class and layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_results_word, parent, false);
            return new WordRowHolder(view);
        } else { // 0
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_results_separator, parent, false);
            return new SeparatorHolder(view);
        }
    }

    void selectIndex(int adapterIndex) {
        // Negative positions, such as NO_POSITION from a detached holder, are ignored.
        if (adapterIndex >= 0) {
            WordResult wordResult = displayedItems.get(adapterIndex);

            selectedIndex = adapterIndex;
            if (actionMode == null) {
                startActionMode();
            }
            // The host is told of every selection, and the action mode title follows the newly
            // selected word.
            host.onWordSelected(wordResult.word, wordResult.getDefinition());
            if (actionMode != null && hasSelection()) {
                actionMode.setTitle(wordResult.word.toUpperCase());
            }
        }
    }

    public int switchList(boolean toCompact) {
        // displayedItems is switched before the updates are dispatched, so the adapter already
        // reports the new list's size when RecyclerView applies them.
        displayedItems = toCompact ? compactItems : allItems;
        // Move detection is off, so rows that change order come out as removals and insertions.
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(
                new ResultsDiffCallback(toCompact ? allItems : compactItems, toCompact ? compactItems : allItems),
                false);

        MinChangeCallback callback = new MinChangeCallback(this);
        diff.dispatchUpdatesTo(callback);
        // Lowest inserted position, or NO_POSITION when the switch inserted nothing, for the
        // caller to scroll to.
        return callback.getMinChangedPosition();
    }

    @Override
    public int getItemCount() {
        return displayedItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return !displayedItems.get(position).hasNoDefinition() ? 1 : 0;
    }

    class WordRowHolder extends WordViewHolder {

        WordRowHolder(View view) {
            super(view);
            // A tap toggles the selection; a long press selects the row and looks the word up.
            backgroundView.setOnClickListener(this::onRowClick);
            backgroundView.setOnLongClickListener(this::onRowLongClick);
        }

        private void onRowClick(View view) {
            toggleSelection(false);
        }

        private boolean onRowLongClick(View view) {
            return selectAndLookUp();
        }

        private boolean selectAndLookUp() {
            // a row no longer in the list has no word to look up
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return false;
            }
            toggleSelection(true);
            // Lookup reads displayedItems at selectedIndex, so the selection has to be made first.
            lookUpWord();
            return true;
        }

        private void toggleSelection(boolean cannotUnselect) {
            int adapterPosition = getAdapterPosition();
            int oldSelectedIndex = selectedIndex;
            // Tapping the selected row again clears it. On a long press the existing selection is
            // kept and nothing changes here.
            if (adapterPosition == selectedIndex) {
                if (cannotUnselect) {
                    return;
                }
                finishActionMode(false);
            } else {
                selectIndex(adapterPosition);
            }
            // Both the old and new rows are refreshed here, which is why finishActionMode is
            // called with notify false.
            if (oldSelectedIndex >= 0) {
                ResultsAdapter.this.notifyItemChanged(oldSelectedIndex);
            }
            ResultsAdapter.this.notifyItemChanged(adapterPosition);
        }
    }

    class SeparatorHolder extends WordViewHolder {
        SeparatorHolder(View view) {
            super(view);
            // A tap on a separator row is forwarded to the host.
            backgroundView.setOnClickListener(this::onSeparatorClick);
        }

        private void onSeparatorClick(View view) {
            host.onSeparatorClicked();
        }
    }
}
