/*
 * Wraps one Volley request queue used for every server call. Each public method builds a request
 * object from its arguments, wraps the handler's listener in a SuccessResponseListener and the
 * handler itself in an ErrorResponseListener, then hands both to send. send gives the handler its
 * request and calls enqueue, which logs the request class name, asks the handler to show progress,
 * sets the retry policy and adds the request to the queue. No method returns a value; replies
 * reach the caller only through those two listener objects.
 */
package words2.gui.android.comm;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import words2.common.dto.AuthenticationTypeDto;
import words2.common.dto.FriendDto;
import words2.common.dto.GameDto;
import words2.common.dto.GameResultDto;
import words2.common.dto.GameSolutionDto;
import words2.common.dto.GameStandingDto;
import words2.common.dto.LanguageDto;
import words2.common.dto.LeaderboardItemDto;
import words2.common.dto.LeaderboardTimeRangeDto;
import words2.common.dto.LeaderboardTypeDto;
import words2.common.dto.LetterGridScoreDistributionDto;
import words2.common.dto.LetterGridWordsStatisticsDto;
import words2.common.dto.RoomDto;
import words2.common.dto.RoomMembershipStateDto;
import words2.common.dto.UserDetailedDto;
import words2.common.dto.UserDetailedStatsDto;
import words2.common.dto.UserDto;
import words2.common.dto.WordDefinitionsDto;
import words2.common.rest.LabeledValue;
import words2.gui.android.comm.request.AuthenticationRequest;
import words2.gui.android.comm.request.DictionaryGetWordDefinitionRequest;
import words2.gui.android.comm.request.DictionarySuggestionsRequest;
import words2.gui.android.comm.request.GameCreateRequest;
import words2.gui.android.comm.request.GameFinishRequest;
import words2.gui.android.comm.request.LeaderboardGetRequest;
import words2.gui.android.comm.request.LetterGridGetLeaderboardRequest;
import words2.gui.android.comm.request.LetterGridGetScoreDistributionRequest;
import words2.gui.android.comm.request.LetterGridGetWordStatisticsRequest;
import words2.gui.android.comm.request.LinkAccountRequest;
import words2.gui.android.comm.request.LiveGameFinishRequest;
import words2.gui.android.comm.request.LiveGameUpdateRequest;
import words2.gui.android.comm.request.RoomCreateRequest;
import words2.gui.android.comm.request.RoomGetRequest;
import words2.gui.android.comm.request.RoomLeaveRequest;
import words2.gui.android.comm.request.RoomResetPointsRequest;
import words2.gui.android.comm.request.RoomUpdateRequest;
import words2.gui.android.comm.request.RoomUpdateUserRequest;
import words2.gui.android.comm.request.UserAddFriendRequest;
import words2.gui.android.comm.request.UserDeleteRequest;
import words2.gui.android.comm.request.UserGetDetailedStatsRequest;
import words2.gui.android.comm.request.UserGetFriendsRequest;
import words2.gui.android.comm.request.UserGetPublicDataRequest;
import words2.gui.android.comm.request.UserGetRequest;
import words2.gui.android.comm.request.UserGetRoomIdRequest;
import words2.gui.android.comm.request.UserRemoveFriendRequest;
import words2.gui.android.comm.request.UserReportAbuseRequest;
import words2.gui.android.comm.request.UserSendLogRequest;
import words2.gui.android.comm.request.UserSetNameRequest;
import words2.gui.android.comm.request.UserSetSettingsRequest;

public class ServerApi {
    /**
     * Created once in the constructor and shared by every call on this instance; a second
     * ServerApi builds a second, separate queue.
     */
    private final RequestQueue queue;

    public ServerApi(Context context) {
        // Volley.newRequestQueue builds and starts the queue over this HttpClientStack, so
        // requests go through the SslHttpClient instead of Volley's default network stack.
        queue = Volley.newRequestQueue(context, new HttpClientStack(new SslHttpClient()));
    }

    /**
     * The handler receives its request before enqueue runs, so it already holds the request when
     * showProgress is called and the request enters the queue.
     */
    private <T> void send(Request<T> request, ResponseErrorHandler<T> handler) {
        handler.setRequest(request);
        enqueue(request, handler);
    }

    /**
     * The words to add and to remove are copied into new lists here, so changes the caller makes
     * after this call do not reach the request.
     */
    public void requestSuggestions(long letterGridId, LanguageDto language, Collection<String> wordsToAdd, Collection<String> wordsToRemove, ResponseErrorHandler<Void> errorHandler) {
        // The request constructor takes language before letterGridId, the reverse of this method's
        // parameter order.
        send(new DictionarySuggestionsRequest(language, letterGridId, new ArrayList<>(wordsToAdd), new ArrayList<>(wordsToRemove),
                new SuccessResponseListener<>(errorHandler.getListener()),
                new ErrorResponseListener(errorHandler)), errorHandler);
    }

