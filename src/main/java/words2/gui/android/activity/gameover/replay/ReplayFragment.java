/*
 * Replays a finished game as a vertical timeline: each player's words sit in one of four columns
 * at a height proportional to the tenth-second they were found, and scrolling updates a time
 * label, running scores and the word each player's board highlights. onCreateView wires the views
 * and per-player maps. When results arrive, layoutReplay sizes the timeline and adds time labels
 * and word chips, and buildWordMap maps each word to its cells. A scroll listener runs
 * refreshScores, which fills currentWords for PlayerWordController to read. Auto-scroll animates
 * scrollY to the end; the menu or a double tap toggles it, and touch, pause, hide or the
 * animation's end stop it.
 */
package words2.gui.android.activity.gameover.replay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.HashMap;
import java.util.Map;

import commons.android.util.AnimatorUtils;
import words.engine.BitGrid;
import words.engine.LetterGrid;
import words.engine.WordScorer;
import words2.common.dto.GamePlayDto;
import words2.common.dto.GamePlayMovesDto;
import words2.gui.android.R;
import words2.gui.android.Words2Application;
import words2.gui.android.activity.gameover.GameOverFragment;
import words2.gui.android.util.LanguageInfo;
import words2.gui.android.util.TypefaceUtils;
import words2.gui.android.util.UiHelper;
import words2.gui.android.view.EmptyFieldController;
import words2.gui.android.view.MaterialFieldView;

public class ReplayFragment extends GameOverFragment {

    /**
     * Static, so it is shared by every instance; when false, onShown never schedules playback on
     * its own.
     */
    public static boolean autoPlayOnShow = true;

    // view
    private RelativeLayout timeLineViewContainer;
    private RelativeLayout adContainer;
    private Button playRewardedVideoButton;
    private ScrollView timeScrollView;
    private TextView timeTextView;
    private RelativeLayout timeContainer;
    private MaterialFieldView[] fieldViews;
    private TextView[] scoreViews;
    private MenuItem playMenuItem;
    // model
    private int topPadding;
    /**
     * Pixel height of every word chip, and also the smallest time gap, in pixels, below which
     * neighbouring words of one player are pushed sideways.
     */
    private int wordHeight;
    /**
     * Half the difference between chip height and time-label height; word tops subtract it and
     * label tops add it.
     */
    private int wordOffset;
    /**
     * Pixels of timeline per tenth of a second; it converts move times to scroll offsets and back,
     * and is used as a divisor.
     */
    private int tenthSecondHeight;
    private int totalSeconds;
    private int wordShift;
    /**
     * Per player, the latest word reached at the current scroll position, or null;
     * PlayerWordController reads it to choose the path to draw.
     */
    private String[] currentWords;
    private Map<String, BitGrid> wordsByKey;
    /**
     * Per player, each word chip mapped to its pixel offset on the timeline (move tenths times
     * tenthSecondHeight).
     */
    private Map<TextView, Integer>[] wordTimes;
    /**
     * Chip to the word as stored in the move; chips show it uppercased, but scoring and path
     * lookup use this form.
     */
    private Map<TextView, String> wordTexts;
    private Typeface typeface;
    private ObjectAnimator autoScrollAnimator;
    private ColorStateList defaultTint;
    /**
     * Cached per-player tints; refreshScores compares them by reference to tell whether a chip is
     * already styled.
     */
    private ColorStateList[] playerTints;
    /**
     * Held in a field so the same listener instance can be passed when it is removed.
     */
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = this::refreshScores;

    private boolean isAutoScrolling() {
        return autoScrollAnimator != null;
    }

    private void onRewardedVideoClick(View view) {
        getHostActivity().showRewardedAd();
    }

    /**
     * Any touch cancels auto-scroll before the gesture detector sees the event, so only a double
     * tap can restart it.
     */
    private boolean onTimelineTouch(GestureDetector gestureDetector, View view, MotionEvent motionEvent) {
        stopAutoScroll();
        return gestureDetector.onTouchEvent(motionEvent);
    }

