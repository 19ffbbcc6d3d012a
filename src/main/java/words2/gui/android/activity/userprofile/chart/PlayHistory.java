package words2.gui.android.activity.userprofile.chart;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import words2.common.dto.GamePlayStatsDto;
import words2.common.dto.LanguageDto;

/**
 * A user's past plays, oldest first, read per language and per day (days counted from the epoch
 * in the device's time zone).
 */
public class PlayHistory {
	private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;
	private final List<GamePlayStatsDto> plays;

	public PlayHistory(List<GamePlayStatsDto> plays) {
		// Copied and sorted by start time, so getFirstDay's first match is the earliest play.
		this.plays = new ArrayList<>(plays);
		this.plays.sort((a, b) -> a.startedAt.compareTo(b.startedAt));
	}

	public static long dayOf(Date date) {
		long time = date.getTime();
		// Adding the zone offset at that instant makes days turn at local midnight. At UTC+2,
		// 23:30 UTC counts as the next day.
		return (time + TimeZone.getDefault().getOffset(time)) / DAY_MILLIS;
	}

	public static long today() {
		return dayOf(new Date());
	}

	/** The day of the language's first play; today when there is none. */
	public long getFirstDay(LanguageDto language) {
		for (GamePlayStatsDto play : plays)
			if (play.language == language)
				return dayOf(play.startedAt);
		return today();
	}

	/** The language's plays from the given day on. */
	public List<GamePlayStatsDto> getPlays(LanguageDto language, long fromDay) {
		List<GamePlayStatsDto> result = new ArrayList<>();
		for (GamePlayStatsDto play : plays)
			if (play.language == language && dayOf(play.startedAt) >= fromDay)
				result.add(play);
		return result;
	}

	/** The language's plays of each day from the given day through today; a day without plays gets an empty list. */
	public List<List<GamePlayStatsDto>> getDays(LanguageDto language, long fromDay) {
		List<List<GamePlayStatsDto>> days = new ArrayList<>();
		// One list per day from fromDay through today, both included. today() is read again on
		// each pass.
		for (long day = fromDay; day <= today(); day++)
			days.add(new ArrayList<>());
		for (GamePlayStatsDto play : getPlays(language, fromDay)) {
			long day = dayOf(play.startedAt);
			// Plays dated after today are dropped rather than indexed past the end.
			if (day - fromDay < days.size())
				days.get((int) (day - fromDay)).add(play);
		}
		return days;
	}
}
