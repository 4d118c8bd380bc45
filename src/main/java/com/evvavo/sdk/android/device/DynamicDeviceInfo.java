/*
 * Carries device state that can change while the app runs, filled by
 * DeviceInfoBuilder.buildDynamic and written by DeviceInfoSerializer.
 */
package com.evvavo.sdk.android.device;

import com.evvavo.sdk.android.utils.DeviceUtils;
import com.evvavo.sdk.android.utils.MobileNetworkOperatorParams;
import com.evvavo.sdk.android.utils.VisitorDetectedLocation;

public class DynamicDeviceInfo {
    public VisitorDetectedLocation visitorDetectedLocation = null;
    public DeviceUtils.InternetAccessType internetAccessType = DeviceUtils.InternetAccessType.Unknown;
    public DeviceUtils.ScreenOrientation screenOrientation = DeviceUtils.ScreenOrientation.Portrait;
    /**
     * Package-private, so only this package sets or reads it; null means no operator object is
     * written.
     */
    MobileNetworkOperatorParams mobileNetworkOperatorParams = null;
}
