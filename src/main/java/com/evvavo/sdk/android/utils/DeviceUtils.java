/*
 * Collects device facts through static lookups that take a Context: a device identifier, package
 * checks for services, receivers, activities and drawables, the WebView user agent, network type,
 * orientation, operator codes, last known location and display size. The user agent is the only
 * value cached in a field, and getDeviceId may store a generated identifier in default shared
 * preferences so that later calls return the same one. Network type and location check their
 * permissions first and fall back to Unknown or an empty location.
 */
package com.evvavo.sdk.android.utils;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebView;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;
import java.util.UUID;

public class DeviceUtils {
	/**
	 * Null until getUserAgent first runs, then reused for as long as the class stays loaded.
	 */
	private static String useragent = null;

	public enum InternetAccessType {
		Wifi, // WI-FI connection
		Mobile,
		Unknown
	}

	public enum ScreenOrientation {
		Landscape,
		Portrait
	}

	/**
	 * Tries three sources in order: the advertising ID, then the secure ANDROID_ID, then a pseudo
	 * ID kept in default shared preferences. The last is used when the earlier ones give null or
	 * one of two fixed values treated as unusable.
	 */
	public static String getDeviceId(Context context) {
		String deviceId = null;

		deviceId = GooglePlayUtils.getAdvertisingId(context);

		if (deviceId == null) {
			deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}

		if (deviceId == null || deviceId.equals("9774d56d682e549c") || deviceId.equals("0000000000000000")) {
			SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
			deviceId = sharedPrefs.getString("com.evvavo.sdk.android", null);

			// Generated only once; later calls read the stored value, so the ID stays stable
			// across calls and restarts.
			if (deviceId == null) {
				try {
					final String uuidString = UUID.randomUUID().toString();

					MessageDigest md = MessageDigest.getInstance("MD5");
					md.update(uuidString.getBytes(), 0, uuidString.length());
					// The MD5 digest of a random UUID is read as a positive BigInteger, printed as
					// 32 uppercase hex digits with zero padding, and cut to the first 16, which
					// gives the same 16-character shape as the two fixed values compared above.
					deviceId = String.format("%032X", new BigInteger(1, md.digest())).substring(0, 16);
				} catch (Exception e) {
					deviceId = "9774d56d682e549c"; // Creates colliding id
					Log.d("Ads", "Could not generate pseudo unique id", e);
				}

				sharedPrefs.edit().putString("com.evvavo.sdk.android", deviceId).commit();
			}

			if (Log.isLoggable("Ads", Log.DEBUG)) {
				Log.d("Ads", "Unknown Android ID using pseudo unique id:" + deviceId);
			}
		}

		return deviceId;
	}

