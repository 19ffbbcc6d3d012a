/*
 * Shows the results of every player on a letter grid: a ranked list, plus a ten-bar score
 * histogram with count, total, average, median and full-score figures. On creation the list holds
 * masked placeholder rows and the stat panels are made fully transparent. On first display the
 * fragment either shows a rewarded-ad panel and loads the video, or asks the host activity for
 * leaderboard data. The public showLeaderboard and showDistribution methods then put real data in
 * place of the placeholders and animate it in. The rankings field acts as the "already loaded"
 * flag and is also what gets saved across recreation.
 */
package words2.gui.android.activity.gameover.overall;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import words2.common.dto.GamePlayDto;
import words2.common.dto.LeaderboardItemDto;
import words2.common.dto.LetterGridScoreDistributionDto;
import words2.gui.android.R;
import words2.gui.android.Words2Application;
import words2.gui.android.activity.gameover.GameOverFragment;
import words2.gui.android.util.RecyclerViewExtKt;
import words2.gui.android.util.SpacingItemDecoration;
import words2.gui.android.util.UiHelper;
import words2.gui.android.view.AdvancedProgressBar;
import words2.gui.android.view.SquareContainer;

public class OverallResultsFragment extends GameOverFragment {

    /**
     * Bundle key under which rankings is saved and restored.
     */
    private static final String LETTER_GRID_RESULTS_KEY = "letterGridResults";

    private AdvancedProgressBar progressBar;
    private RecyclerView resultsList;
    /**
     * Null until showLeaderboard runs; onShown reads null as "not loaded yet".
     */
    private ArrayList<RankingEntry> rankings;

    private SquareContainer chartContainer;

    private RelativeLayout adContainer;
    private Button playButton;

    private RelativeLayout numberOfGamesContainer;
    private TextView numberOfGamesTextView;
    private RelativeLayout totalScoreContainer;
    private TextView totalScoreTextView;
    private RelativeLayout averageScoreContainer;
    private TextView averageScoreTextView;
    private TextView averageResultTextView;
    private RelativeLayout medianScoreContainer;
    private TextView medianScoreTextView;
    private TextView medianResultTextView;
    private RelativeLayout _100PercentContainer;
    private TextView _100PercentTextView;
    private TextView _100PercentRateTextView;

