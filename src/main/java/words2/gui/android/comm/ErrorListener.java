package words2.gui.android.comm;

/**
 * Callback interface for delivering error responses.
 */
public interface ErrorListener {
    /**
     * Called when a request has failed.
     */
    void onError(RequestError e);
}
