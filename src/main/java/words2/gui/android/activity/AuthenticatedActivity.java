/*
 * Base activity that runs the onAuthorized hook on every resume when a server auth token is
 * stored, and closes itself when no token is stored.
 */
package words2.gui.android.activity;

import words2.gui.android.Words2Application;

public abstract class AuthenticatedActivity extends androidx.appcompat.app.AppCompatActivity {
	protected void onAuthorized() {

	}

	@Override
	protected final void onResume() {
		super.onResume();
		if (Words2Application.getPreferences().hasServerAuthToken()) {
			onAuthorized();
		} else {
			finish();
		}
	}
}
