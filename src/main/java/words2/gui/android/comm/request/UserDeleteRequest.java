/*
 * Deletes a user with an authenticated DELETE on /users/{userId}; no reply is parsed, so success
 * delivers null.
 */
package words2.gui.android.comm.request;

import com.android.volley.Request;
import com.android.volley.Response;

public class UserDeleteRequest extends AbstractAuthenticatedJsonRequest<Void> {

    public UserDeleteRequest(long userId, Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        super(Request.Method.DELETE, "/users/" + userId, listener, errorListener);
    }
}
