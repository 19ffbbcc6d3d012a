package words2.gui.android.activity.gameover.results;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import words.engine.BitGrid;
import words.engine.LetterGrid;

import words2.common.dto.LetterGridWordsStatisticsDto;
import words2.gui.android.R;
import words2.gui.android.Words2Application;
import words2.gui.android.activity.gameover.GameOverFragment;
import words2.gui.android.util.TypefaceUtils;
import words2.gui.android.view.AdvancedProgressBar;
import words2.gui.android.view.EmptyFieldController;
import words2.gui.android.view.MaterialFieldView;

/**
 * Game-over page with the podium and every word of the grid; a selected word's path is drawn on
 * the board in place of the podium.
 */
public class ResultsFragment extends GameOverFragment {

    private AdvancedProgressBar progressBar;
    private PodiumView podiumView;
    private MaterialFieldView fieldView;
    private EmptyFieldController fieldController;
    private RecyclerView resultsList;
    private ResultsAdapter adapter;
    private LetterGridWordsStatisticsDto stats;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_results, container, false);

        progressBar = view.findViewById(R.id.progress);
        podiumView = view.findViewById(R.id.podiumView);
        fieldView = view.findViewById(R.id.fieldView);
        fieldController = new EmptyFieldController(new LetterGrid(getLetterGrid().size, getLetterGrid().letters));
        fieldView.setController(fieldController);
        fieldView.setTheme(new ResultsRowStyle());
        fieldView.setTypeface(TypefaceUtils.getMonospaceTypeface(getContext()));

        resultsList = view.findViewById(R.id.resultsListView);
        resultsList.setLayoutManager(new SpeedyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Bullets for the hashed words stand in until the result names them.
        resultsList.setAdapter(new WordListAdapter(getLetterGrid()));
        return view;
    }

    @Override
    protected void onResultsReady(boolean isLatestResults) {
        podiumView.setNumberOfPlayers(getStatsHelper().getPlayCount());
        podiumView.showStandings(getStatsHelper(), isLatestResults);
        adapter = new ResultsAdapter(getHostActivity(), this, getResultLetterGrid(), getStatsHelper(),
                Words2Application.getPreferences().isHideNotFoundWords());
        resultsList.setAdapter(adapter);
        if (Words2Application.getPreferences().isWordStats()) {
            getHostActivity().loadWordStatistics();
        }
    }

    @Override
    protected int getMenuResId() {
        return R.menu.gameover_results_toolbar_menu;
    }

    @Override
    protected void setupMenu(Menu menu) {
        menu.findItem(R.id.hide_not_found_words).setChecked(Words2Application.getPreferences().isHideNotFoundWords());
        menu.findItem(R.id.word_stats).setChecked(Words2Application.getPreferences().isWordStats());
    }

    @Override
    protected void handleMenuItem(MenuItem item) {
        boolean checked = !item.isChecked();
        if (item.getItemId() == R.id.hide_not_found_words) {
            item.setChecked(checked);
            Words2Application.getPreferences().setHideNotFoundWordsEnabled(checked);
            if (adapter != null) {
                adapter.finishActionMode(true);
                scrollToChange(adapter.switchList(checked));
            }
        } else if (item.getItemId() == R.id.word_stats) {
            item.setChecked(checked);
            Words2Application.getPreferences().setWordStatsEnabled(checked);
            if (checked && adapter != null) {
                getHostActivity().loadWordStatistics();
            } else {
                showWordStatistics(null);
            }
        }
    }

    public AdvancedProgressBar getProgressBar() {
        return progressBar;
    }

    public LetterGridWordsStatisticsDto getStats() {
        return stats;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void showWordStatistics(LetterGridWordsStatisticsDto stats) {
        this.stats = stats;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Every row shows the share of games that found it while a word is selected, so all rows are
     * rebound.
     */
    @SuppressLint("NotifyDataSetChanged")
    void onWordSelected(String word, BitGrid definition) {
        fieldController.setPath(definition);
        fieldView.invalidate();
        fieldView.setVisibility(View.VISIBLE);
        podiumView.setVisibility(View.INVISIBLE);
        adapter.notifyDataSetChanged();
    }

    void onSelectionCleared() {
        fieldController.setPath(null);
        fieldView.setVisibility(View.INVISIBLE);
        podiumView.setVisibility(View.VISIBLE);
    }

    void onSeparatorClicked() {
        adapter.finishActionMode(true);
        scrollToChange(adapter.switchList(false));
    }

    private void scrollToChange(int position) {
        if (position != RecyclerView.NO_POSITION) {
            resultsList.smoothScrollToPosition(position);
        }
    }
}
