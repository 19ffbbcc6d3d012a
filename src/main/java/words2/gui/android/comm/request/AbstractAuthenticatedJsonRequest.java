/*
 * Base for requests that must carry the stored server auth token. It adds an X-Auth-Token header
 * on top of the base headers, and marking getHeaders final keeps subclasses from dropping it.
 */
package words2.gui.android.comm.request;

import com.android.volley.Response;

import java.util.Map;

import words2.gui.android.Words2Application;

public abstract class AbstractAuthenticatedJsonRequest<T> extends AbstractJsonRequest<T> {

    /**
     * Read once, when the request object is built, so a token changed later in preferences only
     * affects requests created afterwards.
     */
    private final String authToken = Words2Application.getPreferences().getServerAuthToken();

    AbstractAuthenticatedJsonRequest(int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(method, url, null, listener, errorListener);
    }

    AbstractAuthenticatedJsonRequest(int method, String url, String body, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }

    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> headers = super.getHeaders();
        headers.put("X-Auth-Token", authToken);
        return headers;
    }
}
