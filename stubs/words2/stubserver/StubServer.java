// Stand-in for the game's server, written for this project's tests and start command: a small HTTP server
// on 127.0.0.1 that serves every path and method the app's comm/request classes build, answering JSON
// (Gson over words2.common.dto) from the in-memory state in ServerState. Start it from a test with
// StubServer.start(0), or on its own with: java words2.stubserver.StubServer [port]  (prints its URL).
package words2.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import words2.common.dto.*;

public final class StubServer {
	/** Dates go out as epoch millis, which is how the client reads them. */
	static final Gson GSON = new GsonBuilder()
			.registerTypeAdapter(Date.class, (JsonSerializer<Date>) (date, type, context) -> new JsonPrimitive(date.getTime()))
			.create();
	private static final Object NO_BODY = new Object();
	private static final Pattern USER_AGENT = Pattern.compile("^words2-(\\d+)-");

	private final HttpServer http;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final ServerState state = new ServerState();
	private volatile int minimumVersionCode;

	private StubServer(HttpServer http) {
		this.http = http;
	}

	/** Starts on 127.0.0.1 at the given port, 0 for any free one. */
	public static StubServer start(int port) {
		try {
			StubServer server = new StubServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
			server.http.createContext("/", server::handle);
			server.http.setExecutor(server.executor);
			server.http.start();
			return server;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void main(String[] args) throws InterruptedException {
		StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(server.getUrl());
		Thread.currentThread().join();
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + getPort();
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	/** Requests whose User-Agent carries a lower version code are answered 410 (app too old); 0 = never. */
	public void setMinimumVersionCode(int code) {
		minimumVersionCode = code;
	}

	// ---- state a test may check (users and rooms as GET /users/{id} and GET /rooms/{id} answer them, or null) ----

	public List<UserDto> users() {
		synchronized (state) { return state.users.values().stream().map(ServerState.User::dto).collect(Collectors.toList()); }
	}

	public UserDetailedDto user(long id) {
		synchronized (state) { return state.users.containsKey(id) ? state.detailed(state.users.get(id)) : null; }
	}

	public RoomDto room(long id) {
		synchronized (state) { return state.rooms.containsKey(id) ? state.roomDto(state.room(id)) : null; }
	}

	public Set<Long> friendIds(long userId) {
		synchronized (state) { return new LinkedHashSet<>(state.user(userId).friends); }
	}

	public List<String> logs(long userId) {
		synchronized (state) { return new ArrayList<>(state.user(userId).logs); }
	}

	/** Abuse reports sent by this user. */
	public List<String> abuseReports(long userId) {
		synchronized (state) { return new ArrayList<>(state.user(userId).abuseReports); }
	}

	public List<DictionarySuggestionsDto> suggestions() {
		synchronized (state) { return new ArrayList<>(state.suggestions); }
	}

	public Set<Long> deletedUserIds() {
		synchronized (state) { return new LinkedHashSet<>(state.deleted); }
	}

	// ---- HTTP ----

	private void handle(HttpExchange exchange) {
		int status = 200;
		Object result;
		try {
			Matcher agent = USER_AGENT.matcher(String.valueOf(exchange.getRequestHeaders().getFirst("User-Agent")));
			if (minimumVersionCode > 0 && (!agent.find() || Integer.parseInt(agent.group(1)) < minimumVersionCode)) {
				throw new ServerState.Failure(410, ExceptionTypeDto.CLIENT_ERROR, null);
			}
			// the path arrives as the raw bytes the client sent (the word of a definition request is not encoded)
			String rawPath = new String(exchange.getRequestURI().getRawPath().getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
			List<String> path = new ArrayList<>();
			for (String segment : rawPath.split("/")) {
				if (!segment.isEmpty()) path.add(URLDecoder.decode(segment.replace("+", "%2B"), StandardCharsets.UTF_8));
			}
			Map<String, String> query = new HashMap<>();
			String rawQuery = exchange.getRequestURI().getRawQuery();
			for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			synchronized (state) {
				result = route(exchange, exchange.getRequestMethod(), path, query, body);
			}
		} catch (ServerState.Failure failure) {
			status = failure.status;
			result = failure.exception;
		} catch (IllegalArgumentException | JsonParseException | NullPointerException e) {
			status = 400;
			result = new ExceptionDto(ExceptionTypeDto.CLIENT_ERROR, e.getMessage());
		} catch (RuntimeException | IOException e) {
			e.printStackTrace();
			status = 500;
			result = new ExceptionDto(ExceptionTypeDto.SERVER_ERROR, e.getMessage());
		}
		try {
			byte[] bytes = result == NO_BODY ? new byte[0] : GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "application/json;charset=utf-8");
			exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
			exchange.getResponseBody().write(bytes);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			exchange.close();
		}
	}

	private Object route(HttpExchange exchange, String method, List<String> path, Map<String, String> query, String body) {
		ServerState s = state;
		if (path.equals(List.of("auth")) && (method.equals("POST") || method.equals("PUT"))) {
			AuthenticationTypeDto type = AuthenticationTypeDto.valueOf(query.get("type"));
			ServerState.User user = method.equals("POST") ? s.authenticate(type, body)
					: s.link(s.userForToken(exchange.getRequestHeaders().getFirst("X-Auth-Token")), type, body);
			exchange.getResponseHeaders().add("X-Auth-Token", s.newToken(user));
			return user.dto();
		}
		ServerState.User me = s.userForToken(exchange.getRequestHeaders().getFirst("X-Auth-Token"));
		// the shape of the request: numbers (ids) and a dictionary's language and word become '#'
		boolean dictionary = !path.isEmpty() && path.get(0).equals("dictionaries");
		StringBuilder shape = new StringBuilder(method).append(' ');
		for (int i = 0; i < path.size(); i++) {
			shape.append('/').append(path.get(i).matches("\\d+") || (dictionary && i % 2 == 1) ? "#" : path.get(i));
		}
		long id1 = path.size() > 1 && path.get(1).matches("\\d+") ? Long.parseLong(path.get(1)) : 0;
		long id3 = path.size() > 3 && path.get(3).matches("\\d+") ? Long.parseLong(path.get(3)) : 0;
		Function<String, Integer> number = name -> query.containsKey(name) ? Integer.valueOf(query.get(name)) : null;
		LanguageDto language = dictionary ? LanguageDto.valueOf(path.get(1)) : query.containsKey("language") ? LanguageDto.valueOf(query.get("language")) : null;
		Object result = switch (shape.toString()) {
			case "GET /dictionaries/#/definitions/#" -> {
				if (!Grids.words(language).contains(path.get(3))) throw ServerState.notFound("word " + path.get(3));
				yield new WordDefinitionsDto(language, path.get(3));
			}
			case "POST /dictionaries/#/suggestions" -> noBody(s.suggestions.add(GSON.fromJson(body, DictionarySuggestionsDto.class)));
			case "POST /games" -> s.createGame(me, language, number.apply("timeLimit"), number.apply("size"), Boolean.parseBoolean(query.get("stats")));
			case "POST /games/#/solution" -> s.finishGame(me, id1, GSON.fromJson(body, GameSolutionDto.class));
			case "GET /leaderboard" -> s.leaderboard(language, LeaderboardTypeDto.valueOf(query.get("type")), LeaderboardTimeRangeDto.valueOf(query.get("timeRange")));
			case "GET /lettergrids/#/leaderboard" -> s.gridLeaderboard(s.grid(id1));
			case "GET /lettergrids/#/scoredistribution" -> s.scoreDistribution(s.grid(id1));
			case "GET /lettergrids/#/wordstats" -> s.wordStatistics(s.grid(id1));
			case "POST /rooms" -> s.createRoom(me, language, number.apply("timeLimit"), number.apply("size"), query.get("password"));
			case "GET /rooms/#" -> s.roomDto(s.room(id1));
			case "PUT /rooms/#" -> s.updateRoom(s.room(id1), language, number.apply("size"), number.apply("timeLimit"), number.apply("maxNumberOfPlayers"), query.get("password"));
			case "DELETE /rooms/#/points" -> s.resetPoints(s.room(id1));
			case "PUT /rooms/#/users/#" -> s.updateMember(s.room(id1), s.user(id3), GSON.fromJson(body, RoomMembershipStateDto.class), query.get("password"));
			case "DELETE /rooms/#/users/#" -> s.leave(s.room(id1), s.user(id3));
			case "PUT /rooms/#/games/#" -> s.updateLiveGame(me, id1, id3, GSON.fromJson(body, GameSolutionDto.class));
			case "POST /rooms/#/games/#/solution" -> s.finishLiveGame(me, id1, id3, GSON.fromJson(body, GameSolutionDto.class));
			case "GET /users/#" -> s.detailed(s.user(id1));
			case "PUT /users/#" -> {
				s.user(id1).name = GSON.fromJson(body, UserDto.class).name;
				yield s.user(id1).dto();
			}
			case "DELETE /users/#" -> {
				s.delete(s.user(id1));
				yield NO_BODY;
			}
			case "GET /users/#/details" -> s.detailedStats(me, s.user(id1));
			case "GET /users/#/friends" -> s.friends(s.user(id1));
			case "PUT /users/#/friends/#" -> noBody(s.user(id1).friends.add(s.user(id3).id));
			case "DELETE /users/#/friends/#" -> noBody(s.user(id1).friends.remove(id3));
			case "GET /users/#/public" -> s.user(id1).dto();
			case "GET /users/#/roomid" -> s.user(id1).roomId;
			case "POST /users/#/abuse" -> noBody(s.user(id1).abuseReports.add(body));
			case "POST /users/#/logs" -> noBody(s.user(id1).logs.add(body));
			case "POST /users/#/settings" -> noBody(s.user(id1).settings = GSON.fromJson(body, new TypeToken<Map<String, String>>() { }.getType()));
			default -> throw ServerState.notFound(shape.toString());
		};
		// a room's game shows the asking user the other players
		if (result instanceof RoomDto room && room.game != null) room.game.opponentGamePlays.removeIf(play -> play.user.id == me.id);
		return result;
	}

	/** The answer of a request whose reply the client does not read (after the change made by the argument). */
	private static Object noBody(Object changed) {
		return NO_BODY;
	}
}
