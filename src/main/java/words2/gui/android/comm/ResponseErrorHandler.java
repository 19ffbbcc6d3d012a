/*
 * Turns failed requests into reactions on the screen of one activity. The error is logged and the
 * progress bar hidden. It is then sent by category and HTTP status to a logout and restart, a
 * not-found hook, a service-unavailable message, an update prompt, a game-in-progress notice, a
 * subclass hook, or a generic snackbar with retry and copy actions. Successful results go through
 * a wrapper that drops them once the activity is finishing. Retrying and the log line both need
 * setRequest to have been called.
 */
package words2.gui.android.comm;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.hypertrack.hyperlog.HyperLog;

import java.io.PrintWriter;
import java.io.StringWriter;

import commons.android.util.StoreUtils;
import javase.common.util.Callback;
import words2.common.dto.ExceptionDto;
import words2.common.dto.ExceptionTypeDto;
import words2.gui.android.R;
import words2.gui.android.Words2Application;
import words2.gui.android.activity.ProgressBarHolder;
import words2.gui.android.activity.startup.StartupActivity;
import words2.gui.android.view.AdvancedProgressBar;

public class ResponseErrorHandler<T> implements ErrorListener {
    /**
     * Stays null until setRequest is called; while it is null, onError writes no log line.
     */
    protected Request<T> request;
    protected final Activity activity;
    /**
     * When true, no progress bar is looked up and showSnackbar displays nothing; the update
     * snackbar and the game-in-progress snackbar ignore this flag.
     */
    protected final boolean silent;

    protected final Callback<T> listener;
    /**
     * Null in silent mode or when the activity has no view with that id; show and hide check for
     * this.
     */
    protected AdvancedProgressBar progressBar;

    public ResponseErrorHandler(Activity activity, Callback<T> listener) {
        this(activity, false, listener);
    }

    public ResponseErrorHandler(Activity activity, boolean silent, Callback<T> listener) {
        this.activity = activity;
        this.silent = silent;
        // A bar supplied by the activity takes priority over a lookup of the progress view.
        if (!silent)
            progressBar = activity instanceof ProgressBarHolder ?
                ((ProgressBarHolder) activity).getProgressBar() :
                activity.findViewById(R.id.progress);
        // The stored listener is this wrapper, not the callback the caller passed in.
        this.listener = new SafeListener(listener);
    }

    private class SafeListener implements Callback<T> {
        private final Callback<T> delegate;

        private SafeListener(Callback<T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public void invoke(T value) {
            // Results for a closing screen are dropped, and the progress bar is left untouched in
            // that case.
            if (activity.isFinishing()) {
                return;
            }
            hideProgress();
            delegate.invoke(value);
        }
    }

