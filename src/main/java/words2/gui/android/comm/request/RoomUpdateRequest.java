/*
 * Changes a room's settings with an authenticated PUT on /rooms/{roomId}, with every value in the
 * query string and no body, and parses the returned RoomDto.
 */
package words2.gui.android.comm.request;

import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

import words2.common.dto.LanguageDto;
import words2.common.dto.RoomDto;

public class RoomUpdateRequest extends AbstractAuthenticatedJsonRequest<RoomDto> {

    /**
     * The constructor takes size before timeLimit, while the query lists timeLimit first, so
     * callers must follow this parameter order.
     */
    public RoomUpdateRequest(long roomId, LanguageDto language, int size, int timeLimit, Integer maxNumberOfPlayers, String password,
                             Response.Listener<RoomDto> listener, Response.ErrorListener errorListener) {
        // A null maxNumberOfPlayers or password drops its parameter; 6 players and no password add
        // only &maxNumberOfPlayers=6, and a password is Uri-encoded.
        super(Request.Method.PUT,
            "/rooms/" + roomId + "?language=" + language + "&timeLimit=" + timeLimit + "&size=" + size + (maxNumberOfPlayers == null ? "" : "&maxNumberOfPlayers=" + maxNumberOfPlayers) + (password != null ? "&password=" + Uri.encode(password) : ""),
            listener, errorListener);
    }

    @Override
    protected RoomDto parseResponse(String response, Map<String, String> headers) {
        return getGson().fromJson(response, RoomDto.class);
    }
}