    /**
     * The handler is typed Void, so the success path carries no data and only signals completion.
     */
    public void sendUserLog(long userId, String log, ResponseErrorHandler<Void> errorHandler) {
        send(new UserSendLogRequest(userId, log,
                new SuccessResponseListener<>(errorHandler.getListener()),
                new ErrorResponseListener(errorHandler)), errorHandler);
    }

    /**
     * Typed UserDto, so on success the listener receives a user object rather than nothing, unlike
     * the Void setters in this class.
     */
    public void setUserName(long userId, String newName, ResponseErrorHandler<UserDto> errorHandler) {
        send(new UserSetNameRequest(userId, newName,
                new SuccessResponseListener<>(errorHandler.getListener()),
                new ErrorResponseListener(errorHandler)), errorHandler);
    }

    /**
     * Settings go as one string-to-string map in a single request, and the reply carries no
     * payload.
     */
    public void setUserSettings(long userId, Map<String, String> settings, ResponseErrorHandler<Void> errorHandler) {
        send(new UserSetSettingsRequest(userId, settings,
                new SuccessResponseListener<>(errorHandler.getListener()),
                new ErrorResponseListener(errorHandler)), errorHandler);
    }

    /**
     * The room id is a boxed Long here and in finishLiveGame, so unboxing a null to pass it on
     * would throw at that point.
     */
    public void updateLiveGame(Long roomId, GameSolutionDto solution, ResponseErrorHandler<GameStandingDto> errorHandler) {
        // The solution object is handed to the request as is, and each update is its own queued
        // request with its own retry policy.
        send(new LiveGameUpdateRequest(roomId, solution,
                new SuccessResponseListener<>(errorHandler.getListener()),
                new ErrorResponseListener(errorHandler)), errorHandler);
    }

    /**
     * Null maxNumberOfPlayers is passed through as is; size and timeLimit are not checked here.
     */
    public void updateRoom(long roomId, LanguageDto language, int size, int timeLimit, Integer maxNumberOfPlayers, String password, ResponseErrorHandler<RoomDto> errorHandler) {
        // The parameter order here is size, then timeLimit, the reverse of createRoom's timeLimit,
        // then size, so swapped arguments compile without error.
        send(new RoomUpdateRequest(roomId, language, size, timeLimit, maxNumberOfPlayers, password,
                new SuccessResponseListener<>(errorHandler.getListener()),
                new ErrorResponseListener(errorHandler)), errorHandler);
    }

    public void updateRoomUser(long roomId, long userId, RoomMembershipStateDto membership, String password, ResponseErrorHandler<RoomDto> errorHandler) {
        // joinRoom also calls this method, with membership fixed to IN_ROOM; any other
        // RoomMembershipStateDto value can be sent through this method directly.
        send(new RoomUpdateUserRequest(roomId, userId, membership, password,
                new SuccessResponseListener<>(errorHandler.getListener()),
                new ErrorResponseListener(errorHandler)), errorHandler);
    }

    /**
     * Both ids go unchanged to UserAddFriendRequest, and removeFriend sends the same pair of ids
     * to its own request type.
     */
    public void addFriend(long userId, final long friendUserId, ResponseErrorHandler<Void> errorHandler) {
        send(new UserAddFriendRequest(userId, friendUserId,
                new SuccessResponseListener<>(errorHandler.getListener()),
                new ErrorResponseListener(errorHandler)), errorHandler);
    }

    /**
     * The reply is the user wrapped in a LabeledValue, the same response type as linkAccount,
     * which takes the same credential and authentication type.
     */
    public void authenticate(String credential, AuthenticationTypeDto authType, ResponseErrorHandler<LabeledValue<UserDto>> errorHandler) {
        send(new AuthenticationRequest(credential, authType,
                new SuccessResponseListener<>(errorHandler.getListener()),
                new ErrorResponseListener(errorHandler)), errorHandler);
    }

    /**
     * No room id is sent with this request, unlike the room and live game calls.
     */
    public void createGame(LanguageDto language, int timeLimit, int size, boolean trackStats,
                           ResponseErrorHandler<GameDto> errorHandler) {
        // trackStats is forwarded exactly as given; timeLimit comes before size, as in createRoom.
        send(new GameCreateRequest(language, timeLimit, size, trackStats,
                new SuccessResponseListener<>(errorHandler.getListener()),
                new ErrorResponseListener(errorHandler)), errorHandler);
    }

