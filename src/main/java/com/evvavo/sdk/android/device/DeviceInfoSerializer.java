/*
 * Converts the device models to and from JSON: Gson's streaming JsonWriter writes DeviceInfo and
 * DynamicDeviceInfo, while org.json parses a device object and handles the installed-app list as
 * an array of package names. The String entry points create a StringWriter-backed writer in
 * HTML-safe mode and pass it down. The writer-based methods only append, so callers decide where
 * objects start and end. serialize(DeviceInfo) goes through serializeToJsonWriter to
 * serialize(writer, info), which opens the outer object, lets serializeBody add sdkVersion and
 * device, then closes it.
 */
package com.evvavo.sdk.android.device;

import com.evvavo.sdk.android.utils.DeviceUtils;
import com.evvavo.sdk.android.utils.MobileNetworkOperatorParams;
import com.evvavo.sdk.android.utils.VisitorDetectedLocation;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class DeviceInfoSerializer {

    /**
     * Missing keys fall back to optString's empty string and optInt's zero; country and locale are
     * not read and stay null, and the user agent is taken from the "userAgent" key that
     * serializeDevice writes.
     */
    public static DeviceInfo.Device parseDevice(JSONObject json) {
        DeviceInfo.Device device = new DeviceInfo.Device();
        device.vendor = json.optString("vendor");
        device.model = json.optString("model");
        device.platform = json.optString("platform");
        device.osVersion = json.optString("osVersion");
        device.width = json.optInt("width");
        device.height = json.optInt("height");
        device.useragent = json.optString("userAgent");
        return device;
    }

    public static ApplicationInfo parseApplication(JSONObject json) {
        return new ApplicationInfo(json.optString("package"));
    }

    /**
     * Writes {"lat":…,"lon":…} after a property name the caller has already emitted; the dynamic
     * writer calls this only once both coordinates are non-null.
     */
    public static void serializeVisitorDetectedLocation(JsonWriter jsonWriter, VisitorDetectedLocation vdl) throws IOException {
        jsonWriter.beginObject();
        jsonWriter.name("lat").value(vdl.lat);
        jsonWriter.name("lon").value(vdl.lon);
        jsonWriter.endObject();
    }

    public static void serializeMobileNetworkOperator(JsonWriter jsonWriter, MobileNetworkOperatorParams mno) throws IOException {
        jsonWriter.beginObject();
        jsonWriter.name("mcc").value(mno.mcc);
        jsonWriter.name("mnc").value(mno.mnc);
        jsonWriter.name("name").value(mno.name);
        jsonWriter.endObject();
    }

    /**
     * Emits all nine Device fields as one object, including country and locale, which parseDevice
     * does not read back.
     */
    public static void serializeDevice(JsonWriter jsonWriter, DeviceInfo.Device device)throws IOException {
        jsonWriter.beginObject();
        jsonWriter.name("vendor").value(device.vendor);
        jsonWriter.name("model").value(device.model);
        jsonWriter.name("platform").value(device.platform);
        jsonWriter.name("osVersion").value(device.osVersion);
        jsonWriter.name("userAgent").value(device.useragent);
        jsonWriter.name("width").value(device.width);
        jsonWriter.name("height").value(device.height);
        jsonWriter.name("country").value(device.country);
        jsonWriter.name("locale").value(device.locale);
        jsonWriter.endObject();
    }

    /**
     * Writes bare name/value pairs with no braces, so it must run inside an object the caller has
     * opened, as serialize does.
     */
    public static void serializeBody(JsonWriter jsonWriter, DeviceInfo deviceInfo) throws IOException {
        jsonWriter.name("sdkVersion");
        jsonWriter.value("1.6.2");
        jsonWriter.name("device");
        serializeDevice(jsonWriter, deviceInfo.device);
    }

    public static void serialize(JsonWriter jsonWriter, DeviceInfo deviceInfo) throws IOException {
        jsonWriter.beginObject();
        serializeBody(jsonWriter, deviceInfo);
        jsonWriter.endObject();
    }

    public static String serialize(DeviceInfo deviceInfo) throws IOException {
        StringWriter out = new StringWriter();
        JsonWriter jsonWriter = new JsonWriter(out);
        jsonWriter.setHtmlSafe(true);

        serializeToJsonWriter(deviceInfo, jsonWriter);
        return out.toString();
    }

    public static void serializeToJsonWriter(DeviceInfo deviceInfo, JsonWriter jsonWriter) throws IOException {
        serialize(jsonWriter, deviceInfo);
    }

    /**
     * Expects a JSON array of package-name strings, the form serializeAppList produces; on a parse
     * error the error is printed and the entries gathered so far are returned, so text that is not
     * JSON, such as "abc", gives an empty list.
     */
    public static List<ApplicationInfo> parseAppList(String arrayString) {
        List<ApplicationInfo> list = new ArrayList<ApplicationInfo>();
        try {
            JSONArray array = new JSONArray(arrayString);
            for (int i = 0; i < array.length(); i++) {
                list.add(new ApplicationInfo(array.getString(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Writes each package name in list order, so two apps become ["com.a","com.b"] and an empty
     * list gives [].
     */
    public static String serializeAppList(List<ApplicationInfo> list) {
        JSONStringer stringer = new JSONStringer();
        try {
            stringer.array();
            for (ApplicationInfo item : list) {
                stringer.value(item.packageName);
            }
            stringer.endArray();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return stringer.toString();
    }

    /**
     * Maps the local enum to the upper-case names sent in JSON; any constant not listed falls back
     * to "UNKNOWN".
     */
    private static String serverNetworkTypeFromNetworkType(DeviceUtils.InternetAccessType type){
        switch(type){
            case Unknown:
                return "UNKNOWN";
            case Wifi:
                return "WIFI";
            case Mobile:
                return "MOBILE";
            default:
                return "UNKNOWN";
        }
    }

    private static String serverScreenOrientation(DeviceUtils.ScreenOrientation orientation){
        switch(orientation){
            case Portrait:
                return "PORTRAIT";
            case Landscape:
                return "LANDSCAPE";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Always writes internetAccessType and screenOrientation and adds location and operator
     * objects only when they hold data; with neither, a Wi-Fi device in portrait gives
     * {"internetAccessType":"WIFI","screenOrientation":"PORTRAIT"}.
     */
    public static void serializeDynamicDeviceInfoToWriter(DynamicDeviceInfo dynamicDeviceInfo, JsonWriter jsonWriter)  throws IOException {
        jsonWriter.beginObject();

        if (dynamicDeviceInfo.visitorDetectedLocation != null &&
                dynamicDeviceInfo.visitorDetectedLocation.lat != null && dynamicDeviceInfo.visitorDetectedLocation.lon != null) {
            jsonWriter.name("visitorDetectedLocation");
            serializeVisitorDetectedLocation(jsonWriter, dynamicDeviceInfo.visitorDetectedLocation);
        }

        jsonWriter.name("internetAccessType");
        jsonWriter.value(serverNetworkTypeFromNetworkType(dynamicDeviceInfo.internetAccessType));

        jsonWriter.name("screenOrientation");
        jsonWriter.value(serverScreenOrientation(dynamicDeviceInfo.screenOrientation));

        // The operator object is left out when its name is null or empty, even if mcc and mnc are
        // set.
        if (dynamicDeviceInfo.mobileNetworkOperatorParams != null && dynamicDeviceInfo.mobileNetworkOperatorParams.name != null && !"".equals(dynamicDeviceInfo.mobileNetworkOperatorParams.name)) {
            jsonWriter.name("mobileNetworkOperator");
            serializeMobileNetworkOperator(jsonWriter, dynamicDeviceInfo.mobileNetworkOperatorParams);
        }

        jsonWriter.endObject();
    }

    static public String serializeDynamicDeviceInfo(DynamicDeviceInfo dynamicDeviceInfo) throws IOException{
        StringWriter out = new StringWriter();
        JsonWriter jsonWriter = new JsonWriter(out);
        jsonWriter.setHtmlSafe(true);
        serializeDynamicDeviceInfoToWriter(dynamicDeviceInfo, jsonWriter);
        return out.toString();
    }
}
