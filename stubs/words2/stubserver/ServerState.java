// Stand-in for the game's server, written for this project's tests and start command: the in-memory state
// (users, tokens, grids, games, plays, rooms, reports) and the rules that answer each request from it.
package words2.stubserver;

import com.google.gson.Gson;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.*;
import java.util.stream.Collectors;

import words.engine.WordScorer;
import words2.common.dto.*;
import words2.gui.android.util.GamePlayComparator;
import words2.gui.android.util.Md5Util;

final class ServerState {
	static final long START_DELAY_MS = 5000, GRACE_MS = 10000;
	static final double START_RATING = 1500;
	private static final GamePlayComparator RANKING = new GamePlayComparator();

	/** An error answer: the HTTP status and the ExceptionDto the client reads. */
	static final class Failure extends RuntimeException {
		final int status;
		final ExceptionDto exception;

		Failure(int status, ExceptionTypeDto type, String data) { super(type + " " + data); this.status = status; exception = new ExceptionDto(type, data); }
	}

	static final class User {
		final long id;
		final Date createdAt = new Date();
		String name, guest, google;
		Long roomId;
		Map<String, String> settings = new LinkedHashMap<>();
		final Set<Long> friends = new LinkedHashSet<>();
		final Map<LanguageDto, Double> rating = new EnumMap<>(LanguageDto.class);
		final List<String> logs = new ArrayList<>(), abuseReports = new ArrayList<>();

		User(long id) { this.id = id; this.name = "Player" + id; }
		UserDto dto() { return new UserDto(id, name, UserTypeDto.HUMAN); }
		double rating(LanguageDto language) { return rating.getOrDefault(language, START_RATING); }
	}

	static final class Grid {
		long id;
		LanguageDto language;
		int size, totalScore;
		String letters;
		Map<String, String> words;
		final List<Play> plays = new ArrayList<>();

		/**
		 * With a salt the words go out hashed for play, flagged with the opponents who found them
		 * (player 0 is the one who gets the game); without one as "word:coords" for results.
		 */
		LetterGridDto dto(String salt, List<GamePlayDto> opponents) {
			List<String> items = new ArrayList<>();
			words.forEach((word, coords) -> {
				int foundBy = 0;
				for (int i = 0; i < opponents.size(); i++) {
					for (GamePlayMovesDto.GamePlayMoveDto move : opponents.get(i).moves.items) {
						if (move.word.equals(word)) foundBy |= 2 << i;
					}
				}
				items.add(salt != null ? Md5Util.wordHash(salt, word, foundBy) : word + ":" + coords);
			});
			return new LetterGridDto(id, size, letters, salt != null ? LetterGridWordFormatDto.HASH : LetterGridWordFormatDto.WORD_WITH_COORDS,
					String.join(",", items), totalScore);
		}
	}

	static final class Game {
		final long id, startTime;
		final Grid grid;
		final int timeLimit;
		final String salt;
		final boolean stats;
		final Room room;
		boolean settled;
		final List<GamePlayDto> opponents = new ArrayList<>();
		final Set<Long> players = new LinkedHashSet<>();
		final Map<Long, GamePlayDto> standing = new LinkedHashMap<>();
		final Map<Long, Play> plays = new LinkedHashMap<>();

		Game(long id, Grid grid, int timeLimit, boolean stats, Room room, long startTime, String salt) {
			this.id = id; this.grid = grid; this.timeLimit = timeLimit; this.stats = stats; this.room = room; this.startTime = startTime; this.salt = salt;
		}
	}

	static final class Play {
		final User user;
		final Game game;
		final GamePlayDto dto;
		final long finishedAt = System.currentTimeMillis();
		double ratingAfter, ratingDifference;
		int position = 1;

		Play(User user, Game game, GamePlayDto dto) { this.user = user; this.game = game; this.dto = dto; }
	}

	static final class Room {
		long id, ownerId;
		LanguageDto language;
		int size, timeLimit, maxPlayers = 4;
		String password;
		Game game;
		final Map<Long, RoomMembershipDto> members = new LinkedHashMap<>();
	}

	final Random random = new Random();
	private long nextId = 1;
	final Map<Long, User> users = new LinkedHashMap<>();
	final Map<String, Long> tokens = new HashMap<>();
	final Map<Long, Grid> grids = new LinkedHashMap<>();
	final Map<Long, Game> games = new HashMap<>();
	final Map<Long, Room> rooms = new LinkedHashMap<>();
	/** Counted plays, in the order they finished. */
	final List<Play> plays = new ArrayList<>();
	final List<DictionarySuggestionsDto> suggestions = new ArrayList<>();
	final Set<Long> deleted = new LinkedHashSet<>();

