/*
 * Holds the state passed with banner, impression, click and external-report calls: the placement
 * id, size and type set by the banner view, a token from the last banner response, and two device
 * snapshots. The device fields have no setters and change only through update(Context), which
 * callers run before each request.
 */
package com.evvavo.sdk.android.view;

import android.content.Context;

import com.evvavo.sdk.android.device.DeviceInfo;
import com.evvavo.sdk.android.device.DeviceInfoBuilder;
import com.evvavo.sdk.android.device.DynamicDeviceInfo;

public class BannerConfiguration {
    /**
     * Set from each OK banner response so later calls carry it in this configuration.
     */
    private String token;

    private DeviceInfo deviceInfo;
    private DynamicDeviceInfo dynamicDeviceInfo;

    private String bannerId;
    private BannerSize bannerSize;
    private BannerType bannerType;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public DynamicDeviceInfo getDynamicDeviceInfo() {
        return dynamicDeviceInfo;
    }

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public BannerSize getBannerSize() {
        return bannerSize;
    }

    public void setBannerSize(BannerSize bannerSize) {
        this.bannerSize = bannerSize;
    }

    public BannerType getBannerType() {
        return bannerType;
    }

    public void setBannerType(BannerType bannerType) {
        this.bannerType = bannerType;
    }

    /**
     * Rebuilds both device snapshots from the context and replaces the old ones; before the first
     * call both getters return null.
     */
    public void update(Context context){
        deviceInfo = DeviceInfoBuilder.build(context);
        dynamicDeviceInfo = DeviceInfoBuilder.buildDynamic(context);
    }
}
