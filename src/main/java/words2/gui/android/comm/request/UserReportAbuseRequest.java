/*
 * Sends an authenticated POST to /users/{userId}/abuse with the message string as the body,
 * unchanged and not JSON-encoded.
 */
package words2.gui.android.comm.request;

import com.android.volley.Request;
import com.android.volley.Response;

public class UserReportAbuseRequest extends AbstractAuthenticatedJsonRequest<Void> {

    public UserReportAbuseRequest(long userId, String message, Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, "/users/" + userId + "/abuse", message, listener, errorListener);
    }
}
