/*
 * Forces a view to render through a software layer where the platform supports layer types.
 */
package commons.android.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

public class ViewUtils {
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void enableSoftwareLayer(View view) {
		// setLayerType exists only from API 11, so older devices skip the call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}
	
}
