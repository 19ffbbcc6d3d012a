// Stand-in for the Google sign-in service in tests: no Google service answers the sign-in intent on
// this machine, so this answers it the way the service does, with a GoogleSignInAccount in the result
// intent (read by Auth.GoogleSignInApi.getSignInResultFromIntent), fed back to onActivityResult.
package words2.gui.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.json.JSONException;
import org.robolectric.shadows.ShadowActivity;

public class GoogleSignInStandIn {
	/** Answers the sign-in intent the activity has started for the account with this id token and e-mail. */
	public static void answer(Activity activity, String idToken, String email) throws JSONException {
		// The earliest sign-in request not yet read. With none started, request is null and the
		// answer fails.
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		// The token and e-mail are inserted unescaped, so they must hold no quote or backslash.
		// The id token also fills the identifier field.
		GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"tokenId\":\"" + idToken + "\",\"email\":\"" + email
				+ "\",\"expirationTime\":\"0\",\"grantedScopes\":[],\"obfuscatedIdentifier\":\"" + idToken + "\"}");
		// RESULT_OK, with the account under the extra key the sign-in API reads.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
	}
}
