package words2.gui.android.activity.game;

import words.engine.BitGrid;
import words.engine.LetterGrid;

import words2.gui.android.view.BoardTouchHandler;
import words2.gui.android.view.MaterialFieldView;

/**
 * The interactive board: a traced word goes to the game when the finger lifts, and the path of a
 * hinted word is the board's hint path, drawn with arrows.
 */
public class WordEntryController extends BoardTouchHandler {
	private final BaseGameActivity game;
	private BitGrid hint;

	public WordEntryController(BaseGameActivity game, LetterGrid board, MaterialFieldView fieldView) {
		super(board, fieldView);
		this.game = game;
	}

	@Override
	protected void onWordChanged(String word) {
		currentWord = word;
		// The super constructor resets the board before game is set.
		if (game != null) game.onWordChanged(word);
	}

	@Override
	protected void onWordSubmitted(String word) {
		game.onWordSubmitted(word);
	}

	@Override
	public void rotateBoard() {
		// The board turns; the hint path turns with it.
		super.rotateBoard();
		if (hint != null) hint.rotate();
	}

	@Override
	public BitGrid getHintPath() {
		return hint;
	}

	void setHint(BitGrid hint) {
		this.hint = hint;
		fieldView.invalidate();
	}
}
