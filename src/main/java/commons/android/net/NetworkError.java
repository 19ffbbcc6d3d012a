/*
 * Maps an exception to a coarse network failure category by scanning its cause chain. An
 * UnknownHostException anywhere gives NO_NETWORK, then a message containing "EACCES" gives
 * NETWORK_ACCESS_DENIED, then a ConnectException gives NO_NETWORK. Anything else is OTHER, and
 * SERVER_ERROR_RESPONSE is never returned here.
 */
package commons.android.net;

import java.net.ConnectException;
import java.net.UnknownHostException;

public enum NetworkError {
    SERVER_ERROR_RESPONSE,
    NO_NETWORK,
    NETWORK_ACCESS_DENIED,
    OTHER;

    public static NetworkError fromException(Exception e) {
        if(causeMatches(e, null, UnknownHostException.class)) {
            return NO_NETWORK;
        }
        if(causeMatches(e, "EACCES", null)) {
            return NETWORK_ACCESS_DENIED;
        }
        if(causeMatches(e, null, ConnectException.class)) {
            return NO_NETWORK;
        }

        return OTHER;
    }

    /**
     * Walks from e through getCause and stops when it reaches a throwable of type cls, when the
     * chain ends, or when a cause points to itself. With cls null only the substring test on
     * messages can succeed.
     */
    private static <T extends Exception> boolean causeMatches(Exception e, String message, Class<T> cls) {
        Throwable t = e;
        while(cls == null || !cls.isAssignableFrom(t.getClass())) {
            if(message != null) {
                String msg = t.getMessage();
                if(msg != null && msg.contains(message)) {
                    return true;
                }
            }

            if(t.getCause() != null && t.getCause() != t) {
                t = t.getCause();
            } else {
                break;
            }
        }
        return cls != null && cls.isAssignableFrom(t.getClass());
    }
}
