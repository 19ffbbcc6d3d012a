/*
 * POSTs the settings map as a JSON object to /users/{userId}/settings, so a map holding theme=dark
 * becomes {"theme":"dark"}; success delivers null.
 */
package words2.gui.android.comm.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;

import java.util.Map;

public class UserSetSettingsRequest extends AbstractAuthenticatedJsonRequest<Void> {

    public UserSetSettingsRequest(long userId, Map<String, String> settings, Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, "/users/" + userId + "/settings",
            new Gson().toJson(settings),
            listener, errorListener);
    }
}
