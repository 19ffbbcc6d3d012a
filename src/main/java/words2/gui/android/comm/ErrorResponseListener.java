/*
 * Turns each Volley failure into a RequestError for the ErrorListener. When the server answered,
 * its body is read as a JSON ExceptionDto, with a CLIENT_ERROR ExceptionDto used if the body
 * cannot provide one. When there is no response, the Volley error goes through
 * NetworkError.fromException instead.
 */
package words2.gui.android.comm;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

import commons.android.net.NetworkError;
import words2.common.dto.ExceptionDto;
import words2.common.dto.ExceptionTypeDto;

class ErrorResponseListener implements Response.ErrorListener {

    private final ErrorListener listener;

    ErrorResponseListener(ErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("NETWORK", error.getMessage() + " " + error.networkResponse);
        NetworkResponse response = error.networkResponse;
        if (response != null) {
            // The server describes its errors as an ExceptionDto in the response body
            String json = new String(response.data, StandardCharsets.UTF_8);
            try {
                ExceptionDto exception = new Gson().fromJson(json, ExceptionDto.class);
                // An empty body, e.g. from a gateway, parses to null
                listener.onError(new RequestError(error, exception != null ? exception : new ExceptionDto(ExceptionTypeDto.CLIENT_ERROR)));
            } catch (com.google.gson.JsonSyntaxException e) {
                // A body that is not valid JSON, such as an HTML error page, gets the same
                // CLIENT_ERROR fallback as an empty one.
                listener.onError(new RequestError(error, new ExceptionDto(ExceptionTypeDto.CLIENT_ERROR)));
            }
        } else {
            // No HTTP response arrived, as with a timeout or lost connection, so the error is
            // classified from the Volley exception alone.
            listener.onError(new RequestError(error, NetworkError.fromException(error)));
        }
    }
}
