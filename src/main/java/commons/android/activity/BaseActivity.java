/*
 * Base activity with a helper that builds an intent extra key for an activity class: its canonical
 * name plus ".p".
 */
package commons.android.activity;

import android.app.Activity;

import java.io.Serializable;

public abstract class BaseActivity<P extends Serializable> extends Activity {
	
	public static String extraKeyFor(Class<? extends Activity> cls) {
		return cls.getCanonicalName() + ".p";
	}
	
}
