package words2.gui.android.comm;

import com.android.volley.VolleyError;

import commons.android.net.NetworkError;
import words2.common.dto.ExceptionDto;

public class RequestError {
    public final VolleyError response;
    public final ExceptionDto exception;
    public final NetworkError errorType;

    public RequestError(VolleyError response, NetworkError errorType) {
        this.response = response;
        this.exception = null;
        this.errorType = errorType;
    }

    public RequestError(VolleyError response, ExceptionDto exception) {
        this.response = response;
        this.exception = exception;
        this.errorType = NetworkError.SERVER_ERROR_RESPONSE;
    }

    @Override
    public String toString() {
        return errorType.name() + " - " +
                (exception == null ? "N/A" : exception.type.name());
    }
}
