package words2.gui.android.activity.userprofile;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.EnumMap;
import java.util.Map;

import words2.common.dto.LanguageDto;
import words2.common.dto.UserDetailedStatsDto;
import words2.common.dto.UserLanguageStatsDto;
import words2.common.dto.UserTypeDto;
import words2.gui.android.Words2Application;
import words2.gui.android.activity.userprofile.chart.PlayHistory;
import words2.gui.android.comm.ResponseErrorHandler;

/**
 * The profile's user and, once loaded, their detailed statistics; kept across configuration
 * changes.
 */
public class UserProfileViewModel extends ViewModel {
	private final MutableLiveData<UserDetailedStatsDto> userDetails = new MutableLiveData<>();
	private ProfileArgs args;
	private UserDetailedStatsDto details;
	private Map<LanguageDto, UserLanguageStatsDto> languageStats;
	private PlayHistory chartData;
	private boolean friend;

	public void setArgs(ProfileArgs args) {
		this.args = args;
	}

	public ProfileArgs getArgs() {
		return args;
	}

	public boolean isRobot() {
		return args.user.type == UserTypeDto.ROBOT;
	}

	public long getUserId() {
		return args.user.id;
	}

	/** Asks the server for the details; the same LiveData gets every answer. */
	public LiveData<UserDetailedStatsDto> loadUserDetails(Activity activity) {
		Words2Application.getWordsApi().getUserDetailedStats(getUserId(), new ResponseErrorHandler<>(activity, this::onUserDetails));
		return userDetails;
	}

	private void onUserDetails(UserDetailedStatsDto details) {
		this.details = details;
		friend = details.isFriend;
		languageStats = new EnumMap<>(LanguageDto.class);
		for (UserLanguageStatsDto stats : details.userLanguageStats)
			languageStats.put(stats.language, stats);
		chartData = new PlayHistory(details.gamePlayStats);
		userDetails.setValue(details);
	}

	public void setFriend(boolean friend) {
		this.friend = friend;
	}

	public boolean isFriend() {
		return friend;
	}

	public boolean hasUserDetails() {
		return details != null;
	}

	public UserDetailedStatsDto getUserDetails() {
		return details;
	}

	public String getUserName() {
		return details.user.name;
	}

	/** Whether the loaded details hold stats of some language. */
	public boolean hasLanguageStats() {
		return languageStats != null && !languageStats.isEmpty();
	}

	public Map<LanguageDto, UserLanguageStatsDto> getLanguageStats() {
		return languageStats;
	}

	public PlayHistory getChartData() {
		return chartData;
	}

	/** The language's games of all grid sizes. */
	public int getGameCount(UserLanguageStatsDto stats) {
		return stats.numberOf3x3games + stats.numberOf4x4games + stats.numberOf5x5games;
	}

	/** The language with the most games; the first listed on a tie. */
	public LanguageDto getMostPlayedLanguage() {
		LanguageDto best = null;
		for (UserLanguageStatsDto stats : languageStats.values())
			if (best == null || getGameCount(stats) > getGameCount(languageStats.get(best)))
				best = stats.language;
		return best;
	}

	/** The given size when the language has games of it, else the first size (3 to 5) that has; the given size when none has. */
	public int getAvailableSize(LanguageDto language, int size) {
		UserLanguageStatsDto stats = hasLanguageStats() ? languageStats.get(language) : null;
		if (stats == null || gamesOfSize(stats, size) > 0)
			return size;
		for (int other = 3; other <= 5; other++)
			if (gamesOfSize(stats, other) > 0)
				return other;
		return size;
	}

	private static int gamesOfSize(UserLanguageStatsDto stats, int size) {
		return size == 3 ? stats.numberOf3x3games : size == 4 ? stats.numberOf4x4games : stats.numberOf5x5games;
	}
}
