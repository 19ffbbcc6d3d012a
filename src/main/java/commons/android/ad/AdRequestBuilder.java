/*
 * Builds the AdMob requests used by the ad classes, adding a non-personalized flag on request and
 * each registered test device.
 */
package commons.android.ad;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;

public class AdRequestBuilder {
	
	/**
	 * Static and shared across the process, so entries stay for the life of the process and a
	 * repeated id is added again.
	 */
	private static List<String> testDeviceIds = new ArrayList<>();

	/**
	 * Adds a test device to the list used when building ad requests.
	 */
	public static void addTestDevice(String deviceId) {
		testDeviceIds.add(deviceId);
	}

	public static AdRequest buildAdRequest(boolean personalizedAds) {
		AdRequest.Builder builder = new AdRequest.Builder();

		if(!personalizedAds) {
			Bundle extras = new Bundle();
			// The "npa" extra set to "1" asks the AdMob adapter for non-personalized ads.
			extras.putString("npa", "1");
			builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
		}
		for(String id : testDeviceIds)
			builder.addTestDevice(id);
		return builder.build();
	}

}
