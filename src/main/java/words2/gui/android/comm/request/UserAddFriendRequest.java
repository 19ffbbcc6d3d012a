/*
 * Adds a friend with an authenticated PUT on /users/{userId}/friends/{friendId} and no body; the
 * listener receives null on success.
 */
package words2.gui.android.comm.request;

import com.android.volley.Request;
import com.android.volley.Response;

public class UserAddFriendRequest extends AbstractAuthenticatedJsonRequest<Void> {

    public UserAddFriendRequest(long userId, long friendId, Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        super(Request.Method.PUT, "/users/" + userId + "/friends/" + friendId, listener, errorListener);
    }
}
