/*
 * Sends an authenticated DELETE on the same /users/{userId}/friends/{friendId} path that the add
 * request PUTs to; success delivers null.
 */
package words2.gui.android.comm.request;

import com.android.volley.Request;
import com.android.volley.Response;

public class UserRemoveFriendRequest extends AbstractAuthenticatedJsonRequest<Void> {

    public UserRemoveFriendRequest(long userId, long friendId, Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        super(Request.Method.DELETE, "/users/" + userId + "/friends/" + friendId, listener, errorListener);
    }
}
