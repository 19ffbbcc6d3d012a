/*
 * Loads a user's friends with an authenticated GET on /users/{userId}/friends. The JSON array is
 * parsed into a FriendDto array and wrapped in a fixed-size list backed by that array.
 */
package words2.gui.android.comm.request;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import words2.common.dto.FriendDto;

public class UserGetFriendsRequest extends AbstractAuthenticatedJsonRequest<List<FriendDto>> {

    public UserGetFriendsRequest(long userId, Response.Listener<List<FriendDto>> listener, Response.ErrorListener errorListener) {
        super(Request.Method.GET, "/users/" + userId + "/friends", listener, errorListener);
    }

    @Override
    protected List<FriendDto> parseResponse(String response, Map<String, String> headers) {
        return Arrays.asList(getGson().fromJson(response, FriendDto[].class));
    }
}