    public void createRoom(LanguageDto language, int timeLimit, int size, String password, ResponseErrorHandler<RoomDto> errorHandler) {
        // Unlike updateRoom, no player limit is sent when the room is created, and the password is
        // forwarded as given, including null.
        send(new RoomCreateRequest(language, timeLimit, size, password,
                new SuccessResponseListener<>(errorHandler.getListener()),
                new ErrorResponseListener(errorHandler)), errorHandler);
    }

    /**
     * Only the user id is sent, and the Void reply means success carries no data.
     */
    public void deleteUser(long userId, ResponseErrorHandler<Void> errorHandler) {
        send(new UserDeleteRequest(userId,
                new SuccessResponseListener<>(errorHandler.getListener()),
                new ErrorResponseListener(errorHandler)), errorHandler);
    }

    <T> void enqueue(Request<T> request, ResponseErrorHandler<T> handler) {
        // Only the simple class name, such as AuthenticationRequest, is logged under the NET tag;
        // no request fields go into the log.
        com.hypertrack.hyperlog.HyperLog.i("NET", "Request: " + request.getClass().getSimpleName());
        // Every request passed to send reaches this call, so each one turns progress on before it
        // is queued.
        handler.showProgress();
        // Volley grows the timeout by timeout times the multiplier before each retry, so the
        // request gets two attempts at most: 20000 ms, then 20000 + 30000 = 50000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.5f));
        // Volley runs the request on its own threads, and the result comes back through the
        // listeners built by the calling method.
        queue.add(request);
    }

    /**
     * Takes no room id, unlike finishLiveGame, which sends the id with the solution.
     */
    public void finishGame(GameSolutionDto solution, ResponseErrorHandler<GameResultDto> errorHandler) {
        // The reply type is the same as finishLiveGame's, so one piece of result handling can
        // serve both kinds of game.
        send(new GameFinishRequest(solution,
                new SuccessResponseListener<>(errorHandler.getListener()),
                new ErrorResponseListener(errorHandler)), errorHandler);
    }

    public void finishLiveGame(Long roomId, GameSolutionDto solution, ResponseErrorHandler<GameResultDto> errorHandler) {
        // Takes the same roomId and solution as updateLiveGame, but the reply is a GameResultDto
        // rather than a GameStandingDto.
        send(new LiveGameFinishRequest(roomId, solution,
                new SuccessResponseListener<>(errorHandler.getListener()),
                new ErrorResponseListener(errorHandler)), errorHandler);
    }

    public void getWordDefinitions(LanguageDto language, String word, ResponseErrorHandler<WordDefinitionsDto> errorHandler) {
        // The word and its language are passed as given; no trimming or case change happens here.
        send(new DictionaryGetWordDefinitionRequest(language, word,
                new SuccessResponseListener<>(errorHandler.getListener()),
                new ErrorResponseListener(errorHandler)), errorHandler);
    }

    public void getLeaderboard(LanguageDto language, LeaderboardTypeDto type, LeaderboardTimeRangeDto range, ResponseErrorHandler<List<LeaderboardItemDto>> errorHandler) {
        // Language, type and time range together select the board, and the reply is a list of
        // items.
        send(new LeaderboardGetRequest(language, type, range,
                new SuccessResponseListener<>(errorHandler.getListener()),
                new ErrorResponseListener(errorHandler)), errorHandler);
    }

    public void getLetterGridLeaderboard(long letterGridId, ResponseErrorHandler<List<LeaderboardItemDto>> errorHandler) {
        // Gives the same list type as getLeaderboard, but selected by letter grid id alone, with
        // no language or time range.
        send(new LetterGridGetLeaderboardRequest(letterGridId,
                new SuccessResponseListener<>(errorHandler.getListener()),
                new ErrorResponseListener(errorHandler)), errorHandler);
    }

    public void getLetterGridScoreDistribution(long letterGridId, ResponseErrorHandler<LetterGridScoreDistributionDto> errorHandler) {
        // One letter grid id selects the distribution, the same id argument the grid leaderboard
        // and word statistics calls take.
        send(new LetterGridGetScoreDistributionRequest(letterGridId,
                new SuccessResponseListener<>(errorHandler.getListener()),
                new ErrorResponseListener(errorHandler)), errorHandler);
    }

    public void getLetterGridWordStatistics(long letterGridId, ResponseErrorHandler<LetterGridWordsStatisticsDto> errorHandler) {
        // Reads statistics for a grid, whereas requestSuggestions takes a letterGridId to send
        // word additions and removals.
        send(new LetterGridGetWordStatisticsRequest(letterGridId,
                new SuccessResponseListener<>(errorHandler.getListener()),
                new ErrorResponseListener(errorHandler)), errorHandler);
    }

