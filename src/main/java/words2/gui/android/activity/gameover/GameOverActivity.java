/*
 * Shows the end-of-game screen, with tabs for replay, results and overall standings that stay
 * disabled until the server returns a GameResultDto. The first options-menu build calls
 * requestSolution, which submits the play through finishGame or finishLiveGame. GameResultCallback
 * hands the answer to onResultReceived, which polls again one second later while the answer is
 * null. A received result is returned to the caller through setResult and pushed to every
 * fragment. The builders then use it to merge robot plays into the leaderboard, score distribution
 * and word statistics that loadLeaderboardData and loadWordStatistics fetch. Launch data is read
 * lazily from the intent, and the result and statistics survive recreation through the saved-state
 * bundle.
 */
package words2.gui.android.activity.gameover;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import commons.android.activity.BaseActivity;
import commons.android.activity.CanShowAds;
import commons.android.ad.AdController;
import commons.android.util.ActivityUtils;
import commons.android.util.AdUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import words2.common.dto.GameResultDto;
import words2.common.dto.GameSolutionDto;
import words2.common.dto.LanguageDto;
import words2.common.dto.LeaderboardItemDto;
import words2.common.dto.LetterGridScoreDistributionDto;
import words2.common.dto.LetterGridWordsStatisticsDto;
import words2.gui.android.R;
import words2.gui.android.Words2Application;
import words2.gui.android.activity.AuthenticatedActivity;
import words2.gui.android.activity.ProgressBarHolder;
import words2.gui.android.activity.dict.DictionaryActivity;
import words2.gui.android.activity.dict.WordLists;
import words2.gui.android.activity.mainmenu.PagerTabSyncListener;
import words2.gui.android.comm.ResponseErrorHandler;
import words2.gui.android.util.AdHelper;
import words2.gui.android.util.PlainBarRenderer;
import words2.gui.android.util.ToolbarGeneratedBackgroundView;
import words2.gui.android.view.AdvancedProgressBar;
import words2.gui.android.view.DisableableViewPager;
import words2.gui.android.view.TabLayoutExtKt;
import words2.gui.android.view.ToolbarController;

/**
 * Implements ProgressBarHolder by delegating to the results or overall fragment, and CanShowAds by
 * checking the lifecycle state.
 */
public class GameOverActivity extends AuthenticatedActivity implements ProgressBarHolder, CanShowAds {

    private TabLayout tabLayout;
    private DisableableViewPager viewPager;
    protected GameOverFragmentAdapter fragmentAdapter;
    private ToolbarController toolbarController;
    /**
     * Launch data, filled on first access by getGameOverArgs; read it through that getter rather
     * than the field.
     */
    private GameOverData gameOverArgs;

    private AdController adController;
    private RewardedAdListener rewardedAdListener;
    private PagerTabSyncListener tabController;

    /**
     * Null until the server answers; a non-null value stops further requestSolution calls, enables
     * the tabs and lets openDictionary run.
     */
    private GameResultDto gameResult;
    /**
     * Set on the first menu build so the solution is submitted once per activity instance; it is
     * not saved with the instance state, but a restored gameResult still blocks resubmission.
     */
    private boolean solutionRequested;
    private LetterGridScoreDistributionDto scoreDistribution;
    private LetterGridWordsStatisticsDto wordsStatistics;

    public static void launch(Activity activity,
                              GameOverData gameOverData) {
        Intent intent = new Intent(activity, GameOverActivity.class);
        // FLAG_ACTIVITY_FORWARD_RESULT moves the caller's own reply target to this activity, so
        // the 2002 result set in setGameResult reaches whoever started the caller for a result.
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra(BaseActivity.extraKeyFor(GameOverActivity.class), gameOverData);
        activity.startActivity(intent);
    }

    /**
     * Only the replay and overall tabs are toggled through TabLayoutExtKt; the results tab at
     * index 1 is not, so it stays usable while the others wait for a result.
     */
    private void setTabsEnabled(boolean enabled) {
        TabLayoutExtKt.setTabEnabled(tabLayout, 0, enabled);
        // the overall tab only exists outside of room games
        TabLayoutExtKt.setTabEnabled(tabLayout, 2, enabled && !isRoomGame());
        tabController.setTabsEnabled(enabled);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.makeFullscreen(this);
        setContentView(R.layout.activity_gameover);

        toolbarController = new ToolbarController(this, true, false);
        ToolbarGeneratedBackgroundView image = findViewById(R.id.title_image);
        image.setup(new PlainBarRenderer(), 0.0F, null, null);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.view_pager);
        adController = new AdHelper(this);
        rewardedAdListener = new RewardedAdListener(this);
        // isRewardedAdEnabled returns false, so this branch does not create the rewarded ad.
        if (isRewardedAdEnabled()) {
            adController.createRewardedAd(R.string.admob_ad_unit_id_gameover_rewarded, rewardedAdListener);
        }

