/*
 * Application subclass that builds the app-wide Preferences, ServerApi and UiHelper when the
 * process starts, and exposes them and the package version through static getters. Every static
 * getter reads the instance set in onCreate, so calling one before onCreate has run throws a
 * NullPointerException.
 */
package words2.gui.android;

import android.app.Application;
import android.content.pm.PackageManager;
import android.util.Log;

import com.android.volley.VolleyLog;
import com.hypertrack.hyperlog.HyperLog;

import commons.android.ad.AdRequestBuilder;

import words2.gui.android.comm.ServerApi;
import words2.gui.android.util.Preferences;
import words2.gui.android.util.UiHelper;

public class Words2Application extends Application {
	private static Words2Application instance;
	private Preferences preferences;
	private ServerApi wordsApi;
	private UiHelper uiHelper;
	private int versionCode;
	private String versionName;

	public static ServerApi getWordsApi() {
		return instance.wordsApi;
	}

	public static Words2Application getInstance() {
		return instance;
	}

	public static UiHelper getUiHelper() {
		return instance.uiHelper;
	}

	public static Preferences getPreferences() {
		return instance.preferences;
	}

	public static int getVersionCode() {
		return instance.versionCode;
	}

	public static String getVersionName() {
		return instance.versionName;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		VolleyLog.DEBUG = false;
		AdRequestBuilder.addTestDevice("5EA6E7088BB0615F6406B59AB4EAC06C");
		AdRequestBuilder.addTestDevice("9B39297755D6C6F34EBAB6CC9A959008");
		// Assigned before the helpers are built, so the static getters work from here on, but each
		// helper field stays null until its own line runs.
		instance = this;
		preferences = new Preferences(this);
		wordsApi = new ServerApi(this);
		uiHelper = new UiHelper(this);
		HyperLog.initialize(this, 3 * 3600);
		HyperLog.setLogLevel(Log.VERBOSE);
		HyperLog.i("APP", "Created.");
		// The version comes from this package's own info. If that info cannot be found, the name
		// becomes N/A and the code keeps its default of 0.
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			versionName = "N/A";
		}
	}


}