	static Failure notFound(String what) { return new Failure(404, ExceptionTypeDto.RESOURCE_NOT_FOUND, what); }

	// ---- users ----

	User userForToken(String token) {
		Long id = token == null ? null : tokens.get(token);
		if (id == null || !users.containsKey(id)) throw new Failure(401, ExceptionTypeDto.AUTHENTICATION_ERROR, null);
		return users.get(id);
	}

	User user(long id) {
		return Optional.ofNullable(users.get(id)).orElseThrow(() -> notFound("user " + id));
	}

	String newToken(User user) {
		String token = UUID.randomUUID().toString();
		tokens.put(token, user.id);
		return token;
	}

	private static String credential(User user, AuthenticationTypeDto type) { return type == AuthenticationTypeDto.GOOGLE ? user.google : user.guest; }

	/** Finds the user of this credential, or makes one. */
	User authenticate(AuthenticationTypeDto type, String credential) {
		for (User user : users.values()) {
			if (credential.equals(credential(user, type))) return user;
		}
		User user = new User(nextId++);
		users.put(user.id, user);
		return link(user, type, credential);
	}

	User link(User me, AuthenticationTypeDto type, String credential) {
		for (User user : users.values()) {
			if (user != me && credential.equals(credential(user, type))) throw new Failure(409, ExceptionTypeDto.ACCOUNT_ALREADY_USED, null);
		}
		if (type == AuthenticationTypeDto.GOOGLE) me.google = credential;
		else me.guest = credential;
		return me;
	}

	UserDetailedDto detailed(User user) {
		return new UserDetailedDto(user.id, user.name, UserTypeDto.HUMAN, false, false, false, new Gson().toJson(user.settings), user.roomId);
	}

	void delete(User user) {
		leaveCurrentRoom(user);
		users.remove(user.id);
		tokens.values().removeIf(id -> id == user.id);
		for (User other : users.values()) other.friends.remove(user.id);
		deleted.add(user.id);
	}

	/**
	 * The friends and the user, ranked by rating in the game language that the user's settings hold (without one, all stand even);
	 * each friend with the user's wins, losses and draws against them on the grids both played.
	 */
	List<FriendDto> friends(User user) {
		String setting = user.settings.get("gameLanguage");
		LanguageDto language = setting == null ? null : LanguageDto.valueOf(setting);
		List<User> ranked = user.friends.stream().map(users::get).filter(Objects::nonNull).collect(Collectors.toList());
		ranked.add(user);
		ranked.sort(Comparator.comparingDouble((User friend) -> friend.rating(language)).reversed());
		List<FriendDto> result = new ArrayList<>();
		for (User friend : ranked) {
			int[] record = new int[3];
			for (Grid grid : grids.values()) {
				Play mine = firstPlay(grid, user), theirs = firstPlay(grid, friend);
				if (friend != user && mine != null && theirs != null) record[1 - Integer.signum(mine.dto.score - theirs.dto.score)]++;
			}
			result.add(new FriendDto(friend.dto(), record[0], record[2], record[1], friend.roomId));
		}
		return result;
	}

	private static Play firstPlay(Grid grid, User user) { return grid.plays.stream().filter(play -> play.user == user).findFirst().orElse(null); }

	// ---- statistics ----

	UserStatsDto userStats(long userId, LanguageDto language) {
		UserStatsDto stats = new UserStatsDto(userId);
		stats.rank = -1;
		User user = users.get(userId);
		stats.rating = user == null ? START_RATING : user.rating(language);
		stats.numberOfGames = plays.stream().filter(play -> play.user == user && play.game.grid.language == language).count();
		for (LeaderboardItemDto item : leaderboard(language, LeaderboardTypeDto.RATING, LeaderboardTimeRangeDto.ALL_TIME)) {
			if (item.getUserId() == userId) stats.rank = item.getPosition();
		}
		return stats;
	}

