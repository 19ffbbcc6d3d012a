/*
 * Sets a user's nickname with an authenticated PUT on /users/{userId} and parses the returned
 * UserDto. The body is a UserDto built from the id, the nickname and type HUMAN, serialized with a
 * plain Gson; parsing uses the base class's builder.
 */
package words2.gui.android.comm.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;

import java.util.Map;

import words2.common.dto.UserDto;
import words2.common.dto.UserTypeDto;

public class UserSetNameRequest extends AbstractAuthenticatedJsonRequest<UserDto> {

    public UserSetNameRequest(long userId, String nickname, Response.Listener<UserDto> listener, Response.ErrorListener errorListener) {
        super(Request.Method.PUT, "/users/" + userId,
            new Gson().toJson(new UserDto(userId, nickname, UserTypeDto.HUMAN)),
            listener, errorListener);
    }

    @Override
    protected UserDto parseResponse(String response, Map<String, String> headers) {
        return getGson().fromJson(response, UserDto.class);
    }
}
