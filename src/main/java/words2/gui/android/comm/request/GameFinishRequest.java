/*
 * Submits a finished game's solution with an authenticated POST to /games/{id}/solution, taking
 * the id from the solution itself, and parses the GameResultDto that comes back. The whole
 * GameSolutionDto, id included, is also sent as the JSON body.
 */
package words2.gui.android.comm.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;

import java.util.Map;

import words2.common.dto.GameResultDto;
import words2.common.dto.GameSolutionDto;

public class GameFinishRequest extends AbstractAuthenticatedJsonRequest<GameResultDto> {

    public GameFinishRequest(GameSolutionDto solution, Response.Listener<GameResultDto> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, "/games/" + solution.id + "/solution",
            new Gson().toJson(solution),
            listener, errorListener);
    }

    @Override
    protected GameResultDto parseResponse(String response, Map<String, String> headers) {
        return getGson().fromJson(response, GameResultDto.class);
    }
}
