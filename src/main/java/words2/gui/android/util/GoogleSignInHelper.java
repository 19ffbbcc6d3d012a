/*
 * Runs Google sign-in for an activity and trades the resulting ID token with the game server,
 * either logging in or linking the account to the current user. The caller calls startSignIn and
 * forwards the activity result to onActivityResult. From there the result passes through
 * handleResult to authenticate, and on success it is stored in shared preferences before onDone
 * runs. A failed server call triggers releaseClient, which registers the connection callbacks and
 * reconnects. onConnected then signs the Google client out, clears preferences when logging in,
 * and runs onDone.
 */
package words2.gui.android.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.material.snackbar.Snackbar;

import words2.common.dto.AuthenticationTypeDto;
import words2.common.dto.ExceptionTypeDto;
import words2.common.dto.UserDto;
import words2.common.rest.LabeledValue;
import words2.gui.android.R;
import words2.gui.android.Words2Application;
import words2.gui.android.comm.RequestError;
import words2.gui.android.comm.ResponseErrorHandler;

public class GoogleSignInHelper {
    /**
     * Request code for the sign-in activity; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int RC_SIGN_IN = 9001;

    private final Activity activity;
    private final com.google.android.gms.common.api.GoogleApiClient apiClient;
    private final com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks connectionCallbacks;

    private final Runnable onDone;
    /**
     * True links the Google account to the current user and false logs in with it. It also decides
     * whether onConnected wipes the stored preferences.
     */
    private final boolean registering;

    public GoogleSignInHelper(final androidx.fragment.app.FragmentActivity activity, final Runnable onDone, boolean registering) {
        this.activity = activity;
        this.onDone = onDone;
        this.registering = registering;
        // Requests the email and an ID token; authenticate sends that token to the server.
        final GoogleSignInOptions signInOptions = new GoogleSignInOptions
                .Builder()
                .requestEmail()
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com") // web client id
                .build();
        // enableAutoManage ties the client to the activity lifecycle, so it connects and
        // disconnects along with it. A connection failure is only logged.
        apiClient =
                new com.google.android.gms.common.api.GoogleApiClient.Builder(activity)
                        .enableAutoManage(activity, connectionResult -> onConnectionFailed(connectionResult))
                        .addApi(com.google.android.gms.auth.api.Auth.GOOGLE_SIGN_IN_API, signInOptions)
                        .build();

        // This is not registered in the constructor. releaseClient attaches it, and it unregisters
        // itself on the next connect, so it fires once per release.
        connectionCallbacks =
                new com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(
                            final Bundle bundle) {
                        if (!registering) Words2Application.getPreferences().clearAll();

                        // once connected again, the client is signed out so the next sign-in asks for an account
                        GoogleSignInHelper.this.apiClient.unregisterConnectionCallbacks(GoogleSignInHelper.this.connectionCallbacks);
                        com.google.android.gms.auth.api.Auth.GoogleSignInApi.signOut(GoogleSignInHelper.this.apiClient);
                        onDone.run();
                    }

                    @Override
                    public void onConnectionSuspended(
                            final int cause) {
                    }
                };
    }

    private void notifyDone() {
        onDone.run();
    }

    /**
     * On success the account goes to the server. On failure onDone runs and stored data is left
     * untouched.
     */
    private void handleResult(final com.google.android.gms.auth.api.signin.GoogleSignInResult result) {
        if (result.isSuccess()) {
            final GoogleSignInAccount account = result.getSignInAccount();
            Log.i("SIGNIN", "success");
            Log.i("INFO", "" + account.getDisplayName());
            Log.i("INFO", "" + account.getEmail());
            Log.i("INFO", "" + account.getId());

            authenticate(account);
        } else {
            Log.i("SIGNIN", "failed");
            onDone.run();
        }
    }

    /**
     * The result's label is stored as the server auth token and its value as the user. The email
     * comes from the Google account, not from the server.
     */
    private void onAuthenticated(
            final LabeledValue<UserDto> result,
            final GoogleSignInAccount account) {
        Words2Application.getPreferences().setServerAuthToken(result.label);
        Words2Application.getPreferences().setUserId(result.value.id);
        Words2Application.getPreferences().setUserName(result.value.name);
        Words2Application.getPreferences().setUserEmailAddress(account.getEmail());
        Log.i("USER", result.value.id + " = " + result.value.name);

        onDone.run();
    }

    private void onRegisterResult(
            final GoogleSignInAccount account,
            final LabeledValue result) {
        onAuthenticated(result, account);
    }

    private void onLoginResult(
            final GoogleSignInAccount account,
            final LabeledValue result) {
        onAuthenticated(result, account);
    }

    private void onConnectionFailed(
            final ConnectionResult connectionResult) {
        Log.e("CONN", "CONN ERROR! " + connectionResult);
    }

    /**
     * Sends the Google ID token to the server: linkAccount when registering, authenticate
     * otherwise. Each call uses a handler that hides the retry option.
     */
    private void authenticate(final GoogleSignInAccount account) {
        if (registering) {
            Words2Application.getWordsApi().linkAccount(account.getIdToken(), AuthenticationTypeDto.GOOGLE, new ResponseErrorHandler<LabeledValue<UserDto>>(activity, (result) -> { onRegisterResult(account, result);}) {

                @Override
                protected boolean shouldShowRetry() {
                    return false;
                }

                @Override
                public void onError(final RequestError error) {
                    // The Google client is reset and onDone runs before the error is inspected. If
                    // the account is already used, a snackbar is shown and the request is finished
                    // here; any other error goes to the default handling.
                    GoogleSignInHelper.this.releaseClient();
                    GoogleSignInHelper.this.notifyDone();
                    if (error.exception != null && error.exception.type == ExceptionTypeDto.ACCOUNT_ALREADY_USED) {
                        Words2Application.getUiHelper().showSnackbar(activity.findViewById(R.id.snackbar_frame), R.string.account_already_used, Snackbar.LENGTH_SHORT);
                        finishRequest();
                    } else
                        super.onError(error);
                }
            });
        } else {
            Words2Application.getWordsApi().authenticate(account.getIdToken(), AuthenticationTypeDto.GOOGLE, new ResponseErrorHandler<LabeledValue<UserDto>>(activity, (result) -> { onLoginResult(account, result);}) {

                @Override
                protected boolean shouldShowRetry() {
                    return false;
                }

                @Override
                public void onError(final RequestError error) {
                    // Login errors also reset the client and run onDone before the default error
                    // handling.
                    GoogleSignInHelper.this.releaseClient();
                    GoogleSignInHelper.this.notifyDone();
                    super.onError(error);
                }
            });
        }
    }

    /**
     * Only RC_SIGN_IN results are decoded into a sign-in result and handled.
     */
    public void onActivityResult(final int requestCode, final Intent data) {
        if (requestCode == RC_SIGN_IN) {
            final com.google.android.gms.auth.api.signin.GoogleSignInResult result = com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleResult(result);
        }
    }

    public void connect() {
        apiClient.connect();
    }

    public void disconnect() {
        apiClient.disconnect();
    }

    /**
     * Opens the Google sign-in screen. Its outcome arrives in the activity's result, which the
     * caller must pass to onActivityResult.
     */
    public void startSignIn() {
        final Intent intent = com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInIntent(apiClient);
        activity.startActivityForResult(intent, RC_SIGN_IN);
    }

    /**
     * Arms the one-shot connection callbacks and then reconnects, so onConnected can sign out and
     * run onDone.
     */
    public void releaseClient() {
        apiClient.registerConnectionCallbacks(connectionCallbacks);
        apiClient.connect();
    }
}
