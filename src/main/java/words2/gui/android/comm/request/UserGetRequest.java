/*
 * Fetches a user with an authenticated GET on /users/{userId} and parses the reply as a
 * UserDetailedDto; a PUT on the same path is what sets the nickname.
 */
package words2.gui.android.comm.request;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

import words2.common.dto.UserDetailedDto;

public class UserGetRequest extends AbstractAuthenticatedJsonRequest<UserDetailedDto> {

    public UserGetRequest(long userId, Response.Listener<UserDetailedDto> listener, Response.ErrorListener errorListener) {
        super(Request.Method.GET, "/users/" + userId, listener, errorListener);
    }

    @Override
    protected UserDetailedDto parseResponse(String response, Map<String, String> headers) {
        return getGson().fromJson(response, UserDetailedDto.class);
    }
}
