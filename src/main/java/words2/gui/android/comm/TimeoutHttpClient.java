/*
 * Builds a DefaultHttpClient whose socket read, connection and connection manager waits each time
 * out after 20000 milliseconds, all set in the constructor.
 */
package words2.gui.android.comm;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

class TimeoutHttpClient extends DefaultHttpClient {
    TimeoutHttpClient() {
        getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 20000);
        getParams().setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
        getParams().setLongParameter("http.connection-manager.timeout", 20000L);
    }
}