    public void getRoom(long roomId, ResponseErrorHandler<RoomDto> errorHandler) {
        // Reads a room and returns the same RoomDto type that the room create, update, join, leave
        // and reset calls return.
        send(new RoomGetRequest(roomId,
                new SuccessResponseListener<>(errorHandler.getListener()),
                new ErrorResponseListener(errorHandler)), errorHandler);
    }

    public void getUser(long userId, ResponseErrorHandler<UserDetailedDto> errorHandler) {
        // Returns UserDetailedDto, a different and fuller type than the UserDto that
        // getUserPublicData returns for a user id.
        send(new UserGetRequest(userId,
                new SuccessResponseListener<>(errorHandler.getListener()),
                new ErrorResponseListener(errorHandler)), errorHandler);
    }

    public void getUserDetailedStats(long userId, ResponseErrorHandler<UserDetailedStatsDto> errorHandler) {
        // Statistics are fetched by their own request, apart from getUser, and arrive as a
        // UserDetailedStatsDto.
        send(new UserGetDetailedStatsRequest(userId,
                new SuccessResponseListener<>(errorHandler.getListener()),
                new ErrorResponseListener(errorHandler)), errorHandler);
    }

    public void getUserFriends(long userId, ResponseErrorHandler<List<FriendDto>> errorHandler) {
        // Friends come back as a list; addFriend and removeFriend change it but return no data.
        send(new UserGetFriendsRequest(userId,
                new SuccessResponseListener<>(errorHandler.getListener()),
                new ErrorResponseListener(errorHandler)), errorHandler);
    }

    public void getUserPublicData(long userId, ResponseErrorHandler<UserDto> errorHandler) {
        send(new UserGetPublicDataRequest(userId,
                new SuccessResponseListener<>(errorHandler.getListener()),
                new ErrorResponseListener(errorHandler)), errorHandler);
    }

    public void getUserRoomId(long userId, ResponseErrorHandler<Long> errorHandler) {
        // The reply is a boxed Long, matching the Long roomId taken by updateLiveGame and
        // finishLiveGame.
        send(new UserGetRoomIdRequest(userId,
                new SuccessResponseListener<>(errorHandler.getListener()),
                new ErrorResponseListener(errorHandler)), errorHandler);
    }

    public void joinRoom(long roomId, long userId, String password, ResponseErrorHandler<RoomDto> errorHandler) {
        // Joining is just a membership update to IN_ROOM through updateRoomUser, so it uses that
        // request type and gets its RoomDto reply.
        updateRoomUser(roomId, userId, RoomMembershipStateDto.IN_ROOM, password, errorHandler);
    }

    public void leaveRoom(long roomId, long userId, ResponseErrorHandler<RoomDto> errorHandler) {
        // Leaving uses its own RoomLeaveRequest rather than updateRoomUser with another membership
        // state, and sends no password.
        send(new RoomLeaveRequest(roomId, userId,
                new SuccessResponseListener<>(errorHandler.getListener()),
                new ErrorResponseListener(errorHandler)), errorHandler);
    }

    public void linkAccount(String credential, AuthenticationTypeDto authType, ResponseErrorHandler<LabeledValue<UserDto>> errorHandler) {
        // Takes the same arguments and reply type as authenticate but sends a LinkAccountRequest.
        send(new LinkAccountRequest(credential, authType,
                new SuccessResponseListener<>(errorHandler.getListener()),
                new ErrorResponseListener(errorHandler)), errorHandler);
    }

    public void removeFriend(long userId, long friendUserId, ResponseErrorHandler<Void> errorHandler) {
        // Mirrors addFriend with the same two ids, and the reply carries no data.
        send(new UserRemoveFriendRequest(userId, friendUserId,
                new SuccessResponseListener<>(errorHandler.getListener()),
                new ErrorResponseListener(errorHandler)), errorHandler);
    }

    public void reportAbuse(long userId, String message, ResponseErrorHandler<Void> errorHandler) {
        // The message text is sent as given along with the user id, and the reply carries no data.
        send(new UserReportAbuseRequest(userId, message,
                new SuccessResponseListener<>(errorHandler.getListener()),
                new ErrorResponseListener(errorHandler)), errorHandler);
    }

    /**
     * Only the room id is sent.
     */
    public void resetRoomPoints(long roomId, ResponseErrorHandler<RoomDto> errorHandler) {
        // The reply is the room as a RoomDto, like the other room calls.
        send(new RoomResetPointsRequest(roomId,
                new SuccessResponseListener<>(errorHandler.getListener()),
                new ErrorResponseListener(errorHandler)), errorHandler);
    }
}
