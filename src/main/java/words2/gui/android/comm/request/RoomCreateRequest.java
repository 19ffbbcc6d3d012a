/*
 * Creates a room with an authenticated POST that has no body, because every setting is a query
 * parameter, and parses the returned RoomDto.
 */
package words2.gui.android.comm.request;

import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

import words2.common.dto.LanguageDto;
import words2.common.dto.RoomDto;

public class RoomCreateRequest extends AbstractAuthenticatedJsonRequest<RoomDto> {

    public RoomCreateRequest(LanguageDto language, int timeLimit, int size, String password, Response.Listener<RoomDto> listener, Response.ErrorListener errorListener) {
        // A null password leaves the parameter out entirely; otherwise Uri.encode escapes it, so
        // the password a b&c is sent as a%20b%26c.
        super(Request.Method.POST, "/rooms?language=" + language + "&timeLimit=" + timeLimit + "&size=" + size + (password == null ? "" : "&password=" + Uri.encode(password)),
            listener, errorListener);
    }

    @Override
    protected RoomDto parseResponse(String response, Map<String, String> headers) {
        return getGson().fromJson(response, RoomDto.class);
    }
}
