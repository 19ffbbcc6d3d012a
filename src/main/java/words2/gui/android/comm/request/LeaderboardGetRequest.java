/*
 * Loads a leaderboard with an authenticated GET filtered by language, type and time range, each
 * inserted into the query by its toString value. The JSON array is parsed into a
 * LeaderboardItemDto array and wrapped with Arrays.asList. The listener therefore gets a
 * fixed-size list that rejects add and remove.
 */
package words2.gui.android.comm.request;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import words2.common.dto.LanguageDto;
import words2.common.dto.LeaderboardItemDto;
import words2.common.dto.LeaderboardTimeRangeDto;
import words2.common.dto.LeaderboardTypeDto;

public class LeaderboardGetRequest extends AbstractAuthenticatedJsonRequest<List<LeaderboardItemDto>> {

    public LeaderboardGetRequest(LanguageDto language, LeaderboardTypeDto type, LeaderboardTimeRangeDto timeRange, Response.Listener<List<LeaderboardItemDto>> listener, Response.ErrorListener errorListener) {
        super(Request.Method.GET, "/leaderboard?language=" + language + "&type=" + type + "&timeRange=" + timeRange, listener, errorListener);
    }

    @Override
    protected List<LeaderboardItemDto> parseResponse(String response, Map<String, String> headers) {
        return Arrays.asList(getGson().fromJson(response, LeaderboardItemDto[].class));
    }
}