	UserLanguageStatsDto languageStats(User user, LanguageDto language) {
		UserLanguageStatsDto stats = new UserLanguageStatsDto(user.dto(), language, user.rating(language), 0, 0, 0, 0, 0);
		for (Play play : plays) {
			if (play.user != user || play.game.grid.language != language) continue;
			stats.score += play.dto.score;
			stats.numberOfGames++;
			stats.numberOfPos1 += play.position == 1 ? 1 : 0;
			stats.numberOfPos2 += play.position == 2 ? 1 : 0;
			stats.numberOfPos3 += play.position == 3 ? 1 : 0;
			int size = play.game.grid.size, millis = GamePlayComparator.getFinishTime(play.dto) * 100;
			boolean full = play.dto.score == play.game.grid.totalScore;
			if (size == 3) stats.numberOf3x3games++;
			if (size == 4) stats.numberOf4x4games++;
			if (size == 5) stats.numberOf5x5games++;
			if (!full) continue;
			if (size == 3) { stats._100percent3x3games++; stats.fastest100percent3x3TimeMillis = min(stats.fastest100percent3x3TimeMillis, millis); }
			if (size == 4) { stats._100percent4x4games++; stats.fastest100percent4x4TimeMillis = min(stats.fastest100percent4x4TimeMillis, millis); }
			if (size == 5) { stats._100percent5x5games++; stats.fastest100percent5x5TimeMillis = min(stats.fastest100percent5x5TimeMillis, millis); }
		}
		return stats;
	}

	private static Integer min(Integer a, int b) { return a == null || b < a ? b : a; }

	UserDetailedStatsDto detailedStats(User me, User user) {
		Set<LanguageDto> languages = EnumSet.noneOf(LanguageDto.class);
		List<GamePlayStatsDto> history = new ArrayList<>();
		for (Play play : plays) {
			if (play.user != user) continue;
			Grid grid = play.game.grid;
			languages.add(grid.language);
			history.add(new GamePlayStatsDto(play.game.id, grid.language, grid.size, new Date(play.game.startTime), play.dto.score, grid.totalScore, play.ratingAfter));
		}
		List<UserLanguageStatsDto> languageStats = new ArrayList<>();
		for (LanguageDto language : languages) languageStats.add(languageStats(user, language));
		return new UserDetailedStatsDto(user.dto(), me.friends.contains(user.id), user.createdAt, languageStats, history);
	}

	/** SCORE sums the scores of the plays in the range, RATING is the rating after the user's last play in it. */
	List<LeaderboardItemDto> leaderboard(LanguageDto language, LeaderboardTypeDto type, LeaderboardTimeRangeDto range) {
		long[] span = span(range);
		Map<Long, Double> values = new LinkedHashMap<>();
		for (Play play : plays) {
			if (play.game.grid.language != language || play.finishedAt < span[0] || play.finishedAt >= span[1] || !users.containsKey(play.user.id)) continue;
			if (type == LeaderboardTypeDto.SCORE) values.merge(play.user.id, (double) play.dto.score, Double::sum);
			else values.put(play.user.id, play.ratingAfter);
		}
		List<Map.Entry<Long, Double>> sorted = new ArrayList<>(values.entrySet());
		sorted.sort(Map.Entry.<Long, Double>comparingByValue().reversed());
		List<LeaderboardItemDto> items = new ArrayList<>();
		for (Map.Entry<Long, Double> entry : sorted) {
			User user = users.get(entry.getKey());
			items.add(new LeaderboardItemDto(items.size() + 1, user.id, UserTypeDto.HUMAN, user.name, entry.getValue()));
		}
		return items;
	}

	/** [from, to) in epoch millis; days and weeks (from Monday) in this machine's time zone. */
	static long[] span(LeaderboardTimeRangeDto range) {
		LocalDate today = LocalDate.now(), monday = today.with(DayOfWeek.MONDAY);
		LocalDate[] days;
		switch (range) {
			case TODAY: days = new LocalDate[] {today, today.plusDays(1)}; break;
			case YESTERDAY: days = new LocalDate[] {today.minusDays(1), today}; break;
			case THIS_WEEK: days = new LocalDate[] {monday, monday.plusDays(7)}; break;
			case LAST_WEEK: days = new LocalDate[] {monday.minusDays(7), monday}; break;
			default: return new long[] {Long.MIN_VALUE, Long.MAX_VALUE};
		}
		ZoneId zone = ZoneId.systemDefault();
		return new long[] {days[0].atStartOfDay(zone).toInstant().toEpochMilli(), days[1].atStartOfDay(zone).toInstant().toEpochMilli()};
	}

	// ---- letter grids ----

	Grid grid(long id) {
		return Optional.ofNullable(grids.get(id)).orElseThrow(() -> notFound("letter grid " + id));
	}