        // setupTabs needs the launch data in the intent, since the adapter takes its letter grid
        // and room flag from it.
        setupTabs();
        getWindow().setNavigationBarColor(0xFF212121);
    }

    public void refreshFragments() {
        fragmentAdapter.refreshAll();
    }

    private void setupTabs() {
        tabLayout.setTabTextColors(ContextCompat.getColorStateList(this, R.color.tab_selector));
        tabLayout.setTabIconTintResource(R.color.tab_selector);
        tabLayout.setBackgroundColor(0xFF424242);
        tabLayout.setSelectedTabIndicatorColor(0xFF424242);
        tabLayout.setTabRippleColor(ColorStateList.valueOf(0xFF757575));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Built before the tabs so the pager listener below can bind to it; the fragment set
        // depends on isRoomGame.
        fragmentAdapter = new GameOverFragmentAdapter(getSupportFragmentManager(), getGameOverArgs().getLetterGrid(), isRoomGame());

        TabLayout.Tab replayTab = tabLayout.newTab();
        replayTab.setText(R.string.replay);
        replayTab.setIcon(R.drawable.ic_fast_forward);
        tabLayout.addTab(replayTab);
        TabLayout.Tab resultTab = tabLayout.newTab();
        resultTab.setText(R.string.results);
        resultTab.setIcon(R.drawable.ic_cup);
        tabLayout.addTab(resultTab);
        TabLayout.Tab overallTab = tabLayout.newTab();
        overallTab.setText(R.string.overall);
        overallTab.setIcon(R.drawable.ic_reorder);
        tabLayout.addTab(overallTab);
        TabLayoutExtKt.shrinkTabMargins(tabLayout);
        viewPager.setAdapter(fragmentAdapter);
        // Keeps pages up to two away from the current one alive, which with at most three pages
        // means none is torn down.
        viewPager.setOffscreenPageLimit(2);
        tabController = new PagerTabSyncListener(viewPager, tabLayout, fragmentAdapter, 1, this::onTabChanged);
        // Tabs start disabled; setGameResult enables them once a result arrives.
        setTabsEnabled(false);
    }

    /**
     * A game was played in a room exactly when a room id came with the launch data.
     */
    protected boolean isRoomGame() {
        return getGameOverArgs().getRoomId() != null;
    }

    private int getCurrentTabIndex() {
        int index = tabController.getSelectedIndex();
        // -1 means no tab is selected yet and maps to index 1, the results fragment in getItem.
        return index == -1 ? 1 : index;
    }

    private void onTabChanged(Integer pos) {
        // Each tab change rebuilds the options menu, because its contents come from the selected
        // fragment.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The current tab's fragment supplies the menu resource; 0 means it has no menu.
        GameOverFragment fragment = (GameOverFragment) fragmentAdapter.getItem(getCurrentTabIndex());
        int menuResId = fragment.getMenuResId();
        if (menuResId != 0) {
            getMenuInflater().inflate(menuResId, menu);
            fragment.setupMenu(menu);
        }
        // The first menu build also triggers the submission of the game.
        if (!solutionRequested) {
            solutionRequested = true;
            requestSolution();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        ((GameOverFragment)fragmentAdapter.getItem(getCurrentTabIndex())).handleMenuItem(menuItem);
        int id = menuItem.getItemId();
        if (id == R.id.edit_dictionary) {
            openDictionary();
            return true;
        } else if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private int getAdInterval() {
        // Grids of size 5 load an interstitial every 2 games, all other sizes every 3.
        return getGameOverArgs().getLetterGrid().size != 5 ? 3 : 2;
    }

    private void maybeShowInterstitialAd() {
        if (!Words2Application.getPreferences().isAdsEnabled()) {
            return;
        }
        int interval = getAdInterval();
        // The count already includes this game, because onResultReceived increments it before
        // calling here; with interval 3, counts 2, 5 and 8 load an ad.
        if (Words2Application.getPreferences().getNumberOfGamesPlayed() % interval == interval - 1) {
            adController.loadInterstitial(R.string.admob_ad_unit_id_gameover_interstitial, 0);
        }
    }

    public void hideToolbar() {
        toolbarController.hideToolbar();
    }

    public void showToolbar() {
        toolbarController.showToolbar();
    }

    public void openDictionary() {
        // Does nothing before a result arrives. Accepted words are the keys of the result grid's
        // word-to-coordinates map, and unaccepted ones come from the launch data.
        if (gameResult == null) {
            return;
        }
        Set<String> acceptedWords = new HashSet<String>(gameResult.letterGrid.retrieveWordsWithCoords().keySet());
        DictionaryActivity.start(this, new WordLists(getGameOverArgs().getGameId(), getLanguage(), acceptedWords, getGameOverArgs().getUnacceptedWords()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 1111 leads to a submission; other results are ignored.
        if (requestCode == 1111) {
            submitNewWords();
        }
    }

    private void submitNewWords() {
        Set<String> acceptedWords = Words2Application.getPreferences().getAddedWords();
        Set<String> unacceptedWords = Words2Application.getPreferences().getRemovedWords();
        // Sends nothing when both preference sets are empty.
        if (!acceptedWords.isEmpty() || !unacceptedWords.isEmpty()) {
            Words2Application.getWordsApi().requestSuggestions(getGameOverArgs().getLetterGrid().id,
                    getLanguage(), acceptedWords, unacceptedWords, new ResponseErrorHandler<>(this, this::onFeedbackSubmitted));
        }
    }

    private void onFeedbackSubmitted(Void v) {
        // The lists are cleared only after the server confirms, so a failed request leaves them
        // for the next submission.
        Words2Application.getPreferences().clearWordLists();
        showThanksMessage();
    }

    private void showThanksMessage() {
        Words2Application.getUiHelper().showSnackbar(findViewById(R.id.snackbar_frame), R.string.thanks_for_feedback, Snackbar.LENGTH_SHORT);
    }

    public LanguageDto getLanguage() {
        return getGameOverArgs().getLanguage();
    }

    public void showInterstitialAd() {
        // Does nothing while a rewarded ad is loaded. Otherwise it loads a rewarded ad when
        // interstitials are disallowed or AdUtils says to skip, and loads the interstitial in
        // every other case.
        if (!rewardedAdListener.isRewardedAdLoaded()) {
            if (!Words2Application.getPreferences().isInterstitialAllowed() || AdUtils.shouldSkipInterstitial(this)) {
                adController.loadRewardedAd();
            } else {
                adController.loadInterstitial(R.string.admob_ad_unit_id_gameover_interstitial, 0);
            }
        }
    }

    public void showRewardedAd() {
        // With no ad loaded, the listener remembers the request and shows the ad from
        // onRewardedVideoAdLoaded; this method does not start a load itself.
        if (rewardedAdListener.isRewardedAdLoaded()) {
            adController.showRewardedAd();
        } else {
            rewardedAdListener.requestShowOnLoad();
        }

    }

    public void loadRewardedVideo() {
        adController.loadRewardedAd();
    }

    public boolean isRewardedAdEnabled() {
        return false;
    }

    @Override
    public boolean canShowAd() {
        // Ads may show only while the activity is at least STARTED.
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    @Override
    public AdvancedProgressBar getProgressBar() {
        // The overall tab uses its own fragment's bar; every other tab, the replay tab included,
        // uses the results fragment's bar.
        return getCurrentTabIndex() == 2 ? fragmentAdapter.getOverallFragment().getProgressBar() : fragmentAdapter.getResultsFragment().getProgressBar();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // setGameResult re-enables the tabs and resets the activity result, and a restored result
        // keeps requestSolution from resubmitting; the setters also push the restored statistics
        // into the fragments.
        setGameResult((GameResultDto)savedInstanceState.getSerializable("resultDto"));
        setScoreDistribution((LetterGridScoreDistributionDto)savedInstanceState.getSerializable("letterGridScoreDistributionDto"));
        setWordsStatistics((LetterGridWordsStatisticsDto)savedInstanceState.getSerializable("letterGridWordsStatisticsDto"));
        rewardedAdListener.restoreState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // Leaderboard rows are not saved, only the result and the two statistics objects.
        bundle.putSerializable("resultDto", gameResult);
        bundle.putSerializable("letterGridScoreDistributionDto", scoreDistribution);
        bundle.putSerializable("letterGridWordsStatisticsDto", wordsStatistics);
        rewardedAdListener.saveState(bundle);
        super.onSaveInstanceState(bundle);
    }

    public void loadLeaderboardData() {
        // Skips when there is no play; otherwise issues two requests whose answers are each merged
        // with the robot plays of gameResult on arrival.
        if (getGameOverArgs() != null && getGameOverArgs().getGamePlay() != null) {
            Words2Application.getWordsApi().getLetterGridLeaderboard(getGameOverArgs().getLetterGrid().id,
                    new ResponseErrorHandler<>(this, this::onLeaderboardLoaded));
            Words2Application.getWordsApi().getLetterGridScoreDistribution(getGameOverArgs().getLetterGrid().id,
                    new ResponseErrorHandler<>(this, this::onScoreDistributionLoaded));
        }
    }

    public void loadWordStatistics() {
        if (getGameOverArgs() != null && getGameOverArgs().getGamePlay() != null) {
            Words2Application.getWordsApi().getLetterGridWordStatistics(getGameOverArgs().getLetterGrid().id,
                    new ResponseErrorHandler<>(this, this::onWordStatsLoaded));
        }
    }

    private void onLeaderboardLoaded(List<LeaderboardItemDto> leaderboard) {
        // The builder inserts the robot opponents of gameResult into the server list; the
        // leaderboard is shown but not kept in a field.
        setLeaderboard(new LeaderboardBuilder(gameResult, leaderboard).build());
    }

    private void onScoreDistributionLoaded(LetterGridScoreDistributionDto scoreDistribution) {
        setScoreDistribution(new ScoreDistributionBuilder(gameResult, scoreDistribution).build());
    }

    private void onWordStatsLoaded(LetterGridWordsStatisticsDto stats) {
        // A null statistics answer leaves the current value untouched.
        if (stats != null) {
            setWordsStatistics(new WordStatsBuilder(gameResult, stats).build());
        }
    }

    private void setWordsStatistics(LetterGridWordsStatisticsDto stats) {
        this.wordsStatistics = stats;
        if (this.wordsStatistics != null) {
            fragmentAdapter.getResultsFragment().showWordStatistics(this.wordsStatistics);
        }
    }

    private void setScoreDistribution(LetterGridScoreDistributionDto scoreDistribution) {
        this.scoreDistribution = scoreDistribution;
        if (scoreDistribution != null) {
            fragmentAdapter.getOverallFragment().showDistribution(scoreDistribution);
        }
    }

    private void setLeaderboard(List<LeaderboardItemDto> leaderboard) {
        if (leaderboard != null) {
            fragmentAdapter.getOverallFragment().showLeaderboard(leaderboard);
        }
    }

    private void setGameResult(GameResultDto dto) {
        // The activity result code is 2002 either way, and the DTO travels as extra gameResult
        // only when present. Tabs are only ever enabled here, never disabled.
        this.gameResult = dto;
        if (dto == null) {
            setResult(2002);
        } else {
            Intent intent = new Intent();
            intent.putExtra("gameResult", dto);
            setResult(2002, intent);
        }
        if (dto != null) {
            setTabsEnabled(true);
        }
    }

    public GameOverData getGameOverArgs() {
        // Read once from the intent extra keyed by extraKeyFor, then cached.
        if (gameOverArgs == null) {
            gameOverArgs = (GameOverData) getIntent().getSerializableExtra(BaseActivity.extraKeyFor(GameOverActivity.class));
        }
        return gameOverArgs;
    }

    public void requestSolution() {
        // Skips when the screen is gone, there is nothing to submit or a result is already held,
        // which keeps retries and menu rebuilds from resubmitting.
        if (isDestroyed() || getGameOverArgs() == null || getGameOverArgs().getGamePlay() == null || gameResult != null) {
            return;
        }
        GameSolutionDto gameSolutionDto = new GameSolutionDto(getGameOverArgs().getGameId(), getGameOverArgs().getGamePlay());
        // Clearing the result first resets the returned intent to carry no result while the
        // request is pending.
        setGameResult(null);
        // Room games finish through the live-game call with the room id and show a progress bar,
        // which onResultReceived resets.
        if (isRoomGame()) {
            getProgressBar().show();
            Words2Application.getWordsApi().finishLiveGame(getGameOverArgs().getRoomId(), gameSolutionDto, new GameResultCallback(this));
        } else {
            Words2Application.getWordsApi().finishGame(gameSolutionDto, new GameResultCallback(this));
        }
    }

    void onResultReceived(GameResultDto result) {
        // An answer to a screen already destroyed, as after a rotation, neither polls nor counts.
        if (isDestroyed()) {
            return;
        }
        // The posted requestSolution resubmits because gameResult is still null, so polling
        // repeats every second until an answer is non-null or the screen is destroyed.
        if (result == null) {
            // result not ready yet, ask again later
            new Handler().postDelayed(this::requestSolution, 1000);
        } else {
            if (isRoomGame()) {
                getProgressBar().reset();
            }
            setGameResult(result);
            Words2Application.getPreferences().addRatingDifference(result.ratingDifference);
            // The games-played count must be incremented before maybeShowInterstitialAd reads it.
            Words2Application.getPreferences().incrementGamesPlayed();
            fragmentAdapter.updateResult(result);
            maybeShowInterstitialAd();
        }
    }
}
