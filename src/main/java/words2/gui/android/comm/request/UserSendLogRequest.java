/*
 * Sends an authenticated POST to /users/{userId}/logs; the raw log text is the UTF-8 body, and
 * success delivers null.
 */
package words2.gui.android.comm.request;

import com.android.volley.Request;
import com.android.volley.Response;

public class UserSendLogRequest extends AbstractAuthenticatedJsonRequest<Void> {

    public UserSendLogRequest(long userId, String log, Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, "/users/" + userId + "/logs", log, listener, errorListener);
    }
}
