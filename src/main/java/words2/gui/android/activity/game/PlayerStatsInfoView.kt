/*
 * Shows one player's name, rating, game count and rank in an inflated sub-layout. The text views
 * are looked up only in onFinishInflate, so bindStats must come after inflation or the lateinit
 * fields throw.
 */
package words2.gui.android.activity.game

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView

import words2.common.dto.UserStatsDto
import words2.gui.android.R
import words2.gui.android.util.UiHelper

class PlayerStatsInfoView : RelativeLayout {

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    private lateinit var nameTextView: TextView
    private lateinit var ratingTextView: TextView
    private lateinit var numberOfGamesTextView: TextView
    private lateinit var rankTextView: TextView

    fun bindStats(name: String, playerIndex: Int, stats: UserStatsDto) {
        nameTextView.text = name
        // The name background is the second palette's color at the player's index.
        nameTextView.setBackgroundColor(UiHelper.getPalette2Color(playerIndex))
        // Rating is rounded to a whole number, so 1523.6 shows as 1524.
        ratingTextView.text = "%.0f".format(stats.rating)
        numberOfGamesTextView.text = stats.numberOfGames.toString()
        stats.rank.let {
            // Rank -1 shows the not-applicable string, and rank 3 shows as #3.
            rankTextView.text = when (it) {
                -1L -> resources.getString(R.string.not_applicable)
                else -> "#$it"
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Inflating into this view attaches the rows as children before the lookups below.
        LayoutInflater.from(context).inflate(R.layout.view_game_playerstats, this)
        nameTextView = findViewById(R.id.player_name_text_view)!!
        ratingTextView = findViewById(R.id.player_rating_text_view)!!
        numberOfGamesTextView = findViewById(R.id.player_numberofgames_text_view)!!
        rankTextView = findViewById(R.id.player_rank_text_view)!!
    }
}
