/*
 * Reads the running Android system through a Context to create the device models: a DeviceInfo
 * built from Build constants, display size and locale, a DynamicDeviceInfo of values that can
 * change between calls such as network type and orientation, and a list of installed package
 * names. Every method is static and stateless and returns a new object on each call.
 */
package com.evvavo.sdk.android.device;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.evvavo.sdk.android.utils.DeviceUtils;

import java.util.LinkedList;
import java.util.List;

public class DeviceInfoBuilder {

    /**
     * Queries the package manager with no extra flags and keeps only each package name, in the
     * order the manager returns them.
     */
    public static List<ApplicationInfo> getInstalledApplications(Context context) {
        List<ApplicationInfo> apps = new LinkedList<ApplicationInfo>();
        List<android.content.pm.ApplicationInfo> list = context.getPackageManager().getInstalledApplications(0);
        for(android.content.pm.ApplicationInfo info : list) {
            apps.add(new ApplicationInfo(info.packageName));
        }
        return apps;
    }

    public static DeviceInfo.Device buildDevice(Context context) {
        DeviceInfo.Device device = new DeviceInfo.Device();
        device.vendor = Build.MANUFACTURER;
        device.model = Build.MODEL;
        device.platform = "Android";
        device.useragent = DeviceUtils.getUserAgent(context);
        device.osVersion = Build.VERSION.RELEASE;
        device.width = DeviceUtils.getDisplayWidth(context);
        device.height = DeviceUtils.getDisplayHeight(context);
        // Country and locale both come from the configuration's locale; for en_US, country is "US"
        // and locale is "en_US".
        Configuration cnfg = context.getResources().getConfiguration();
        device.country = cnfg.locale.getCountry();
        device.locale = cnfg.locale.toString();
        return device;
    }

    public static DeviceInfo build(Context context) {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.device = buildDevice(context);
        return deviceInfo;
    }

    /**
     * Each value is fetched on this call, so the result is a snapshot of the device at that moment
     * and must be rebuilt to reflect later changes.
     */
    public static DynamicDeviceInfo buildDynamic(Context context) {
        DynamicDeviceInfo deviceInfo = new DynamicDeviceInfo();
        deviceInfo.visitorDetectedLocation = DeviceUtils.getVisitorDetectedLocation(context);
        deviceInfo.internetAccessType = DeviceUtils.getNetworkType(context);
        deviceInfo.screenOrientation = DeviceUtils.getScreenOrientation(context);
        deviceInfo.mobileNetworkOperatorParams = DeviceUtils.getMobileNetworkOperatorParams(context);
        return deviceInfo;
    }
}
