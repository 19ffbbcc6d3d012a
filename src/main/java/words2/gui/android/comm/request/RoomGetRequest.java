/*
 * Loads one room by id with an authenticated GET on /rooms/{id}, sending no body, and parses the
 * reply into a RoomDto through the base class's Gson.
 */
package words2.gui.android.comm.request;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

import words2.common.dto.RoomDto;

public class RoomGetRequest extends AbstractAuthenticatedJsonRequest<RoomDto> {

    public RoomGetRequest(long roomId, Response.Listener<RoomDto> listener, Response.ErrorListener errorListener) {
        super(Request.Method.GET, "/rooms/" + roomId, listener, errorListener);
    }

    @Override
    protected RoomDto parseResponse(String response, Map<String, String> headers) {
        return getGson().fromJson(response, RoomDto.class);
    }
}
