/*
 * Base for the app's JSON requests. It prefixes the relative path with the server URL from
 * preferences and sends an optional string body as UTF-8 JSON. On success it decodes the reply as
 * UTF-8 and hands it, with the headers, to the subclass's parseResponse. The parsed value then
 * reaches the listener through deliverResponse, so subclasses only choose the path, body and
 * parsing.
 */
package words2.gui.android.comm.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import words2.gui.android.Words2Application;

public abstract class AbstractJsonRequest<T> extends Request<T> {

    private final String body;
    private final Response.Listener<T> listener;
    private final GsonBuilder gsonBuilder;

    public AbstractJsonRequest(int method, String url, String body, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // The url argument is a relative path: "/rooms/5" becomes the configured server URL
        // followed by "/rooms/5".
        super(method, Words2Application.getPreferences().getServerUrl() + url, errorListener);
        this.body = body;
        this.gsonBuilder = new GsonBuilder();
        // Dates are transferred as epoch milliseconds
        gsonBuilder.registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) -> new Date(json.getAsJsonPrimitive().getAsLong()));
        this.listener = listener;
    }

    @Override
    protected final Response<T> parseNetworkResponse(NetworkResponse networkResponse) {
        try {
            // The charset in the Content-Type header is ignored and bodies are always decoded as
            // UTF-8; Volley's cache entry is built from the response headers.
            return Response.success(parseResponse(
                new String(networkResponse.data, "UTF-8"),
                networkResponse.headers),
                HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (UnsupportedEncodingException exception) {
            throw new RuntimeException(exception);
        }
    }

    /**
     * Builds a fresh Gson on each call from the shared builder, so every parse gets the
     * epoch-millisecond Date adapter.
     */
    protected Gson getGson() {
        return gsonBuilder.create();
    }

    // Requests without a response body keep this default and deliver null
    protected T parseResponse(String response, Map<String, String> headers) {
        return null;
    }

    @Override
    protected final void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    public final byte[] getBody() {
        try {
            // A null body makes Volley send the request without a body.
            return (body == null) ? null : body.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    @Override
    public final String getBodyContentType() {
        return "application/json;charset=utf-8";
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // For version code 12 and version name 1.3 the header reads words2-12-(1.3).
        headers.put("User-Agent", "words2-" + Words2Application.getVersionCode() + "-(" + Words2Application.getVersionName() + ")");
        return headers;
    }
}
