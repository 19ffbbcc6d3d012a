/*
 * Loads the leaderboard of one letter grid with an authenticated GET and wraps the parsed array in
 * a fixed-size list. The id is a boxed Long, so a null id would be written into the path as the
 * text null.
 */
package words2.gui.android.comm.request;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import words2.common.dto.LeaderboardItemDto;

public class LetterGridGetLeaderboardRequest extends AbstractAuthenticatedJsonRequest<List<LeaderboardItemDto>> {

    public LetterGridGetLeaderboardRequest(Long letterGridId, Response.Listener<List<LeaderboardItemDto>> listener, Response.ErrorListener errorListener) {
        super(Request.Method.GET, "/lettergrids/" + letterGridId + "/leaderboard", listener, errorListener);
    }

    @Override
    protected List<LeaderboardItemDto> parseResponse(String response, Map<String, String> headers) {
        return Arrays.asList(getGson().fromJson(response, LeaderboardItemDto[].class));
    }
}