	Grid newGrid(LanguageDto language, int size) {
		List<String> words = Grids.words(language);
		Grid grid = new Grid();
		grid.id = nextId++;
		grid.language = language;
		grid.size = size;
		grid.letters = Grids.draw(words, size, random);
		grid.words = Grids.find(words, size, grid.letters);
		for (String word : grid.words.keySet()) grid.totalScore += WordScorer.getInstance().scoreFor(word);
		grids.put(grid.id, grid);
		return grid;
	}

	List<LeaderboardItemDto> gridLeaderboard(Grid grid) {
		List<Play> sorted = new ArrayList<>(grid.plays);
		sorted.sort((a, b) -> RANKING.compare(a.dto, b.dto));
		List<LeaderboardItemDto> items = new ArrayList<>();
		for (Play play : sorted) {
			List<GamePlayMovesDto.GamePlayMoveDto> moves = play.dto.moves.items;
			// the value packs the score and the time of the last move, as LeaderboardBuilder unpacks it
			int millis = moves.isEmpty() ? 0 : moves.get(moves.size() - 1).tenthSeconds * 100;
			items.add(new LeaderboardItemDto(items.size() + 1, play.user.id, UserTypeDto.HUMAN, play.dto.user.name, play.dto.score * 1_000_000.0 + millis));
		}
		return items;
	}

	LetterGridScoreDistributionDto scoreDistribution(Grid grid) {
		LetterGridScoreDistributionDto dto = new LetterGridScoreDistributionDto(grid.id);
		for (Play play : grid.plays) dto.numberOfPlayersForScore.merge(play.dto.score, 1, Integer::sum);
		return dto;
	}

	LetterGridWordsStatisticsDto wordStatistics(Grid grid) {
		LetterGridWordsStatisticsDto dto = new LetterGridWordsStatisticsDto(grid.id);
		dto.numberOfGames = grid.plays.size();
		for (Play play : grid.plays) {
			for (String word : validWords(grid, play.dto)) dto.wordStats.computeIfAbsent(word, w -> new WordStatsDto()).found++;
		}
		return dto;
	}

	private static Set<String> validWords(Grid grid, GamePlayDto play) {
		return play.moves.items.stream().map(move -> move.word).filter(grid.words::containsKey).collect(Collectors.toCollection(LinkedHashSet::new));
	}

	// ---- games ----

	private Game newGame(Grid grid, int timeLimit, boolean stats, Room room, long startTime) {
		Game game = new Game(nextId++, grid, timeLimit, stats, room, startTime, Long.toHexString(random.nextLong()));
		games.put(game.id, game);
		return game;
	}

	private GameDto gameDto(Game game, Set<Long> userIds) {
		GameDto dto = new GameDto(game.id, game.timeLimit, game.grid.dto(game.salt, game.opponents), game.salt);
		dto.opponentGamePlays.addAll(game.opponents);
		for (long id : userIds) dto.userStats.add(userStats(id, game.grid.language));
		return dto;
	}

	/** A solo game, on a grid of this language and size that another user played (their best 3 plays) when there is one. */
	GameDto createGame(User me, LanguageDto language, int timeLimit, int size, boolean stats) {
		Grid grid = null;
		for (Grid candidate : grids.values()) {
			if (stats && candidate.language == language && candidate.size == size && firstPlay(candidate, me) == null
					&& candidate.plays.stream().anyMatch(p -> users.containsKey(p.user.id))) grid = candidate;
		}
		Game game = newGame(grid != null ? grid : newGrid(language, size), timeLimit, stats, null, System.currentTimeMillis());
		game.players.add(me.id);
		Set<Long> statsOf = new LinkedHashSet<>();
		if (stats) statsOf.add(me.id);
		if (grid != null) {
			List<Play> others = new ArrayList<>(grid.plays);
			others.sort((a, b) -> RANKING.compare(a.dto, b.dto));
			for (Play play : others) {
				if (statsOf.size() < 4 && users.containsKey(play.user.id) && statsOf.add(play.user.id)) game.opponents.add(play.dto);
			}
		}
		return gameDto(game, statsOf);
	}

	/** The play as the server counts it: its own user, and the score of the distinct grid words among its moves. */
	private static GamePlayDto scored(User user, Game game, GamePlayDto sent) {
		GamePlayDto play = new GamePlayDto(user.dto(), sent != null && sent.moves != null ? sent.moves : new GamePlayMovesDto());
		for (String word : validWords(game.grid, play)) play.score += WordScorer.getInstance().scoreFor(word);
		return play;
	}

