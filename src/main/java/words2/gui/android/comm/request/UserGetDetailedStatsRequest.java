/*
 * Fetches a user's detailed statistics with an authenticated GET on /users/{userId}/details and
 * parses the body into a UserDetailedStatsDto, reading any Date fields from epoch milliseconds.
 */
package words2.gui.android.comm.request;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

import words2.common.dto.UserDetailedStatsDto;

public class UserGetDetailedStatsRequest extends AbstractAuthenticatedJsonRequest<UserDetailedStatsDto> {

    public UserGetDetailedStatsRequest(long userId, Response.Listener<UserDetailedStatsDto> listener, Response.ErrorListener errorListener) {
        super(Request.Method.GET, "/users/" + userId + "/details", listener, errorListener);
    }

    @Override
    protected UserDetailedStatsDto parseResponse(String response, Map<String, String> headers) {
        return getGson().fromJson(response, UserDetailedStatsDto.class);
    }
}
