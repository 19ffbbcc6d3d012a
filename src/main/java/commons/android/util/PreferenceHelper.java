/*
 * Reads and writes values in the application's default shared preferences, fetched anew on each
 * call, for subclasses that supply a context through the protected constructor. The Res variants
 * first resolve a string resource id into the key, so resource-keyed and string-keyed calls reach
 * the same store.
 */
package commons.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelper {

	private Context context;

	protected PreferenceHelper(Context context) {
		super();
		this.context = context;
	}

	public boolean getBooleanRes(int preferenceKeyResId, boolean defaultValue) {
		return getPreferences().getBoolean(context.getResources().getString(preferenceKeyResId), defaultValue);
	}

	public boolean getBoolean(String preferenceKey, boolean defaultValue) {
		return getPreferences().getBoolean(preferenceKey, defaultValue);
	}

	protected Context getContext() {
		return context;
	}

	public int getInt(String key, int def) {
		return getPreferences().getInt(key, def);
	}
	
	public long getLong(String key, long def) {
		return getPreferences().getLong(key, def);
	}

	protected SharedPreferences getPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public String getString(String key, String def) {
		return getPreferences().getString(key, def);
	}

	public void setBooleanRes(int preferenceKeyResId, boolean value) {
		setBoolean(context.getResources().getString(preferenceKeyResId), value);
	}

	public void setBoolean(String key, boolean value) {
		// commit writes synchronously and blocks until the value is stored, unlike the apply used
		// for the interstitial time in AdController. The same holds for every setter here.
		getPreferences().edit().putBoolean(key, value).commit();
	}

	public void setInt(String key, int value) {
		getPreferences().edit().putInt(key, value).commit();
	}
	
	public void setLong(String key, long value) {
		getPreferences().edit().putLong(key, value).commit();
	}

	public void setString(String key, String value) {
		getPreferences().edit().putString(key, value).commit();
	}

}
