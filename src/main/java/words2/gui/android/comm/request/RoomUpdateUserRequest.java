/*
 * Sets a user's membership state in a room with an authenticated PUT and parses the returned
 * RoomDto. A Uri-encoded password, when given, is the only query parameter.
 */
package words2.gui.android.comm.request;

import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

import words2.common.dto.RoomDto;
import words2.common.dto.RoomMembershipStateDto;

public class RoomUpdateUserRequest extends AbstractAuthenticatedJsonRequest<RoomDto> {

    public RoomUpdateUserRequest(long roomId, long userId, RoomMembershipStateDto state, String password, Response.Listener<RoomDto> listener, Response.ErrorListener errorListener) {
        // The body is the state's enum name wrapped in double quotes, which makes it a JSON string
        // literal rather than an object.
        super(Request.Method.PUT,
            "/rooms/" + roomId + "/users/" + userId + (password == null ? "" : "?password=" + Uri.encode(password)),
            "\"" + state.name() + "\"",
            listener, errorListener);
    }

    @Override
    protected RoomDto parseResponse(String response, Map<String, String> headers) {
        return getGson().fromJson(response, RoomDto.class);
    }

}
