/*
 * Sends an authenticated DELETE on /rooms/{roomId}/users/{userId} with no body. Unlike the Void
 * requests, it parses the server's reply as a RoomDto for the listener.
 */
package words2.gui.android.comm.request;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

import words2.common.dto.RoomDto;

public class RoomLeaveRequest extends AbstractAuthenticatedJsonRequest<RoomDto> {

    public RoomLeaveRequest(long roomId, long userId, Response.Listener<RoomDto> listener, Response.ErrorListener errorListener) {
        super(Request.Method.DELETE, "/rooms/" + roomId + "/users/" + userId, listener, errorListener);
    }

    @Override
    protected RoomDto parseResponse(String response, Map<String, String> headers) {
        return getGson().fromJson(response, RoomDto.class);
    }
}