    /**
     * Converts the scroll offset back to elapsed time, then, per player, adds up the scores of
     * words at or above that offset, highlights those chips, dims the others and picks the one
     * with the largest offset as that player's current word.
     */
    private void refreshScores() {
        int scrollY = timeScrollView.getScrollY();
        // Integer division gives whole tenths, and times 100 gives milliseconds, capped at the
        // game length; e.g. tenthSecondHeight 6 and scrollY 125 give 20 tenths, so 2000 ms.
        String timeAsString = UiHelper.formatPreciseDuration(Math.min(scrollY / tenthSecondHeight * 100, totalSeconds * 1000));
        timeTextView.setText(timeAsString);
        for (int i = 0; i < wordTimes.length; i++) {
            int score = 0;
            int selectedTime = Integer.MIN_VALUE;
            TextView selectedWord = null;
            for (Map.Entry<TextView, Integer> entry : wordTimes[i].entrySet()) {
                TextView wordView = entry.getKey();
                Integer wordTime = entry.getValue();
                // Chips are placed topPadding (half the viewport) below the container top, so a
                // word counts once it scrolls up to about the middle of the viewport.
                if (wordTime <= scrollY) {
                    score += WordScorer.getInstance().scoreFor(wordTexts.get(wordView));
                    // Chips are restyled only when their tint changes, so repeated scroll events
                    // do no extra work.
                    if (wordView.getBackgroundTintList() != playerTints[i]) {
                        wordView.setTextColor(0xFFe0e0e0);
                        wordView.setBackgroundTintList(playerTints[i]);
                        wordView.setScaleX(1.0f);
                        wordView.setScaleY(1.0f);
                    }
                    // Strictly greater, so when two words share a time the one met first in
                    // HashMap iteration stays selected.
                    if (wordTime > selectedTime) {
                        selectedTime = wordTime;
                        selectedWord = wordView;
                    }
                } else {
                    if (wordView.getBackgroundTintList() != defaultTint) {
                        wordView.setTextColor(0xFF9E9E9E);
                        wordView.setBackgroundTintList(defaultTint);
                        wordView.setScaleX(0.95f);
                        wordView.setScaleY(0.95f);
                    }
                }
            }
            scoreViews[i].setText(String.valueOf(score));
            if (selectedWord != null) {
                String selectedWordText = wordTexts.get(selectedWord);
                // Invalidating only when the word changes keeps the board from redrawing on every
                // scroll step.
                if (!selectedWordText.equals(currentWords[i])) {
                    currentWords[i] = selectedWordText;
                    fieldViews[i].invalidate();
                }
            } else {
                if (currentWords[i] != null) {
                    currentWords[i] = null;
                    fieldViews[i].invalidate();
                }
            }
        }
    }

    /**
     * Does nothing if already running, if the fragment is not visible, or if the timeline is
     * already at its end.
     */
    private void startAutoScroll() {
        if (isAutoScrolling()) {
            return;
        }
        if (!isVisibleToUser()) {
            return;
        }
        int scrollY = timeScrollView.getScrollY();
        // The largest scroll offset: container height minus viewport height.
        int scrollYEnd = timeContainer.getHeight() - timeScrollView.getHeight();
        if (scrollY == scrollYEnd) {
            return;
        }
        autoScrollAnimator = ObjectAnimator.ofInt(timeScrollView, "scrollY", scrollY, scrollYEnd);
        // Whole seconds left to play; e.g. 1200 px left with tenthSecondHeight 6 is 200 tenths, so
        // 20 s.
        int autoScrollDuration = (scrollYEnd - scrollY) / tenthSecondHeight / 10;  // in integer seconds
        final float animationDurationScale = AnimatorUtils.getAnimatorDurationScale(getContext());
        // Negative when the container is shorter than the viewport.
        if (autoScrollDuration < 0) {
            autoScrollDuration = 0;
        }
        float speedFactor = 2.2f;
        // Plays at 2.2 times real time, divided by the system animator scale so that scale does
        // not change the speed; 20 s at scale 1 becomes 9090 ms. The 0.01 floor avoids dividing by
        // zero when the scale is 0.
        autoScrollDuration = (int) (autoScrollDuration * 1000 / speedFactor / Math.max(0.01f, animationDurationScale));
        autoScrollAnimator.setDuration(autoScrollDuration);
        autoScrollAnimator.setInterpolator(new LinearInterpolator());
        // When the animation finishes, this listener clears the animator and puts the play icon
        // back.
        autoScrollAnimator.addListener(new AutoScrollEndListener());
        autoScrollAnimator.start();
        // Relies on setupMenu having stored the play item.
        playMenuItem.setIcon(R.drawable.ic_pause);
        playMenuItem.setTitle(R.string.pause);
    }

