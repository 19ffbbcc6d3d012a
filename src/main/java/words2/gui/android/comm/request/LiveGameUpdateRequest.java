/*
 * Sends a solution for a room's game with an authenticated PUT to /rooms/{roomId}/games/{id}, with
 * the solution's JSON as the body, and parses the reply as a GameStandingDto. Unlike the finish
 * request, it targets the game path itself rather than its /solution child.
 */
package words2.gui.android.comm.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;

import java.util.Map;

import words2.common.dto.GameSolutionDto;
import words2.common.dto.GameStandingDto;

public class LiveGameUpdateRequest extends AbstractAuthenticatedJsonRequest<GameStandingDto> {

    public LiveGameUpdateRequest(Long roomId, GameSolutionDto solution, Response.Listener<GameStandingDto> listener, Response.ErrorListener errorListener) {
        super(Request.Method.PUT, "/rooms/" + roomId + "/games/" + solution.id,
            new Gson().toJson(solution),
            listener, errorListener);
    }

    @Override
    protected GameStandingDto parseResponse(String response, Map<String, String> headers) {
        return getGson().fromJson(response, GameStandingDto.class);
    }
}
