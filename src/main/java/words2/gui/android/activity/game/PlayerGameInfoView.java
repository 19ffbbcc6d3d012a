/*
 * Shows one player's name, score and progress bar. After inflation, bind sets the colors, the
 * progress total and the game play, and setScore pushes a score to both the bar and the points
 * text. updateScoreForTime replays the game play's recorded moves up to a given time. A null game
 * play means the local user: the name comes from preferences and time updates do nothing.
 */
package words2.gui.android.activity.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import words2.common.dto.GamePlayDto;
import words2.common.dto.GamePlayMovesDto;
import words2.gui.android.R;
import words2.gui.android.Words2Application;

public class PlayerGameInfoView extends RelativeLayout {
	private PlayerGameProgressView progressView;
	private TextView nameView;
	private TextView pointsView;
	private GamePlayDto gamePlay;
	private int score;

	public PlayerGameInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The child views exist only after this inflation, so bind, setScore and updateName need
		// it to have run first.
		LayoutInflater.from(getContext()).inflate(R.layout.view_game_player,
				this);

		progressView = findViewById(R.id.player_progress);
		nameView = findViewById(R.id.player_name);
		pointsView = findViewById(R.id.player_points);
	}

	public void setGamePlay(GamePlayDto gamePlay) {
		this.gamePlay = gamePlay;
	}

	private boolean hasGamePlay() {
		return this.gamePlay != null;
	}

	/**
	 * Replaces any game play set earlier; with showPoints true, gamePlay must not be null, and
	 * progress is measured against totalScore.
	 */
	public void bind(int totalScore, GamePlayDto gamePlay, int progressColor, int textColor, int backgroundColor, boolean showPoints) {
		this.gamePlay = gamePlay;

		// setup resets the bar to zero before setScore below sets the starting score.
		progressView.setup(totalScore, progressColor, backgroundColor);
		nameView.setTextColor(textColor);
		pointsView.setTextColor(textColor);

		updateName();
		if(showPoints) {
			// When showPoints is false the player starts at 0, and the score can then be revealed
			// move by move through updateScoreForTime.
			setScore(gamePlay.score, false);
		} else {
			setScore(0, false);
		}
	}

	public void setScore(int score, boolean showGained) {
		this.score = score;
		progressView.setProgress(score, showGained);
        pointsView.setText(String.valueOf(score));
	}

	public GamePlayDto getGamePlay() {
		return gamePlay;
	}

	void updateScoreForTime(long timeMilliseconds, boolean showGained) {
		if (!hasGamePlay()) {
			return;
		}
		int scoreForTime = 0;
		// moves are timed in tenths of a second
		int tenthSeconds = (int)(timeMilliseconds / 100);
		GamePlayMovesDto moves = gamePlay.moves;
		if (moves != null) {
			for (GamePlayMovesDto.GamePlayMoveDto gamePlayMoveDto : moves.items) {
				if (gamePlayMoveDto.tenthSeconds <= tenthSeconds) {
					scoreForTime += gamePlayMoveDto.score;
				}
			}
		}
		// The score is set only on a change, so repeated ticks at the same score do not restart
		// the gained-points animation.
		if (this.score != scoreForTime) {
			setScore(scoreForTime, showGained);
		}
	}

	void updateName() {
		nameView.setText(hasGamePlay() ? gamePlay.user.name : Words2Application.getPreferences().getUserName());
	}
}
