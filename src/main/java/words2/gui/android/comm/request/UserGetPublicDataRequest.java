/*
 * Fetches a user with an authenticated GET on /users/{userId}/public and parses the reply as a
 * plain UserDto, rather than the UserDetailedDto that /users/{userId} returns.
 */
package words2.gui.android.comm.request;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

import words2.common.dto.UserDto;

public class UserGetPublicDataRequest extends AbstractAuthenticatedJsonRequest<UserDto> {

    public UserGetPublicDataRequest(long userId, Response.Listener<UserDto> listener, Response.ErrorListener errorListener) {
        super(Request.Method.GET, "/users/" + userId + "/public", listener, errorListener);
    }

    @Override
    protected UserDto parseResponse(String response, Map<String, String> headers) {
        return getGson().fromJson(response, UserDto.class);
    }
}
