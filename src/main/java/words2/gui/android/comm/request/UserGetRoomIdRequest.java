/*
 * Sends an authenticated GET on /users/{userId}/roomid. A bare JSON number such as 42 parses to
 * the Long 42, and a JSON null parses to null.
 */
package words2.gui.android.comm.request;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

public class UserGetRoomIdRequest extends AbstractAuthenticatedJsonRequest<Long> {

    public UserGetRoomIdRequest(long userId, Response.Listener<Long> listener, Response.ErrorListener errorListener) {
        super(Request.Method.GET, "/users/" + userId + "/roomid", listener, errorListener);
    }

    @Override
    protected Long parseResponse(String response, Map<String, String> headers) {
        return getGson().fromJson(response, Long.class);
    }
}