    /**
     * INVISIBLE rather than GONE, so the timeline and ad panel keep their space while swapped.
     */
    private void showAdContainer(boolean showAd) {
        timeLineViewContainer.setVisibility(showAd ? View.INVISIBLE : View.VISIBLE);
        adContainer.setVisibility(showAd ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The menu may not be created yet, in which case setupMenu decides the enabled state.
     */
    private void enablePlayMenu() {
        if (playMenuItem != null) {
            playMenuItem.setEnabled(true);
        }
    }

    private void stopAutoScroll() {
        if (!isAutoScrolling()) {
            return;
        }
        autoScrollAnimator.cancel();
        autoScrollAnimator = null;
        playMenuItem.setIcon(R.drawable.ic_play_arrow);
        playMenuItem.setTitle(R.string.play);
    }

    /**
     * Moves a chip sideways by half its word length in wordShift steps, capped at three; e.g. a
     * 5-letter word with wordShift 20 moves 2.5 × 20 = 50 px.
     */
    private void shiftMargin(TextView view, boolean left, RelativeLayout.LayoutParams layoutParams) {
        float maxShiftSteps = wordTexts.get(view).length() / 2.0f;
        if (maxShiftSteps > 3) {
            maxShiftSteps = 3;
        }
        int shift = (int) (maxShiftSteps * wordShift);
        layoutParams.leftMargin += shift * (left ? -1 : 1);
    }

    /**
     * Adds one chip per move of player index, centred in that player's column at its time; it does
     * nothing for slots without a player.
     */
    private void layoutWords(int index) {
        if (getStatsHelper().getPlayCount() <= index) {
            return;
        }
        GamePlayMovesDto movesDto = getStatsHelper().getPlays().get(index).moves;
        int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.gameover_replay_timeline_margin);
        // The width is always split into four columns, whatever the player count.
        int columnWidth = (timeContainer.getWidth() - horizontalPadding * 2) / 4;

        int wordHorizontalPadding = getResources().getDimensionPixelSize(R.dimen.gameover_replay_word_h_padding);
        int wordVerticalPadding = getResources().getDimensionPixelSize(R.dimen.gameover_replay_word_v_padding);

        int lastWordTime = 0;
        RelativeLayout.LayoutParams lastWordLayoutParams = null;
        TextView lastWordView = null;
        // Null means the previous chip was not part of a close group.
        Boolean previousShiftLeft = null;

        for (GamePlayMovesDto.GamePlayMoveDto playMoveDto : movesDto.items) {
            RelativeLayout.LayoutParams wordLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, wordHeight);
            TextView wordView = new AppCompatTextView(getContext());
            wordView.setTypeface(typeface);
            wordView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.gameover_replay_word_size));
            wordView.setGravity(Gravity.CENTER);
            wordView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            wordView.setText(playMoveDto.word.toUpperCase(LanguageInfo.getLocale(getHostActivity().getLanguage())));
            wordView.setTextColor(0xFFe0e0e0);
            wordView.setBackgroundResource(R.drawable.replay_word_background);
            wordTexts.put(wordView, playMoveDto.word);

            // Measured before layout to get its natural width for centring in the column.
            wordView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int wordWidth = wordView.getMeasuredWidth();
            int wordTime = playMoveDto.tenthSeconds * tenthSecondHeight;
            wordTimes[index].put(wordView, wordTime);

            // E.g. padding 16, column width 100, index 2 and word width 60 give a left margin of
            // 16 + 200 + 20 = 236.
            wordLayoutParams.setMargins(horizontalPadding + columnWidth * index + (columnWidth - wordWidth) / 2, topPadding + wordTime - wordOffset, 0, 0);

