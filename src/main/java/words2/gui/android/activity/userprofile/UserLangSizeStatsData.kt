/*
 * Per-size game counts for a user, with a nullable fastest full-completion value.
 */
package words2.gui.android.activity.userprofile

data class UserLangSizeStatsData(
    val size: Int,
    val numberOfGames: Int,
    val _100percentGames: Int,
	val fastest100PercentCompletion: Int?
)