	/** Positions and rating changes (Elo against every other play of the game), then counts the plays. */
	private void conclude(Game game, List<Play> finished) {
		LanguageDto language = game.grid.language;
		double[] differences = new double[finished.size()];
		for (int i = 0; i < finished.size(); i++) {
			Play play = finished.get(i);
			List<GamePlayDto> others = new ArrayList<>(game.opponents);
			for (Play other : game.plays.values()) {
				if (other != play) others.add(other.dto);
			}
			for (GamePlayDto other : others) {
				if (RANKING.compare(other, play.dto) < 0) play.position++;
				double opponentRating = users.containsKey(other.user.id) ? users.get(other.user.id).rating(language) : START_RATING;
				double expected = 1 / (1 + Math.pow(10, (opponentRating - play.user.rating(language)) / 400));
				double actual = (1 + Integer.signum(play.dto.score - other.score)) / 2.0;
				if (game.stats) differences[i] += 32 * (actual - expected) / others.size();
			}
		}
		for (int i = 0; i < finished.size(); i++) {
			Play play = finished.get(i);
			play.ratingDifference = differences[i];
			if (game.stats) {
				play.user.rating.put(language, play.user.rating(language) + differences[i]);
				game.grid.plays.add(play);
				plays.add(play);
			}
			play.ratingAfter = play.user.rating(language);
		}
	}

	private GameResultDto result(User me, Game game) {
		Play play = game.plays.get(me.id);
		GameResultDto dto = new GameResultDto(game.id, game.grid.dto(null, List.of()), play.dto, languageStats(me, game.grid.language), play.ratingDifference);
		dto.opponentGamePlays.addAll(game.opponents);
		for (Play other : game.plays.values()) {
			if (other != play) dto.opponentGamePlays.add(other.dto);
		}
		dto.opponentGamePlays.sort(RANKING);
		return dto;
	}

	GameResultDto finishGame(User me, long gameId, GameSolutionDto solution) {
		Game game = games.get(gameId);
		if (game == null || game.room != null || !game.players.contains(me.id)) throw notFound("game " + gameId);
		if (!game.plays.containsKey(me.id)) {
			Play play = new Play(me, game, scored(me, game, solution.gamePlay));
			game.plays.put(me.id, play);
			conclude(game, List.of(play));
		}
		return result(me, game);
	}

	private Game liveGame(User me, long roomId, long gameId) {
		Game game = games.get(gameId);
		if (game == null || game.room == null || game.room.id != roomId || !(game.players.contains(me.id) || game.plays.containsKey(me.id))) {
			throw notFound("game " + gameId);
		}
		return game;
	}

	GameStandingDto updateLiveGame(User me, long roomId, long gameId, GameSolutionDto solution) {
		Game game = liveGame(me, roomId, gameId);
		if (!game.settled) game.standing.put(me.id, scored(me, game, solution.gamePlay));
		GameStandingDto dto = new GameStandingDto(game.id);
		for (long id : game.players) {
			GamePlayDto play = game.plays.containsKey(id) ? game.plays.get(id).dto : game.standing.get(id);
			if (play != null) dto.gamePlays.add(play);
		}
		return dto;
	}

	/** Null until every player has sent a solution or the time is up; GAME_TIMEOUT for a solution after that. */
	GameResultDto finishLiveGame(User me, long roomId, long gameId, GameSolutionDto solution) {
		Game game = liveGame(me, roomId, gameId);
		if (!game.settled && !game.plays.containsKey(me.id)) game.plays.put(me.id, new Play(me, game, scored(me, game, solution.gamePlay)));
		settle(game);
		if (!game.plays.containsKey(me.id)) throw new Failure(409, ExceptionTypeDto.GAME_TIMEOUT, null);
		return game.settled ? result(me, game) : null;
	}

	/** Ends a room's game once all its players sent a solution or its time (plus grace) is over; the winner gets a point. */
	private void settle(Game game) {
		if (game == null || game.settled) return;
		if (System.currentTimeMillis() < game.startTime + game.timeLimit * 1000L + GRACE_MS && !game.plays.keySet().containsAll(game.players)) return;
		for (long id : game.players) {
			if (!game.plays.containsKey(id) && game.standing.containsKey(id) && users.containsKey(id)) {
				game.plays.put(id, new Play(users.get(id), game, game.standing.get(id)));
			}
		}
		List<Play> finished = new ArrayList<>(game.plays.values());
		conclude(game, finished);
		game.settled = true;
		Room room = game.room;
		for (Play play : finished) {
			if (play.position == 1 && room.members.containsKey(play.user.id)) room.members.get(play.user.id).points++;
		}
		if (room.game == game) {
			room.game = null;
			for (RoomMembershipDto member : room.members.values()) member.state = RoomMembershipStateDto.IN_ROOM;
		}
	}

