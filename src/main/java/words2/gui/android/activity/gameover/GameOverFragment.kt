package words2.gui.android.activity.gameover

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import words2.common.dto.GameResultDto
import words2.common.dto.LetterGridDto
import words2.gui.android.util.ActivityFragment
import words2.gui.android.util.doOnGlobalLayout

open class GameOverFragment : ActivityFragment<GameOverActivity>() {

    private var gameResult: GameResultDto? = null
    private var statsHelper: GameRanking? = null
    private var letterGrid: LetterGridDto? = null

    /**
     * The result and grid are saved under the same keys that onCreate reads back on restore.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("resultDto", gameResult)
        outState.putSerializable("letterGridDto", letterGrid)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (gameResult != null) {
            // Results are redrawn only after layout, so subclasses can measure views; false marks
            // results that were set before the view existed.
            view.doOnGlobalLayout { onResultsReady(false) }
        }
    }

    fun getLetterGrid(): LetterGridDto? = letterGrid

    protected fun getResultLetterGrid(): LetterGridDto? = gameResult?.letterGrid

    // Subclasses override this to supply their menu; 0 means none.
    protected open fun getMenuResId(): Int = 0

    protected fun getGameResult(): GameResultDto? = gameResult

    /**
     * The ranking is built lazily from the current result and cached; null until a result exists.
     */
    protected fun getStatsHelper(): GameRanking? {
        val gameResult = gameResult ?: return null
        if (statsHelper == null) {
            statsHelper = GameRanking(gameResult)
        }

        return statsHelper
    }

    protected open fun handleMenuItem(item: MenuItem?) {}

    protected open fun setupMenu(menu: Menu?) {}

    fun setLetterGrid(letterGrid: LetterGridDto?) {
        this.letterGrid = letterGrid
    }

    protected fun setGameResult(gameResult: GameResultDto?) {
        this.gameResult = gameResult
        // the ranking of an earlier result is built again from this one
        statsHelper = null
        // Results are reported immediately only when all three checks pass; otherwise onViewCreated
        // reports them after layout.
        if (isAdded && activity != null && view != null) {
            onResultsReady(true)
        }
    }

    protected open fun onResultsReady(isLatestResults: Boolean) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // The grid is restored before the result so onResultsReady can see it.
            letterGrid = savedInstanceState.getSerializable("letterGridDto") as LetterGridDto?
            setGameResult(savedInstanceState.getSerializable("resultDto") as GameResultDto?)
        }
        super.onCreate(savedInstanceState)
    }

    companion object Defaults
}
