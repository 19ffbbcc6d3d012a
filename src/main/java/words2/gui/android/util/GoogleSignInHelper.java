package words2.gui.android.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;

import words2.common.dto.AuthenticationTypeDto;
import words2.common.dto.ExceptionTypeDto;
import words2.common.dto.UserDto;
import words2.common.rest.LabeledValue;
import words2.gui.android.R;
import words2.gui.android.Words2Application;
import words2.gui.android.comm.RequestError;
import words2.gui.android.comm.ResponseErrorHandler;

public class GoogleSignInHelper {
    private static final int RC_SIGN_IN = 9001;

    private final Activity activity;
    private final com.google.android.gms.common.api.f apiClient;
    private final com.google.android.gms.common.api.f.b connectionCallbacks;

    private final Runnable onDone;
    private final boolean registering;

    public GoogleSignInHelper(final androidx.fragment.app.d activity, final Runnable onDone, boolean registering) {
        this.activity = activity;
        this.onDone = onDone;
        this.registering = registering;
        final GoogleSignInOptions signInOptions = new GoogleSignInOptions
                .a()
                .b()
                .d("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com") // web client id
                .a();
        apiClient =
                new com.google.android.gms.common.api.f.a(activity)
                        .e(activity, connectionResult -> onConnectionFailed(connectionResult))
                        .a(com.google.android.gms.auth.api.a.a_4, signInOptions)
                        .b();

        connectionCallbacks =
                new com.google.android.gms.common.api.f.b() {
                    @Override
                    public void h1(
                            final Bundle bundle) {
                        if (!registering) Words2Application.getPreferences().clearUser();

                        // once connected again, the client is signed out so the next sign-in asks for an account
                        GoogleSignInHelper.this.apiClient.r(GoogleSignInHelper.this.connectionCallbacks);
                        com.google.android.gms.auth.api.a.b_3.c(GoogleSignInHelper.this.apiClient);
                        onDone.run();
                    }

                    @Override
                    public void r0(
                            final int i) {
                    }
                };
    }

    private void notifyDone() {
        onDone.run();
    }

    private void handleResult(final com.google.android.gms.auth.api.signin.d result) {
        if (result.b()) {
            final GoogleSignInAccount account = result.a();
            Log.i("SIGNIN", "success");
            Log.i("INFO", "" + account.i());
            Log.i("INFO", "" + account.k());
            Log.i("INFO", "" + account.q());

            authenticate(account);
        } else {
            Log.i("SIGNIN", "failed");
            onDone.run();
        }
    }

    private void onAuthenticated(
            final LabeledValue<UserDto> result,
            final GoogleSignInAccount account) {
        Words2Application.getPreferences().setAuthToken(result.label);
        Words2Application.getPreferences().setUserId(result.value.id);
        Words2Application.getPreferences().setUserName(result.value.name);
        Words2Application.getPreferences().setGoogleAccount(account.k());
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

    private void authenticate(final GoogleSignInAccount account) {
        if (registering) {
            Words2Application.getWordsApi().registerUser(account.r(), AuthenticationTypeDto.GOOGLE, new ResponseErrorHandler<LabeledValue<UserDto>>(activity, (result) -> { onRegisterResult(account, result);}) {

                @Override
                protected boolean shouldShowRetry() {
                    return false;
                }

                @Override
                public void onError(final RequestError error) {
                    GoogleSignInHelper.this.releaseClient();
                    GoogleSignInHelper.this.notifyDone();
                    if (error.exception.type == ExceptionTypeDto.ACCOUNT_ALREADY_USED) {
                        Words2Application.getThemeManager().showSnackbar(activity.findViewById(R.id.snackbar_frame), R.string.account_already_used, -1);
                        finishRequest();
                    } else
                        super.onError(error);
                }
            });
        } else {
            Words2Application.getWordsApi().loginUser(account.r(), AuthenticationTypeDto.GOOGLE, new ResponseErrorHandler<LabeledValue<UserDto>>(activity, (result) -> { onLoginResult(account, result);}) {

                @Override
                protected boolean shouldShowRetry() {
                    return false;
                }

                @Override
                public void onError(final RequestError error) {
                    GoogleSignInHelper.this.releaseClient();
                    GoogleSignInHelper.this.notifyDone();
                    super.onError(error);
                }
            });
        }
    }

    public void onActivityResult(final int requestCode, final Intent data) {
        if (requestCode == RC_SIGN_IN) {
            final com.google.android.gms.auth.api.signin.d result = com.google.android.gms.auth.api.a.b_3.b(data);
            handleResult(result);
        }
    }

    public void connect() {
        apiClient.d();
    }

    public void disconnect() {
        apiClient.f();
    }

    public void startSignIn() {
        final Intent intent = com.google.android.gms.auth.api.a.b_3.a(apiClient);
        activity.startActivityForResult(intent, RC_SIGN_IN);
    }

    public void releaseClient() {
        apiClient.p(connectionCallbacks);
        apiClient.d();
    }
}
