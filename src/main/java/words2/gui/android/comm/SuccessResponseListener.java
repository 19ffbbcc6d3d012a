/*
 * Adapts a Callback to Volley's success listener, passing each parsed response straight to
 * callback.invoke unchanged.
 */
package words2.gui.android.comm;

import com.android.volley.Response;

import javase.common.util.Callback;

class SuccessResponseListener<T> implements Response.Listener<T> {

    private final Callback<T> callback;

    SuccessResponseListener(Callback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(T response) {
        callback.invoke(response);
    }
}
