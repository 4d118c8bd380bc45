/*
 * Holds a device's fixed description in a serializable wrapper around one nested Device record,
 * which DeviceInfoBuilder fills from the running system and DeviceInfoSerializer writes to and
 * reads from JSON.
 */
package com.evvavo.sdk.android.device;

import java.io.Serializable;

public class DeviceInfo implements Serializable{
    private static final long serialVersionUID = -8878942660417080450L;

    /**
     * Starts as an empty Device, so the field is non-null before the builder replaces it.
     */
    public Device device = new Device();

    public static class Device implements Serializable {
        public String vendor = "";
        public String model = "";
        public String platform = "";
        public String useragent = "";
        public String osVersion = "";
        public int width;
        public int height;
        public String country, locale;

        /**
         * Compares vendor, model, platform, user agent, OS version and size but not country or
         * locale; for null or a non-Device argument, Object identity yields false.
         */
        @Override
        public boolean equals(Object obj) {
            if(obj instanceof Device) {
                Device other = (Device)obj;
                return vendor.equals(other.vendor)
                        && model.equals(other.model)
                        && platform.equals(other.platform)
                        && useragent.equals(other.useragent)
                        && osVersion.equals(other.osVersion)
                        && width == other.width
                        && height == other.height;
            }

            return super.equals(obj);
        }
    }
}