	// ---- rooms ----

	Room room(long id) {
		Room room = Optional.ofNullable(rooms.get(id)).orElseThrow(() -> notFound("room " + id));
		settle(room.game);
		return room;
	}

	RoomDto roomDto(Room room) {
		RoomDto dto = new RoomDto(room.id, room.language, room.size, room.timeLimit, room.maxPlayers);
		dto.password = room.password;
		room.members.forEach((id, member) -> dto.members.add(new RoomMembershipDto(users.get(id).dto(), id == room.ownerId, member.state, member.points)));
		if (room.game != null) {
			dto.game = gameDto(room.game, room.game.players);
			// a play for each player; the route leaves out the asking user's own
			for (long id : room.game.players) {
				if (users.containsKey(id)) dto.game.opponentGamePlays.add(new GamePlayDto(users.get(id).dto(), new GamePlayMovesDto()));
			}
			dto.gameStartTime = new Date(room.game.startTime);
		}
		return dto;
	}

	RoomDto createRoom(User me, LanguageDto language, int timeLimit, int size, String password) {
		leaveCurrentRoom(me);
		Room room = new Room();
		room.id = nextId++;
		room.ownerId = me.id;
		rooms.put(room.id, room);
		room.members.put(me.id, new RoomMembershipDto(null, true, RoomMembershipStateDto.IN_ROOM, 0));
		me.roomId = room.id;
		return updateRoom(room, language, size, timeLimit, null, password);
	}

	RoomDto updateRoom(Room room, LanguageDto language, int size, int timeLimit, Integer maxPlayers, String password) {
		room.language = language;
		room.size = size;
		room.timeLimit = timeLimit;
		if (maxPlayers != null) room.maxPlayers = maxPlayers;
		room.password = password;
		return roomDto(room);
	}

	/** Joins (password, then room size checked) and sets the member's state; a game starts when all are READY. */
	RoomDto updateMember(Room room, User user, RoomMembershipStateDto state, String password) {
		RoomMembershipDto member = room.members.get(user.id);
		if (member == null) {
			if (room.password != null && !room.password.equals(password)) throw new Failure(409, ExceptionTypeDto.PASSWORD_REQUIRED, null);
			if (room.members.size() >= room.maxPlayers) throw new Failure(409, ExceptionTypeDto.ROOM_FULL, null);
			leaveCurrentRoom(user);
			member = new RoomMembershipDto(null, false, RoomMembershipStateDto.IN_ROOM, 0);
			room.members.put(user.id, member);
			user.roomId = room.id;
		}
		Game game = room.game;
		if (state != RoomMembershipStateDto.IN_ROOM && game != null && !game.players.contains(user.id)) {
			long left = game.startTime + game.timeLimit * 1000L - System.currentTimeMillis();
			throw new Failure(409, ExceptionTypeDto.GAME_IN_PROGRESS, String.valueOf(Math.max(0, left)));
		}
		member.state = state;
		if (game == null && room.members.values().stream().allMatch(m -> m.state == RoomMembershipStateDto.READY)) {
			room.game = newGame(newGrid(room.language, room.size), room.timeLimit, true, room, System.currentTimeMillis() + START_DELAY_MS);
			room.game.players.addAll(room.members.keySet());
		}
		return roomDto(room);
	}

	/** Ownership passes to the next member; the last one out closes the room. */
	RoomDto leave(Room room, User user) {
		room.members.remove(user.id);
		if (Objects.equals(user.roomId, room.id)) user.roomId = null;
		if (room.game != null && !room.game.plays.containsKey(user.id)) room.game.players.remove(user.id);
		if (room.members.isEmpty()) rooms.remove(room.id);
		else if (room.ownerId == user.id) room.ownerId = room.members.keySet().iterator().next();
		return roomDto(room);
	}

	private void leaveCurrentRoom(User user) {
		if (user.roomId != null && rooms.containsKey(user.roomId)) leave(rooms.get(user.roomId), user);
		user.roomId = null;
	}

	RoomDto resetPoints(Room room) {
		for (RoomMembershipDto member : room.members.values()) member.points = 0;
		return roomDto(room);
	}
}