    private BarChart histogram;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_overall, container, false);

        progressBar = view.findViewById(R.id.progress);

        resultsList = view.findViewById(R.id.resultsListView);
        resultsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        resultsList.addItemDecoration(new SpacingItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.list_top_margin)));
        // Shows 20 masked rows until showLeaderboard swaps in the real adapter.
        resultsList.setAdapter(new PlaceholderAdapter());

        chartContainer = view.findViewById(R.id.chartContainer);
        histogram = view.findViewById(R.id.histogram);
        // Until showDistribution calls setData, the chart shows the loading text in this grey.
        histogram.setNoDataText(getString(R.string.loading));
        histogram.setNoDataTextColor(-6381922);
        histogram.invalidate();

        adContainer = view.findViewById(R.id.adContainerLayout);
        playButton = view.findViewById(R.id.playRewardedVideoButton);
        playButton.setOnClickListener(this::onPlayButtonClicked);

        numberOfGamesContainer = view.findViewById(R.id.number_of_games_container);
        numberOfGamesTextView = view.findViewById(R.id.number_of_games_textView);
        totalScoreContainer = view.findViewById(R.id.total_score_container);
        totalScoreTextView = view.findViewById(R.id.total_score_textView);
        averageScoreContainer = view.findViewById(R.id.average_score_container);
        averageScoreTextView = view.findViewById(R.id.average_score_textView);
        averageResultTextView = view.findViewById(R.id.average_result_textView);
        medianScoreContainer = view.findViewById(R.id.median_score_container);
        medianScoreTextView = view.findViewById(R.id.median_score_textView);
        medianResultTextView = view.findViewById(R.id.median_result_textView);
        _100PercentContainer = view.findViewById(R.id._100_percent_container);
        _100PercentTextView = view.findViewById(R.id._100_percent_textView);
        _100PercentRateTextView = view.findViewById(R.id._100_percent_rate_textView);

        // Only the alpha is zeroed, so the panels keep their layout space; animateSlideIn later
        // fades them from 0 back to 1.
        hideView(chartContainer);
        hideView(numberOfGamesContainer);
        hideView(totalScoreContainer);
        hideView(averageScoreContainer);
        hideView(medianScoreContainer);
        hideView(_100PercentContainer);

        if (savedInstanceState != null) {
            Serializable results = savedInstanceState.getSerializable(LETTER_GRID_RESULTS_KEY);
            if (results != null) {
                // The saved entries are RankingEntry objects, which extend LeaderboardItemDto, so
                // they are rebuilt here and listIndex is worked out again against the current
                // plays.
                showLeaderboard((List<LeaderboardItemDto>)results);
            }
        }

        // Sets which of the list and the ad panel is visible straight away, before onShown decides
        // whether anything needs loading.
        showAdContainer(getHostActivity().isRewardedAdEnabled());

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves null when no leaderboard has been shown; the restore path checks for that.
        outState.putSerializable(LETTER_GRID_RESULTS_KEY, rankings);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onShown(boolean firstTime) {
        // Acts only while nothing is loaded. With rewarded ads on, the list waits behind the ad
        // panel while the video loads; otherwise the leaderboard is requested at once.
        if (rankings == null) {
            if (getHostActivity().isRewardedAdEnabled()) {
                showAdContainer(true);
                getHostActivity().loadRewardedVideo();
            } else {
                showResultsList();
            }
        }
    }

    @Override
    protected int getMenuResId() {
        return R.menu.gameover_overall_toolbar_menu;
    }

    public AdvancedProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * Reloads the leaderboard only when the user can see this page.
     */
    public void refreshIfVisible() {
        if (isVisibleToUser()) {
            showResultsList();
        }
    }

    /**
     * Builds the histogram and the summary numbers from the same score-to-player-count map.
     */
    public void showDistribution(LetterGridScoreDistributionDto scoreDistribution) {
        int totalScore = getLetterGrid().totalScore;
        // Ten bars, each covering a tenth of the grid's maximum score, all grey except the
        // player's own bar.
        int[] barValues = new int[10];
        int[] barColors = new int[10];
        Arrays.fill(barColors, -2039584);
        double barSize = totalScore/10.0;
        int numberOfPlayers = 0;
        int playerScore = getGameResult().gamePlay.score;
        int numberOf100PercentPlayers = 0;
        int totalSum = 0;
        for (Map.Entry<Integer, Integer> entry : scoreDistribution.numberOfPlayersForScore.entrySet()) {
            // For example, with totalScore 200 each bar is 20 wide, so a score of 150 falls in bar
            // 7. A perfect 200 would give 10, and the cap puts it in the last bar.
            int i = (int) Math.floor(entry.getKey()/barSize);
            if (i > 9) {
                i = 9;
            }
            barValues[i] += entry.getValue();
            // The bar holding this player's score gets the highlight colour.
            if (entry.getKey() == playerScore) {
                barColors[i] = UiHelper.getPalette4Color(0);
            }
            // Takes the number of players whose score equals the maximum, or 0 if that score is
            // absent.
            if (entry.getKey() == getLetterGrid().totalScore) {
                numberOf100PercentPlayers = entry.getValue();
            }
            numberOfPlayers += entry.getValue();
            totalSum += entry.getKey() * entry.getValue();
        }

        // With an empty map, numberOfPlayers is 0 and the double division gives NaN.
        double average = totalSum / (double) numberOfPlayers;
        // The median comes from the same map and the player count summed above.
        double median = new MedianCalculator(scoreDistribution, numberOfPlayers).getMedian();

        List<BarEntry> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add(new BarEntry(i, barValues[i]));
        }
        BarDataSet dataSet = new BarDataSet(list, "");
        dataSet.setColors(barColors);
        BarData barData = new BarData(dataSet);
        barData.setDrawValues(false);
        barData.setHighlightEnabled(false);
        barData.setBarWidth(0.66f);
        histogram.getAxis(YAxis.AxisDependency.RIGHT).setEnabled(false);
        histogram.getAxis(YAxis.AxisDependency.LEFT).setDrawGridLines(false);
        histogram.getAxis(YAxis.AxisDependency.LEFT).setAxisMinimum(0);
        histogram.getAxis(YAxis.AxisDependency.LEFT).setAxisLineColor(Color.TRANSPARENT);
        histogram.getAxis(YAxis.AxisDependency.LEFT).setTextColor(-4342339);
        histogram.getAxis(YAxis.AxisDependency.LEFT).setTextSize(8);
        histogram.getAxis(YAxis.AxisDependency.LEFT).setDrawLabels(false);
        histogram.setDrawBorders(false);
        // The x range runs half a bar past indices 0 and 9, so both end bars, each 0.66 wide, show
        // in full.
        histogram.getXAxis().setAxisMinimum(-0.5f);
        histogram.getXAxis().setAxisMaximum(9.5f);
        histogram.getXAxis().setDrawGridLines(false);
        histogram.getXAxis().setAxisLineColor(-4342339);
        histogram.getXAxis().setAxisLineWidth(0.5f);
        histogram.getXAxis().setTextColor(-2039584);
        histogram.getXAxis().setTextSize(7);
        histogram.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        histogram.getXAxis().setLabelCount(10);
        histogram.getXAxis().setValueFormatter(new com.github.mikephil.charting.formatter.DefaultValueFormatter(0) {
            @Override
            public String getFormattedValue(float value) {

                // Only odd bars get a label, and bar i reads i*10%, which is the lower edge of the
                // scores it counts; even bars stay blank.
                int i = (int)value;
                if (i == 1) {
                    return "10%";
                } else if (i == 3) {
                    return "30%";
                } else if (i == 5) {
                    return "50%";
                } else if (i == 7) {
                    return "70%";
                } else if (i == 9) {
                    return "90%";
                } else {
                    return "";
                }
            }
        });
        histogram.setDrawValueAboveBar(false);
        histogram.getLegend().setEnabled(false);
        histogram.setData(barData);
        histogram.setPinchZoom(false);
        histogram.calculateOffsets();
        histogram.setDoubleTapToZoomEnabled(false);
        // With touch off, the chart cannot be zoomed or highlighted.
        histogram.setTouchEnabled(false);
        histogram.getDescription().setEnabled(false);

        numberOfGamesTextView.setText(String.valueOf(numberOfPlayers));
        totalScoreTextView.setText(String.valueOf(totalScore));

        averageScoreTextView.setText(UiHelper.formatTrimmed(average));
        // Both percentages are relative to the maximum score; for example, an average of 150 out
        // of 200 shows as 75%.
        averageResultTextView.setText(UiHelper.formatTrimmed(average*100/totalScore) + "%");

        medianScoreTextView.setText(UiHelper.formatTrimmed(median));
        medianResultTextView.setText(UiHelper.formatTrimmed(median*100/totalScore) + "%");

        // The rate stays empty when nobody reached the full score, while the count still shows 0.
        if (numberOf100PercentPlayers == 0) {
            _100PercentRateTextView.setText("");
        } else {
            // For example, 3 perfect players out of 60 give 5%.
            _100PercentRateTextView.setText(UiHelper.formatTrimmed(numberOf100PercentPlayers * 100.0f / numberOfPlayers) + "%");
        }
        _100PercentTextView.setText(String.valueOf(numberOf100PercentPlayers));

        // The panels slide in from one side with delays 150 ms apart. The chart comes from the
        // other side, and its slide start triggers the histogram's grow animation.
        animateSlideIn(numberOfGamesContainer, 0, false, null);
        animateSlideIn(_100PercentContainer, 150, false, null);
        animateSlideIn(totalScoreContainer, 300, false, null);
        animateSlideIn(averageScoreContainer, 450, false, null);
        animateSlideIn(medianScoreContainer, 600, false, null);
        animateSlideIn(chartContainer, 300, true, this::startHistogramAnimation);

        // Fades out the loading text, which sits in the fragment's own layout.
        ObjectAnimator.ofFloat(
                getView().findViewById(R.id.loadingTextView),
                View.ALPHA,
                1, 0)
                .setDuration(300)
                .start();
    }

    private void startHistogramAnimation() {
        // The bars grow from zero height over 2 seconds.
        histogram.animateY(2000, Easing.EaseInOutQuad);
    }

    /**
     * Turns leaderboard items into RankingEntry rows. Each row records where its user appears
     * among this game's plays (index), or -1 if the user did not play it.
     */
    public void showLeaderboard(List<LeaderboardItemDto> items) {
        List<Long> playerIds = new ArrayList<>();
        for (GamePlayDto gamePlay : getStatsHelper().getPlays()) {
            playerIds.add(gamePlay.user.id);
        }

        rankings = new ArrayList<>();
        for (LeaderboardItemDto item : items) {
            // Uses indexOf on the play order, so a user who played this game gets its place among
            // the plays and any other user gets -1.
            rankings.add(new RankingEntry(item, playerIds.indexOf(item.getUserId()), getLetterGrid().totalScore));
        }
        RankingsAdapter adapter = new RankingsAdapter(getHostActivity(), rankings);

        // Replaces the placeholder adapter.
        resultsList.setAdapter(adapter);

        Words2Application.getUiHelper().playLayoutAnimation(resultsList);

        // Scrolls to the row found for the current user, if it is not already visible.
        scrollToPlayer(adapter);
    }

    private void hideView(View view) {
        view.setAlpha(0);
    }

    private void onPlayButtonClicked(View view) {
        getHostActivity().showRewardedAd();
    }

    private void showResultsList() {
        // Hides the ad panel and asks the host activity to load the leaderboard.
        showAdContainer(false);
        getHostActivity().loadLeaderboardData();
    }

    private void scrollToPlayer(RankingsAdapter adapter) {
        int position = adapter.getPlayerPosition();
        RecyclerViewExtKt.postScrollIfNeeded(resultsList, position);
    }

    private void showAdContainer(boolean showAd) {
        // true hides the list and shows the ad container.
        resultsList.setVisibility(showAd ? View.INVISIBLE : View.VISIBLE);
        adContainer.setVisibility(showAd ? View.VISIBLE : View.INVISIBLE);
    }

    private void animateSlideIn(View view, long delay, boolean toTheLeft, Runnable onStart) {
        // Starts one fade-in width to the right when toTheLeft is true, or to the left otherwise,
        // and slides back to the view's resting place.
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, (toTheLeft ? 1 : -1) * getResources().getDimensionPixelSize(R.dimen.gameover_overall_fadein_width), 0);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, View.ALPHA, 0, 1);

        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new DecelerateInterpolator());
        // Each animation lasts 600 ms, and every start gets a base delay of 200 ms on top of the
        // one passed in.
        set.setDuration(600).setStartDelay(200 + delay);
        set.playTogether(slideIn, fadeIn);
        // onStart runs from the set's start callback, which lets the histogram animate together
        // with its container.
        if (onStart != null) {
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    onStart.run();
                }
            });
        }
        set.start();
    }
}
