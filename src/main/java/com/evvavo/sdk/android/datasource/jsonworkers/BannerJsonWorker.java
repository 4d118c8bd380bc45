/*
 * Turns server JSON objects into Banner and ExternalBannerInfo instances using the org.json opt
 * getters, which give an empty string or 0 for a missing key instead of throwing. Both methods are
 * static and keep no state.
 */
package com.evvavo.sdk.android.datasource.jsonworkers;

import com.evvavo.sdk.android.datasource.data.BannerData;
import com.evvavo.sdk.android.datasource.dataobjects.Banner;
import com.evvavo.sdk.android.datasource.dataobjects.ExternalBannerInfo;

import java.util.Iterator;

import org.json.JSONObject;

public class BannerJsonWorker {


    public static Banner loadBanner(JSONObject obj) {
        final BannerData data = new BannerData();
        data.adType = obj.optString("adType");
        data.refreshInterval = obj.optInt("refreshInterval");
        data.width = obj.optInt("width");
        data.height = obj.optInt("height");
        data.html = obj.optString("html");

        final Banner banner = new Banner();
        banner.setData(data);

        return banner;
    }

    public static ExternalBannerInfo loadExternalBanner(JSONObject obj) {
        final ExternalBannerInfo info = new ExternalBannerInfo();
        info.setAdType(obj.optString("adType"));
        info.setNetwork(obj.optString("adNetworkId"));
        info.setRefreshInterval(obj.optInt("refreshInterval"));
        // optJSONObject gives null for an absent or non-object value, which leaves the settings
        // untouched; otherwise each value is stored as its string form via optString.
        final JSONObject settings = obj.optJSONObject("adNetworkSettings");
        if (settings != null) {
            final Iterator<String> keys = settings.keys();
            String key;
            while (keys.hasNext()) {
                key = keys.next();
                info.getNetworkSettings().put(key, settings.optString(key));
            }
        }
        return info;
    }
}
