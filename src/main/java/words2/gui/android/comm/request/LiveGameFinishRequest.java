/*
 * Submits a solution for a game inside a room with an authenticated POST to
 * /rooms/{roomId}/games/{id}/solution, where the game id comes from the solution. The full
 * solution is the JSON body, and the reply is parsed as a GameResultDto.
 */
package words2.gui.android.comm.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;

import java.util.Map;

import words2.common.dto.GameResultDto;
import words2.common.dto.GameSolutionDto;

public class LiveGameFinishRequest extends AbstractAuthenticatedJsonRequest<GameResultDto> {

    public LiveGameFinishRequest(Long roomId, GameSolutionDto solution, Response.Listener<GameResultDto> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, "/rooms/" + roomId + "/games/" + solution.id + "/solution",
            new Gson().toJson(solution),
            listener, errorListener);
    }

    @Override
    protected GameResultDto parseResponse(String response, Map<String, String> headers) {
        return getGson().fromJson(response, GameResultDto.class);
    }
}
