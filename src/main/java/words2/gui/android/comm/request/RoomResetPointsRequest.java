/*
 * Sends an authenticated DELETE on /rooms/{roomId}/points with no body and parses the reply as a
 * RoomDto, so the caller gets the room back from the same request.
 */
package words2.gui.android.comm.request;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

import words2.common.dto.RoomDto;

public class RoomResetPointsRequest extends AbstractAuthenticatedJsonRequest<RoomDto> {

    public RoomResetPointsRequest(long roomId, Response.Listener<RoomDto> listener, Response.ErrorListener errorListener) {
        super(Request.Method.DELETE, "/rooms/" + roomId + "/points", listener, errorListener);
    }

    @Override
    protected RoomDto parseResponse(String response, Map<String, String> headers) {
        return getGson().fromJson(response, RoomDto.class);
    }
}