	public static boolean hasPermission(Context context, String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Returns false both when the service is not declared and when it is declared but disabled.
	 */
	public static boolean hasService(Context context, ComponentName className) {
		boolean enabled = false;

		try {
			enabled = context.getPackageManager().getServiceInfo(className, 0).enabled;
		} catch (PackageManager.NameNotFoundException e) {
		}

		return enabled;
	}

	/**
	 * Two checks: the receiver must be declared and enabled, and a broadcast for the action,
	 * limited to this package, must resolve to a receiver with the same class name. A receiver
	 * declared without a filter for that action therefore gives false.
	 */
	public static boolean hasReceiver(Context context, ComponentName className, String action) {
		ActivityInfo activityInfo;

		try {
			activityInfo = context.getPackageManager().getReceiverInfo(className, 0);

			if (activityInfo == null || !activityInfo.enabled) {
				return false;
			}
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}

		// Verify that the receiver is registered for the correct action
		Intent intent = new Intent(action);
		intent.setPackage(context.getPackageName());

		List<ResolveInfo> resolveInfo = context.getPackageManager().queryBroadcastReceivers(intent, PackageManager.GET_INTENT_FILTERS);
		for (ResolveInfo info : resolveInfo) {
			if (info.activityInfo.name.equals(activityInfo.name)) {
				return true;
			}
		}

		return false;
	}

	public static boolean hasReceiver(Context context, Class<? extends BroadcastReceiver> receiverClass, String action) {
		return hasReceiver(context, new ComponentName(context, receiverClass), action);
	}

	public static int getDrawableResourceId(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	public static boolean hasDrawableResource(Context context, String name) {
		return getDrawableResourceId(context, name) != 0;
	}

	/**
	 * With requireExported false only the enabled flag matters; with it true, a non-exported
	 * activity gives false even when enabled. An undeclared activity gives false.
	 */
	public static boolean hasActivity(Context context, ComponentName activityComponentName, boolean requireExported) {
		boolean hasActivity = false;

		try {
			ActivityInfo ai = context.getPackageManager().getActivityInfo(activityComponentName, 0);
			if (!requireExported || ai.exported) {
				hasActivity = ai.enabled;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}

		return hasActivity;
	}

	public static boolean hasActivity(Context context, Class<? extends Activity> activity, boolean requireExported) {
		return hasActivity(context, new ComponentName(context, activity), requireExported);
	}

	/**
	 * Builds a WebView only on the first call; later calls return the cached string without using
	 * the context.
	 */
	public static String getUserAgent(Context context) {
		if (useragent == null) {
			useragent = new WebView(context).getSettings().getUserAgentString();
		}

		return useragent;
	}

	/**
	 * Without ACCESS_NETWORK_STATE it returns Unknown before querying the connectivity service. It
	 * also returns Unknown when there is no active network or the type is neither Wi-Fi nor
	 * mobile, such as Ethernet.
	 */
	public static InternetAccessType getNetworkType(Context context) {
		InternetAccessType networkType;

		if (!DeviceUtils.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
			return InternetAccessType.Unknown;
		}

		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

		if (activeNetwork == null) {
			networkType = InternetAccessType.Unknown;
		} else if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
			networkType = InternetAccessType.Wifi;
		} else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
			networkType = InternetAccessType.Mobile;
		} else {
			networkType = InternetAccessType.Unknown;
		}

		return networkType;
	}

	/**
	 * Anything other than landscape, including an undefined orientation, maps to Portrait.
	 */
	public static ScreenOrientation getScreenOrientation(Context context) {
		int orientation = context.getResources().getConfiguration().orientation;
		return (orientation == Configuration.ORIENTATION_LANDSCAPE) ? ScreenOrientation.Landscape : ScreenOrientation.Portrait;
	}

	/**
	 * The operator name comes from the telephony service, while MCC and MNC come from the resource
	 * configuration, where they are 0 when undefined.
	 */
	public static MobileNetworkOperatorParams getMobileNetworkOperatorParams(Context context) {
		MobileNetworkOperatorParams operatorParams = new MobileNetworkOperatorParams();
		operatorParams.name = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
		Configuration configuration = context.getResources().getConfiguration();
		operatorParams.mcc = configuration.mcc;
		operatorParams.mnc = configuration.mnc;
		return operatorParams;
	}

	/**
	 * Fine permission enables the GPS read and coarse permission the network read, and each read
	 * happens only if its provider is enabled. With no permission, no enabled provider or no last
	 * fix, lat and lon keep the values of the new object.
	 */
	public static VisitorDetectedLocation getVisitorDetectedLocation(Context context) {
		LocationManager locationManager = null;
		VisitorDetectedLocation detectedLocation = new VisitorDetectedLocation();
		Location location = null;

		boolean hasFineLocationPermission = DeviceUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
		boolean hasCoarseLocationPermission = DeviceUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);

		if (hasFineLocationPermission || hasCoarseLocationPermission) {
			locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		}

		if (locationManager != null) {
			if (hasFineLocationPermission && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}

			// Checked after GPS, so when both providers have a fix the network result is the one
			// kept; without a network fix the GPS one stays.
			if (hasCoarseLocationPermission && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if (networkLocation != null)
					location = networkLocation;
			}
		}

		if (location != null) {
			detectedLocation.lat = location.getLatitude();
			detectedLocation.lon = location.getLongitude();
		}

		return detectedLocation;
	}

	/**
	 * Width and height are read separately, so the result is the short side in either orientation,
	 * e.g. 1080 for a 1080x1920 display.
	 */
	public static int getDisplayMinDimension(Context context) {
		return Math.min(getDisplayWidth(context), getDisplayHeight(context));
	}

	public static int getDisplayWidth(Context context) {
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		return display.getWidth();
	}

	public static int getDisplayHeight(Context context) {
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		return display.getHeight();
	}

	/**
	 * Scales by the display density, e.g. 16 dp at density 2.0 gives 32.0 px; the result is not
	 * rounded.
	 */
	public static float dpToPx(Context context, float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}
}