            // words too close in time are pushed alternately left and right
            if (lastWordView != null) {
                // Only the immediately preceding chip is compared. In the first close pair the
                // earlier chip moves left and the new one right; later close chips alternate, and
                // a gap of at least wordHeight ends the group.
                if (wordTime - lastWordTime < wordHeight) {
                    Boolean shiftLeft;
                    if (previousShiftLeft != null) {
                        shiftLeft = !previousShiftLeft;
                    } else {
                        shiftLeft = false;
                        // These params are the object already attached to the previous chip, so
                        // editing them moves that chip on the next layout pass.
                        shiftMargin(lastWordView, true, lastWordLayoutParams);
                    }
                    shiftMargin(wordView, shiftLeft, wordLayoutParams);
                    previousShiftLeft = shiftLeft;
                } else {
                    previousShiftLeft = null;
                }
            }

            wordView.setLayoutParams(wordLayoutParams);
            wordView.setPadding(wordHorizontalPadding, wordVerticalPadding, wordHorizontalPadding, wordVerticalPadding);
            timeContainer.addView(wordView);

            lastWordTime = wordTime;
            lastWordView = wordView;
            lastWordLayoutParams = wordLayoutParams;
        }
    }

    /**
     * Places the time text at topPadding, sizes the background above it, centres the line on the
     * time text, and adds one label per second from 0 to totalSeconds inclusive.
     */
    private void layoutTimeLabels() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) timeTextView.getLayoutParams();
        layoutParams.setMargins(0, topPadding, 0, 0);
        View timeLineBackgroundView = getView().findViewById(R.id.time_line_background_view);
        layoutParams = (RelativeLayout.LayoutParams) timeLineBackgroundView.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, timeLineBackgroundView.getHeight() - topPadding - timeTextView.getHeight() / 2);

        View timeLineView = getView().findViewById(R.id.time_line_view);
        layoutParams = (RelativeLayout.LayoutParams) timeLineView.getLayoutParams();
        layoutParams.setMargins(0, topPadding + timeTextView.getHeight() / 2 - timeLineView.getHeight() / 2, 0, 0);
        for (int i = 0; i <= totalSeconds; i++) {
            RelativeLayout.LayoutParams labelLayoutParams = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.gameover_replay_time_label_width), RelativeLayout.LayoutParams.WRAP_CONTENT);
            TextView labelView = new AppCompatTextView(getContext());
            labelView.setTypeface(Typeface.DEFAULT_BOLD);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.gameover_replay_word_size) * 0.6f);
            labelView.setGravity(Gravity.CENTER);
            // Every fifth second shows minutes:seconds and the rest show a dash.
            labelView.setText(i % 5 == 0 ? UiHelper.formatMinutesSeconds(i) : "-");
            labelView.setTextColor(0xFF212121);
            // Label i sits i seconds of pixels below topPadding, on the same scale as the word
            // chips.
            labelLayoutParams.setMargins(0, topPadding + i * tenthSecondHeight * 10 + wordOffset, 0, 0);
            labelView.setLayoutParams(labelLayoutParams);
            timeContainer.addView(labelView);
        }
    }

    /**
     * Keys are the words the result grid reports; getPath finds a path only for a current word
     * that appears among them.
     */
    private void buildWordMap() {
        wordsByKey = new HashMap<>();
        for (Map.Entry<String, String> wordWithCoords : getResultLetterGrid().retrieveWordsWithCoords().entrySet()) {
            wordsByKey.put(wordWithCoords.getKey(), new BitGrid(getResultLetterGrid().size, wordWithCoords.getValue()));
        }
    }

    /**
     * Each board gets its own LetterGrid copied from the game's size and letters, a theme for its
     * player, and a controller that reads that player's current word.
     */
    private MaterialFieldView createField(View view, int fieldViewId, int index) {
        MaterialFieldView result = view.findViewById(fieldViewId);
        result.setTheme(new ReplayTheme(index));
        result.setTypeface(TypefaceUtils.getMonospaceTypeface(getContext()));
        result.setController(new PlayerWordController(new LetterGrid(getLetterGrid().size, getLetterGrid().letters), index));
        return result;
    }

    /**
     * Slots without a player get their board and score hidden; otherwise the name is shown in that
     * player's palette colour.
     */
    private void bindPlayerName(int playerNameViewId, int index) {
        if (getStatsHelper().getPlayCount() <= index) {
            fieldViews[index].setVisibility(View.INVISIBLE);
            scoreViews[index].setVisibility(View.INVISIBLE);
            return;
        }
        GamePlayDto playDto = getStatsHelper().getPlays().get(index);
        TextView textView = getView().findViewById(playerNameViewId);
        textView.setText(playDto.user.name);
        textView.setTextColor(UiHelper.getPalette1Color(index));
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setGravity(Gravity.CENTER);
    }

    private TextView createScoreView(View view, int scoreViewId, int index) {
        TextView result = view.findViewById(scoreViewId);
        result.setText("0");
        result.setTypeface(Typeface.DEFAULT_BOLD);
        result.setTextColor(UiHelper.getPalette1Color(index));
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_replay, container, false);

        timeLineViewContainer = view.findViewById(R.id.time_line_view_container);
        adContainer = view.findViewById(R.id.adContainerLayout);
        playRewardedVideoButton = view.findViewById(R.id.playRewardedVideoButton);
        playRewardedVideoButton.setOnClickListener(this::onRewardedVideoClick);
        timeScrollView = view.findViewById(R.id.time_scroll_view);
        timeContainer = view.findViewById(R.id.time_container);
        // Four slots in every array, one per possible player.
        fieldViews = new MaterialFieldView[4];
        fieldViews[0] = createField(view, R.id.field_1_view, 0);
        fieldViews[1] = createField(view, R.id.field_2_view, 1);
        fieldViews[2] = createField(view, R.id.field_3_view, 2);
        fieldViews[3] = createField(view, R.id.field_4_view, 3);
        scoreViews = new TextView[4];
        scoreViews[0] = createScoreView(view, R.id.playerName_1_score_view, 0);
        scoreViews[1] = createScoreView(view, R.id.playerName_2_score_view, 1);
        scoreViews[2] = createScoreView(view, R.id.playerName_3_score_view, 2);
        scoreViews[3] = createScoreView(view, R.id.playerName_4_score_view, 3);
        timeTextView = view.findViewById(R.id.time_text_view);

        currentWords = new String[4];
        totalSeconds = getHostActivity().getGameOverArgs().getDurationSeconds();
        typeface = TypefaceUtils.getMonospaceTypeface(getContext());
        //noinspection unchecked
        wordTimes = new HashMap[4];
        wordTexts = new HashMap<>();
        playerTints = new ColorStateList[4];
        // Transparent tint for chips whose time has not been reached yet.
        defaultTint = Words2Application.getUiHelper().getCachedColorStateList(Color.TRANSPARENT);
        for (int i = 0; i < wordTimes.length; i++) {
            wordTimes[i] = new HashMap<>();
            playerTints[i] = Words2Application.getUiHelper().getCachedColorStateList(UiHelper.getPalette1Color(i));
        }

        // A double tap resumes playback; onTimelineTouch has already stopped any running playback.
        GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTapEvent(MotionEvent motionEvent) {
                startAutoScroll();
                return true;
            }
        });
        // Fires for every scroll, whether it comes from a drag, the animator or scrollTo.
        timeScrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        timeScrollView.setOnTouchListener((touchedView, motionEvent) -> onTimelineTouch(gestureDetector, touchedView, motionEvent));

        // Must be set before any layout or refresh, since refreshScores and startAutoScroll divide
        // by it.
        tenthSecondHeight = getResources().getDimensionPixelSize(R.dimen.gameover_replay_tenth_second_height);

        // With rewarded ads enabled, the timeline stays hidden behind the ad panel until
        // resetReplayView.
        showAdContainer(getHostActivity().isRewardedAdEnabled());

        return view;
    }

    /**
     * Shows the timeline in place of the ad panel and enables the play item.
     */
    public void resetReplayView() {
        showAdContainer(false);
        enablePlayMenu();
    }

    @Override
    public void onPause() {
        stopAutoScroll();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The listener went to the window's observer when the view was attached, and the view is
        // already detached here.
        requireActivity().getWindow().getDecorView().getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onHidden() {
        stopAutoScroll();
    }

    @Override
    protected void onShown(boolean firstTime) {
        if (firstTime) {
            if (getHostActivity().isRewardedAdEnabled()) {
                timeLineViewContainer.setVisibility(View.INVISIBLE);
                getHostActivity().loadRewardedVideo();
            } else {
                enablePlayMenu();
                if (autoPlayOnShow) {
                    new Handler().postDelayed(() -> startAutoScroll(), 600);
                }
            }
        }
    }

    @Override
    protected int getMenuResId() {
        return R.menu.gameover_replay_toolbar_menu;
    }

    @Override
    protected void handleMenuItem(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.play) {
            if (!isAutoScrolling()) {
                startAutoScroll();
            } else {
                stopAutoScroll();
            }
        }
    }

    @Override
    protected void setupMenu(Menu menu) {
        // Kept because starting and stopping playback swap this item's icon and title.
        playMenuItem = menu.findItem(R.id.play);
        // Play stays disabled while the timeline is hidden; enablePlayMenu turns it back on.
        if (timeLineViewContainer.getVisibility() == View.INVISIBLE) {
            playMenuItem.setEnabled(false);
        }
    }

    @Override
    protected void onResultsReady(boolean isLatestResults) {
        // Chips must exist before any refresh, and buildWordMap fills wordsByKey, which getPath
        // reads; until then getPath returns null.
        layoutReplay();
        buildWordMap();
    }

    @Keep
    public void scrollTo(int factor) {
        int timeLineValue = factor * tenthSecondHeight / 100;
        timeScrollView.setScrollY(timeLineValue);
    }

    public void layoutReplay() {
        // Half the viewport above and below, so both time zero and the end time can reach the
        // viewport centre.
        topPadding = timeScrollView.getHeight() / 2;
        ViewGroup.LayoutParams lp = timeContainer.getLayoutParams();
        // E.g. 120 s with tenthSecondHeight 6 gives 7200 px plus both paddings, plus one more
        // tenth.
        lp.height = totalSeconds * 10 * tenthSecondHeight + topPadding * 2;
        lp.height += tenthSecondHeight;
        timeScrollView.requestLayout();

        int timeLabelHeight = getResources().getDimensionPixelSize(R.dimen.gameover_replay_time_label_height);
        int wordViewHeight = getResources().getDimensionPixelSize(R.dimen.gameover_replay_word_height);
        // Set before layoutTimeLabels and layoutWords, which both read these sizes.
        wordHeight = wordViewHeight;
        wordOffset = (wordViewHeight - timeLabelHeight) / 2;
        wordShift = wordViewHeight / 2;

        layoutTimeLabels();
        layoutWords(0);
        layoutWords(1);
        layoutWords(2);
        layoutWords(3);

        bindPlayerName(R.id.playerName_1_text_view, 0);
        bindPlayerName(R.id.playerName_2_text_view, 1);
        bindPlayerName(R.id.playerName_3_text_view, 2);
        bindPlayerName(R.id.playerName_4_text_view, 3);
    }

    /**
     * Gives each board the cell path of its player's current word; HashMap.get(null) returns null,
     * so a player with no word reached yet shows no path.
     */
    class PlayerWordController extends EmptyFieldController {

        private final int playerIndex;

        PlayerWordController(LetterGrid letterGrid, int playerIndex) {
            super(letterGrid);
            this.playerIndex = playerIndex;
        }

        @Override
        public BitGrid getPath() {
            if (currentWords == null) {
                return null;
            }
            if (wordsByKey == null) {
                return null;
            }
            return wordsByKey.get(currentWords[playerIndex]);
        }
    }

    /**
     * Runs stopAutoScroll when the animation ends, so state and icon are reset whether it finished
     * or was cancelled.
     */
    class AutoScrollEndListener extends AnimatorListenerAdapter {

        @Override
        public void onAnimationEnd(Animator animation) {
            stopAutoScroll();
        }
    }
}
