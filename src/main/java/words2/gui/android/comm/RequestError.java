/*
 * Pairs the Volley error of a failed request with a category, which is either chosen by the caller
 * or fixed to SERVER_ERROR_RESPONSE whenever the server sent an exception body.
 */
package words2.gui.android.comm;

import com.android.volley.VolleyError;

import commons.android.net.NetworkError;
import words2.common.dto.ExceptionDto;

public class RequestError {
    public final VolleyError volleyError;
    public final ExceptionDto exception;
    public final NetworkError errorType;

    public RequestError(VolleyError volleyError, NetworkError errorType) {
        this.volleyError = volleyError;
        this.exception = null;
        this.errorType = errorType;
    }

    public RequestError(VolleyError volleyError, ExceptionDto exception) {
        this.volleyError = volleyError;
        this.exception = exception;
        this.errorType = NetworkError.SERVER_ERROR_RESPONSE;
    }

    @Override
    public String toString() {
        // Gives text such as "SERVER_ERROR_RESPONSE - AUTHENTICATION_ERROR", or the category
        // followed by "N/A" when there is no exception body.
        return errorType.name() + " - " +
                (exception == null ? "N/A" : exception.type.name());
    }
}
