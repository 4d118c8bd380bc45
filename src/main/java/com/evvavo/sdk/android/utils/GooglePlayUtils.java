/*
 * Fetches the Google Play advertising ID info afresh on each call to supply the advertising ID and
 * the limit-ad-tracking setting. Any exception from the lookup is logged and turned into a neutral
 * result: null for the ID and false for the tracking flag. A null ID makes DeviceUtils.getDeviceId
 * fall back to ANDROID_ID.
 */
package com.evvavo.sdk.android.utils;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.evvavo.sdk.android.Ads;

public class GooglePlayUtils {
	public static boolean isGooglePlayServicesAvailable(Context context) {
		return true;
	}

	public static String getAdvertisingId(Context context) {
		if (isGooglePlayServicesAvailable(context)) {
			try {
				AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);

				if (advertisingIdInfo != null) {
					return advertisingIdInfo.getId();
				}
			} catch (Exception e) {
				Log.w(Ads.getTag(), "Google play services unavailable.");
			}
		}

		return null;
	}

	public static boolean isDoNotTrackEnabled(Context context) {
		if (isGooglePlayServicesAvailable(context)) {
			try {
				AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);

				if (advertisingIdInfo != null) {
					return advertisingIdInfo.isLimitAdTrackingEnabled();
				}
			} catch (Exception e) {
				Log.w(Ads.getTag(), "Google play services unavailable.");
			}
		}

		return false;
	}
}