    /**
     * Clipboard text is the device details, then "\n\r", then the full stack trace; the toast
     * appears only when the clipboard service was found.
     */
    private void copyStackTraceToClipboard(VolleyError error) {
        StringWriter writer = new StringWriter();
        error.printStackTrace(new PrintWriter(writer));

        String deviceDetails = Words2Application.getPreferences().getDeviceDetails() + "\n\r";
        String errorMessage = deviceDetails + writer.toString();

        ClipboardManager clipboardManager =
                (ClipboardManager) Words2Application.getInstance().getSystemService
                        (Context.CLIPBOARD_SERVICE);

        if ( clipboardManager != null ) {
            ClipData clip = ClipData.newPlainText("Error", errorMessage);
            clipboardManager.setPrimaryClip(clip);
            Toast.makeText(activity, "-=(@!#${~}$#!@)=-", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only the Volley error's stack trace is copied; the category and the exception body are not.
     */
    private void copyErrorToClipboard(RequestError e) {
        copyStackTraceToClipboard(e.volleyError);
    }

    private void openStorePage() {
        StoreUtils.rateApp(activity, R.string.browserNotFound);
    }

    private void showServiceUnavailable(RequestError e) {
        showErrorMessage(R.string.service_unavailable, e);
    }

    /**
     * Stays until dismissed, and its action opens the store page.
     */
    private void showUpdateAvailable() {
        Words2Application.getUiHelper().showSnackbarWithAction(
                getSnackbarView(),
                R.string.update_is_available, Snackbar.LENGTH_INDEFINITE,
                R.string.update_app, this::openStorePage,
                null);
    }

    @Override
    public void onError(RequestError e) {
        if (request != null) {
            StringBuilder errorBuilder = new StringBuilder();
            errorBuilder.append("Error: ");
            errorBuilder.append(request.getClass().getSimpleName());
            errorBuilder.append(" - ");
            errorBuilder.append(e);
            VolleyError volleyError = e.volleyError;
            // A status code is appended only when a response arrived, so a gateway failure logs
            // "Error: <request class> - SERVER_ERROR_RESPONSE - N/A(503)".
            if (volleyError != null && volleyError.networkResponse != null) {
                errorBuilder.append("(");
                errorBuilder.append(e.volleyError.networkResponse.statusCode);
                errorBuilder.append(")");
            }

            HyperLog.e("NET", errorBuilder.toString());
        }

        // Hidden before any branch, so no outcome leaves the spinner running.
        hideProgress();
        switch (e.errorType) {
            case SERVER_ERROR_RESPONSE:
                ExceptionDto exception = e.exception;
                ExceptionTypeDto type = exception == null ? null : exception.type;
                // An authentication error takes priority over the status code: all preferences are
                // cleared and the app restarts at the startup screen.
                if (type == ExceptionTypeDto.AUTHENTICATION_ERROR) {
                    // log out
                    Words2Application.getPreferences().clearAll();
                    restartToStartup();
                    return;
                }
                switch (e.volleyError.networkResponse.statusCode) {
                    case 404:
                        onNotFound(e);
                        return;
                    case 502:
                    case 503:
                    case 504:
                        showServiceUnavailable(e);
                        return;
                    case 410:
                        showUpdateAvailable();
                        return;
                    default:
                        // The data is parsed as a long and divided by 1000 using integer division,
                        // so "90500" is shown as 90 seconds.
                        if (type == ExceptionTypeDto.GAME_IN_PROGRESS) {
                            showGameInProgress(Long.parseLong(exception.getData()) / 1000);

                        } else if (!handleCustomError(e)) {
                            showErrorMessage(R.string.server_error, e);
                        }
                        return;
                }
            case NETWORK_ACCESS_DENIED:
                showErrorMessage(R.string.network_access_denied, e);
                return;
            case NO_NETWORK:
            case OTHER:
                showErrorMessage(R.string.network_error, e);
                return;
        }
    }

    /**
     * Hand this wrapped callback to the request so that successes also hide the progress bar and
     * honour the finishing check.
     */
    public Callback<T> getListener() {
        return listener;
    }

    protected View getSnackbarView() {
        return activity.findViewById(R.id.snackbar_frame);
    }

    protected void hideProgress() {
        if (progressBar != null) {
            progressBar.hide();
        }
    }

    /** Ends a request whose error the caller has shown itself. */
    protected void finishRequest() {
        hideProgress();
    }

    /**
     * Returning false turns the action into a plain "ok" button that has no handler.
     */
    protected boolean shouldShowRetry() {
        return true;
    }

    protected void restartToStartup() {
        activity.finish();
        StartupActivity.start(activity, Boolean.TRUE);
    }

    /**
     * By default a 404 shows nothing at all.
     */
    protected void onNotFound(RequestError e) {}

    protected boolean handleCustomError(RequestError e) {
        return false;
    }

    /**
     * Re-enqueues the stored request with this same handler, so a retry that fails again is
     * handled in the same way.
     */
    protected void retryRequest() {
        Words2Application.getWordsApi().enqueue(request, this);
    }

    /**
     * Package-private; it feeds both the error log line and retryRequest.
     */
    void setRequest(Request<T> request) {
        this.request = request;
    }

    /**
     * Shown for a long duration without an action, and shown even in silent mode.
     */
    protected void showGameInProgress(long seconds) {
        Words2Application.getUiHelper().showSnackbarFull(
                activity.findViewById(R.id.snackbar_frame),
                activity.getString(R.string.game_in_progress, seconds),
                Snackbar.LENGTH_LONG, 0, null, null);
    }

    /**
     * Error messages stay on screen until the user dismisses them.
     */
    protected void showErrorMessage(int message, RequestError error) {
        showSnackbar(message, error, Snackbar.LENGTH_INDEFINITE);
    }

    /**
     * Both the label and the handler of the action depend on shouldShowRetry, and the last
     * callback copies the error's stack trace to the clipboard.
     */
    protected void showSnackbar(int message, RequestError error, int duration) {
        if (!silent)
            Words2Application.getUiHelper().showSnackbarWithAction(
                    getSnackbarView(),
                    message, duration,
                    shouldShowRetry() ? R.string.retry_request : R.string.ok,
                    shouldShowRetry() ? this::retryRequest : null,
                    () -> copyErrorToClipboard(error));
    }

    /**
     * Does nothing when no bar exists, for example in silent mode.
     */
    void showProgress() {
        if (progressBar != null) {
            progressBar.show();
        }
    }
}
