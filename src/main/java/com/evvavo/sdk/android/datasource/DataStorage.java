/*
 * Performs the blocking ad-server requests and turns each JSON reply into a typed response object.
 * Each public method checks connectivity, gets the raw body from the matching NetworkUtils method,
 * unwraps it with JsonEnvelope, reads "responseStatus", and fills further fields according to that
 * status. "ERROR" replies fill message and errorCode and are logged, and "OK_EMPTY" replies are
 * only logged. For "OK", getBanner also parses either one ad or a list of external ad requests. A
 * ServerException or JSONException becomes a DataStorageException, which AsyncCall turns into an
 * error callback on its pool threads.
 */
package com.evvavo.sdk.android.datasource;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evvavo.sdk.android.AdsLogger;
import com.evvavo.sdk.android.datasource.dataobjects.ExternalBannerInfo;
import com.evvavo.sdk.android.datasource.jsonworkers.BannerJsonWorker;
import com.evvavo.sdk.android.datasource.responce.BannerResponse;
import com.evvavo.sdk.android.datasource.responce.BaseResponse;
import com.evvavo.sdk.android.datasource.responce.ClickResponse;
import com.evvavo.sdk.android.datasource.responce.ExternalReportResponse;
import com.evvavo.sdk.android.datasource.responce.ImpressionResponse;
import com.evvavo.sdk.android.datasource.responce.VideoReportResponse;
import com.evvavo.sdk.android.datasource.server.ExternalBannerStatus;
import com.evvavo.sdk.android.datasource.server.NetworkUtils;
import com.evvavo.sdk.android.datasource.server.ServerException;
import com.evvavo.sdk.android.view.BannerConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataStorage {

    /**
     * Prefixes for log lines, naming which request a logged status belongs to.
     */
    private static final String TAG_GET_BANNER = "GET_BANNER";
    private static final String TAG_IMPRESSION = "IMPRESSION";
    private static final String TAG_CLICK = "CLICK";
    private static final String TAG_EXTERNAL_REPORT = "EXTERNAL_REPORT";
    private static final String TAG_VIDEO_REPORT = "VIDEO_REPORT";

    /**
     * Returns a BannerResponse whose filled fields depend on responseStatus. "OK" fills token plus
     * either banner or externalBannerInfo, and "ERROR" fills message and errorCode.
     */
    public static BannerResponse getBanner(BannerConfiguration config, Context context)
            throws DataStorageException {
        // Declared outside the try with an empty value so the JSONException handler below can
        // include the body in its message.
        String json = "";
        try {
            BannerResponse result = new BannerResponse();
            checkInternet(context);
            json = NetworkUtils.getInstance().getBanner(config, context);
            JsonEnvelope envelope = new JsonEnvelope(json);
            JSONObject jsonObject = envelope.getJsonObject();
            // getString throws JSONException when the key is missing, so a reply without a status
            // ends as a DataStorageException.
            result.responseStatus = jsonObject.getString("responseStatus");
            if (result.responseStatus.equals("OK")) {
                // A missing token becomes an empty string rather than null.
                result.token = jsonObject.optString("token", "");

                // "ad" is checked first, so when a reply carries both keys the external requests
                // are ignored; with neither key, both banner fields keep their defaults.
                if (jsonObject.has("ad")){
                    result.banner = BannerJsonWorker.loadBanner(jsonObject
                            .getJSONObject("ad"));

                    // The full ad HTML is written to the log.
                    AdsLogger.Log(String
                            .format("%s responseStatus: %s adType:%s, refreshInterval:%d, width:%d, height:%d, html:%s",
                                    TAG_GET_BANNER, result.responseStatus,
                                    result.banner.getAdType(),
                                    result.banner.getRefreshInterval(),
                                    result.banner.getWidth(), result.banner.getHeight(),
                                    result.banner.getHtml()));
                }else if(jsonObject.has("externalAdRequests")){
                    // A null or non-array value throws JSONException, reported like other bad JSON.
                    JSONArray array = jsonObject.getJSONArray("externalAdRequests");
                    // Pre-sized to the array length, since one entry is added per element.
                    List<ExternalBannerInfo> list = new ArrayList<ExternalBannerInfo>(array.length());
                    for(int i = 0; i < array.length(); i++){
                        // optJSONObject returns null for an element that is not a JSON object, and
                        // that null is passed to loadExternalBanner unchanged.
                        list.add(BannerJsonWorker.loadExternalBanner(array.optJSONObject(i)));
                    }
                    // Copied into an array of exactly list.size() elements, so an empty
                    // "externalAdRequests" array yields a zero-length array rather than null.
                    result.externalBannerInfo = list.toArray(new ExternalBannerInfo[list.size()]);
                    
                    // Logs one line per external request, including its network settings rendered
                    // with toString.
                    for(ExternalBannerInfo bannerInfo : result.externalBannerInfo){
                        AdsLogger.Log(String
                                .format("%s responseStatus: %s adType:%s, network:%s, networkSettings:%s",
                                        TAG_GET_BANNER, result.responseStatus,
                                        bannerInfo.getAdType(),
                                        bannerInfo.getNetwork(),
                                        bannerInfo.getNetworkSettings().toString()));

                    }
                }

            } else if (result.responseStatus.equals("ERROR")) {
                // Missing fields get defaults: "" for message and -1 for errorCode, which is what
                // logError then prints.
                result.message = jsonObject.optString("message", "");
                result.errorCode = jsonObject.optInt("errorCode", -1);
                logError(result, TAG_GET_BANNER);

            } else if (result.responseStatus.equals("OK_EMPTY")) {

                logEmpty(result, TAG_GET_BANNER);
            }
            // A status other than OK, ERROR or OK_EMPTY is returned with only responseStatus set
            // and nothing logged.
            return result;
        } catch (ServerException e) {
            // Keeps the server's message and the cause; AsyncCall copies getMessage() into the
            // ErrorResponse.
            throw new DataStorageException(e.getMessage(), e);
        } catch (JSONException e) {
            // The message is the parser's text followed directly by "json: " and the raw body, so
            // the reply that failed to parse shows up in the error.
            throw new DataStorageException(e.getMessage() + "json: " + json,
                    e);
        }

    }

    /**
     * Reports an impression. externalNetworkName is null when the three-argument AsyncCall
     * overload is used, and only ERROR replies have fields read beyond responseStatus.
     */
    public static ImpressionResponse impression(String externalNetworkName, 
            BannerConfiguration config, Context context)
            throws DataStorageException {
        String json = "";
        try {
            ImpressionResponse result = new ImpressionResponse();
            checkInternet(context);
            json = NetworkUtils.getInstance().impression(externalNetworkName, config, context);
            JsonEnvelope envelope = new JsonEnvelope(json);
            JSONObject jsonObject = envelope.getJsonObject();
            result.responseStatus = jsonObject.getString("responseStatus");
            if (result.responseStatus.equals("OK_EMPTY")) {

                logEmpty(result, TAG_IMPRESSION);
            }
            // A separate if rather than else-if; the two status strings differ, so at most one of
            // these branches runs.
            if (result.responseStatus.equals("ERROR")) {
                result.message = jsonObject.optString("message", "");
                result.errorCode = jsonObject.optInt("errorCode", -1);
                logError(result, TAG_IMPRESSION);
            }
            return result;
        } catch (ServerException e) {
            throw new DataStorageException(e.getMessage(), e);
        } catch (JSONException e) {
            throw new DataStorageException(e.getMessage() + "json: " + json,
                    e);
        }
    }

    /**
     * Same flow as impression, for a click report.
     */
    public static ClickResponse click(String externalNetworkName,BannerConfiguration config,
            Context context) throws DataStorageException {
        String json = "";
        try {
            ClickResponse result = new ClickResponse();
            checkInternet(context);
            json = NetworkUtils.getInstance().click(externalNetworkName,config, context);
            JsonEnvelope envelope = new JsonEnvelope(json);
            JSONObject jsonObject = envelope.getJsonObject();
            result.responseStatus = jsonObject.getString("responseStatus");
            if (result.responseStatus.equals("OK_EMPTY")) {
                logEmpty(result, TAG_CLICK);
            }
            if (result.responseStatus.equals("ERROR")) {
                result.message = jsonObject.optString("message", "");
                result.errorCode = jsonObject.optInt("errorCode", -1);
                logError(result, TAG_CLICK);
            }
            return result;
        } catch (ServerException e) {
            throw new DataStorageException(e.getMessage(), e);
        } catch (JSONException e) {
            throw new DataStorageException(e.getMessage() + "json: " + json,
                    e);
        }
    }
    
    /**
     * Same flow as impression, with the external banner status passed to NetworkUtils alongside
     * the network name.
     */
    public static ExternalReportResponse externalReport(String externalNetworkName,ExternalBannerStatus status, 
            BannerConfiguration config, Context context)
            throws DataStorageException {
        String json = "";
        try {
            ExternalReportResponse result = new ExternalReportResponse();
            checkInternet(context);
            json = NetworkUtils.getInstance().externalReport(externalNetworkName,status,config, context);
            JsonEnvelope envelope = new JsonEnvelope(json);
            JSONObject jsonObject = envelope.getJsonObject();
            result.responseStatus = jsonObject.getString("responseStatus");
            if (result.responseStatus.equals("OK_EMPTY")) {

                logEmpty(result, TAG_EXTERNAL_REPORT);
            }
            if (result.responseStatus.equals("ERROR")) {
                result.message = jsonObject.optString("message", "");
                result.errorCode = jsonObject.optInt("errorCode", -1);
                logError(result, TAG_EXTERNAL_REPORT);
            }
            return result;
        } catch (ServerException e) {
            throw new DataStorageException(e.getMessage(), e);
        } catch (JSONException e) {
            throw new DataStorageException(e.getMessage() + "json: " + json,
                    e);
        }
    }
    
    /**
     * Same flow as impression, for a video report tied to the named network.
     */
    public static VideoReportResponse videoReport(String externalNetworkName, 
            BannerConfiguration config, Context context)
            throws DataStorageException {
        String json = "";
        try {
            VideoReportResponse result = new VideoReportResponse();
            checkInternet(context);
            json = NetworkUtils.getInstance().videoReport(externalNetworkName, config, context);
            JsonEnvelope envelope = new JsonEnvelope(json);
            JSONObject jsonObject = envelope.getJsonObject();
            result.responseStatus = jsonObject.getString("responseStatus");
            if (result.responseStatus.equals("OK_EMPTY")) {

                logEmpty(result, TAG_VIDEO_REPORT);
            }
            if (result.responseStatus.equals("ERROR")) {
                result.message = jsonObject.optString("message", "");
                result.errorCode = jsonObject.optInt("errorCode", -1);
                logError(result, TAG_VIDEO_REPORT);
            }
            return result;
        } catch (ServerException e) {
            throw new DataStorageException(e.getMessage(), e);
        } catch (JSONException e) {
            throw new DataStorageException(e.getMessage() + "json: " + json,
                    e);
        }
    }

    /**
     * Prints tag, status, code and message. For example, a click ERROR reply with no message or
     * code logs as "CLICK responseStatus:ERROR:-1 ()".
     */
    private static void logError(BaseResponse result, String tag) {
        AdsLogger.Log(String.format("%s responseStatus:%s:%d (%s)", tag,
                result.responseStatus, result.errorCode, result.message));
    }

    /**
     * Prints only tag and status, for example "IMPRESSION responseStatus:OK_EMPTY".
     */
    private static void logEmpty(BaseResponse result, String tag) {
        AdsLogger.Log(String.format("%s responseStatus:%s", tag,
                result.responseStatus));
    }

    /**
     * Returns true only when context is non-null and the active network reports connected. A null
     * context gives false without querying the system service, and no active network also gives
     * false.
     */
    private static boolean checkInternet(Context context) {
        boolean result = false;
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            result = activeNetwork != null && activeNetwork.isConnected();
        }
        return result;
    }

}
