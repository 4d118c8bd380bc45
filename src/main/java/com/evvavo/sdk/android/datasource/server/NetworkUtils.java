/*
 * Builds JSON request bodies with Gson's JsonWriter and POSTs them to server endpoints, returning
 * the raw reply text without parsing it. Each request method first writes the visitor id, device
 * info, dynamic device info and ad place id taken from the Context and BannerConfiguration. It
 * then passes the finished string and a URL from NetworkConfig to makeAPIPostRequest. Failures
 * while writing or sending surface as ServerException. The only field is the static shared
 * instance, so calls share no request state.
 */
package com.evvavo.sdk.android.datasource.server;

import android.content.Context;

import com.evvavo.sdk.android.AdsLogger;
import com.evvavo.sdk.android.device.DeviceInfoSerializer;
import com.evvavo.sdk.android.utils.DeviceUtils;
import com.evvavo.sdk.android.utils.GooglePlayUtils;
import com.google.gson.stream.JsonWriter;
import com.evvavo.sdk.android.view.BannerConfiguration;
import com.evvavo.sdk.android.view.thirdParty.ExternalAdaptersConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.SneakyThrows;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public class NetworkUtils {

    /**
     * Lazily created shared instance, set once by getInstance.
     */
    private static NetworkUtils instance;

    private final static String TAG = NetworkUtils.class.getSimpleName();

    /**
     * The null check outside the lock skips locking once the instance exists. The second check
     * inside the lock keeps two threads racing on first use from each creating one.
     */
    public static NetworkUtils getInstance() {
        if (instance == null) {
            synchronized (NetworkUtils.class) {
                if (instance == null) {
                    instance = new NetworkUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Writes one JSON object with the visitor fields, ad type, supported adapters when there are
     * any, the do-not-track flag, and width and height. It posts this to the banner endpoint and
     * returns the reply text. A failure while writing JSON becomes a ServerException before any
     * request is made.
     */
    public String getBanner(BannerConfiguration configuration, Context context) throws ServerException {
        final StringWriter stringWriter = new StringWriter();
        final JsonWriter jsonWriter = new JsonWriter(stringWriter);
        jsonWriter.setHtmlSafe(true);
        try {
            jsonWriter.beginObject();

            //deviceId
            jsonWriter.name("visitorId");
            jsonWriter.value(DeviceUtils.getDeviceId(context));

            //deviceInfo
            jsonWriter.name("visitorInfo");
            // JsonWriter needs exactly one value after each name() call, so the serializer must
            // write one complete value here or the writer's nesting breaks.
            DeviceInfoSerializer.serializeToJsonWriter(configuration.getDeviceInfo(), jsonWriter);

            //dynamicDeviceInfo
            jsonWriter.name("visitorDynamicInfo");
            DeviceInfoSerializer.serializeDynamicDeviceInfoToWriter(configuration.getDynamicDeviceInfo(), jsonWriter);

            //adPlaceId
            jsonWriter.name("adPlaceId");
            jsonWriter.value(configuration.getBannerId());

            //AdType
            jsonWriter.name("adType");
            // Maps the configured type to its wire string; any other constant falls back to
            // STANDARD.
            switch (configuration.getBannerType()) {
                case STANDARD:
                    jsonWriter.value("STANDARD");
                    break;
                case VIDEO:
                    jsonWriter.value("VIDEO");
                    break;
                case FULLSCREEN:
                    jsonWriter.value("FULLSCREEN");
                    break;
                default:
                    jsonWriter.value("STANDARD");
                    break;
            }

            {
                //supported external adapters
                List<String> adapters = new ArrayList<>(Arrays.asList(ExternalAdaptersConfig.getSupportedAdapters()));
                // admob is advertised only when Google Play services are available on the device.
                if(GooglePlayUtils.isGooglePlayServicesAvailable(context)) {
                    adapters.add("admob");
                }
                // With no adapters the key is left out entirely rather than sent as an empty
                // array.
                if(!adapters.isEmpty()) {
                    jsonWriter.name("supportedExternalAdapters");
                    jsonWriter.beginArray();
                    for(String adapter : adapters) {
                        jsonWriter.value(adapter);
                    }
                    jsonWriter.endArray();
                }
            }

            //doNotTrack
            jsonWriter.name("doNotTrack");
            jsonWriter.value(GooglePlayUtils.isDoNotTrackEnabled(context));


            //Measurements
            int width = 0;
            int height = 0;
            // Fixed sizes send their nominal numbers; e.g. BANNER_SIZE_728x90 sends width 728 and
            // height 90, and an unlisted size falls back to 320x50.
            switch (configuration.getBannerSize()) {
                case BANNER_SIZE_320x50:
                    width = 320;
                    height = 50;
                    break;
                case BANNER_SIZE_468x60:
                    width = 468;
                    height = 60;
                    break;
                case BANNER_SIZE_728x90:
                    width = 728;
                    height = 90;
                    break;
                case BANNER_SIZE_FULLSCREEN:
                    // Divides the display size by the screen density and truncates through the
                    // cast; e.g. a width of 1080 at density 3.0 sends 360, and 1000 at 3.0 sends
                    // 333.
                    width = (int) (DeviceUtils.getDisplayWidth(context) / context.getResources().getDisplayMetrics().density);
                    height = (int) (DeviceUtils.getDisplayHeight(context) / context.getResources().getDisplayMetrics().density);
                    break;
                default:
                    width = 320;
                    height = 50;
                    break;
            }
            jsonWriter.name("width");
            jsonWriter.value(width);
            jsonWriter.name("height");
            jsonWriter.value(height);


            jsonWriter.endObject();
        } catch (IOException e) {
            throw new ServerException(e.getMessage(), e);
        }


        // The request runs outside the try, so its own failures come from makeAPIPostRequest
        // rather than from the catch above.
        return makeAPIPostRequest(NetworkConfig.getGetBanner(), stringWriter.toString());
    }

    /**
     * Reports an impression with the visitor and placement fields plus the configuration's token,
     * posted to the impression endpoint. adNetworkId is optional here.
     */
    public String impression(String adNetworkId, BannerConfiguration configuration, Context context) throws ServerException {
        final StringWriter stringWriter = new StringWriter();
        final JsonWriter jsonWriter = new JsonWriter(stringWriter);
        jsonWriter.setHtmlSafe(true);
        try {
            jsonWriter.beginObject();

            //AdNetwork id
            if (adNetworkId != null) {
                jsonWriter.name("adNetworkId");
                jsonWriter.value(adNetworkId);
            }

            //deviceId
            jsonWriter.name("visitorId");
            jsonWriter.value(DeviceUtils.getDeviceId(context));

            //deviceInfo
            jsonWriter.name("visitorInfo");
            DeviceInfoSerializer.serializeToJsonWriter(configuration.getDeviceInfo(), jsonWriter);

            //dynamicDeviceInfo
            jsonWriter.name("visitorDynamicInfo");
            DeviceInfoSerializer.serializeDynamicDeviceInfoToWriter(configuration.getDynamicDeviceInfo(), jsonWriter);

            //adPlaceId
            jsonWriter.name("adPlaceId");
            jsonWriter.value(configuration.getBannerId());

            //token
            jsonWriter.name("token");
            // A null token is written by JsonWriter as JSON null rather than omitted.
            jsonWriter.value(configuration.getToken());
            jsonWriter.endObject();
        } catch (IOException e) {
            throw new ServerException(e.getMessage(), e);
        }

        return makeAPIPostRequest(NetworkConfig.getImpression(), stringWriter.toString());
    }

    /**
     * Builds the same fields in the same order as impression and differs only in the endpoint it
     * posts to.
     */
    public String click(String adNetworkId, BannerConfiguration configuration, Context context) throws ServerException {
        final StringWriter stringWriter = new StringWriter();
        final JsonWriter jsonWriter = new JsonWriter(stringWriter);
        jsonWriter.setHtmlSafe(true);
        try {
            jsonWriter.beginObject();

            //AdNetwork id
            if (adNetworkId != null) {
                jsonWriter.name("adNetworkId");
                jsonWriter.value(adNetworkId);
            }

            //deviceId
            jsonWriter.name("visitorId");
            jsonWriter.value(DeviceUtils.getDeviceId(context));

            //deviceInfo
            jsonWriter.name("visitorInfo");
            DeviceInfoSerializer.serializeToJsonWriter(configuration.getDeviceInfo(), jsonWriter);

            //dynamicDeviceInfo
            jsonWriter.name("visitorDynamicInfo");
            DeviceInfoSerializer.serializeDynamicDeviceInfoToWriter(configuration.getDynamicDeviceInfo(), jsonWriter);

            //adPlaceId
            jsonWriter.name("adPlaceId");
            jsonWriter.value(configuration.getBannerId());

            //token
            jsonWriter.name("token");
            jsonWriter.value(configuration.getToken());
            jsonWriter.endObject();
        } catch (IOException e) {
            throw new ServerException(e.getMessage(), e);
        }


        return makeAPIPostRequest(NetworkConfig.getClick(), stringWriter.toString());
    }

    /**
     * Unlike impression and click, this always writes adNetworkId, as JSON null when it is null.
     * status must be non-null because its toString() text is sent.
     */
    public String externalReport(String adNetworkId, ExternalBannerStatus status, BannerConfiguration configuration, Context context) throws ServerException {
        final StringWriter stringWriter = new StringWriter();
        final JsonWriter jsonWriter = new JsonWriter(stringWriter);
        jsonWriter.setHtmlSafe(true);
        try {
            jsonWriter.beginObject();

            //AdNetwork id
            jsonWriter.name("adNetworkId");
            jsonWriter.value(adNetworkId);

            //status
            jsonWriter.name("status");
            jsonWriter.value(status.toString());

            //deviceId
            jsonWriter.name("visitorId");
            jsonWriter.value(DeviceUtils.getDeviceId(context));

            //deviceInfo
            jsonWriter.name("visitorInfo");
            DeviceInfoSerializer.serializeToJsonWriter(configuration.getDeviceInfo(), jsonWriter);

            //dynamicDeviceInfo
            jsonWriter.name("visitorDynamicInfo");
            DeviceInfoSerializer.serializeDynamicDeviceInfoToWriter(configuration.getDynamicDeviceInfo(), jsonWriter);

            //adPlaceId
            jsonWriter.name("adPlaceId");
            jsonWriter.value(configuration.getBannerId());

            //token
            jsonWriter.name("token");
            jsonWriter.value(configuration.getToken());
            jsonWriter.endObject();
        } catch (IOException e) {
            throw new ServerException(e.getMessage(), e);
        }


        return makeAPIPostRequest(NetworkConfig.getExternalReport(), stringWriter.toString());
    }

    /**
     * Same body as externalReport without the status field, posted to the video report endpoint.
     */
    public String videoReport(String adNetworkId, BannerConfiguration configuration, Context context) throws ServerException {
        final StringWriter stringWriter = new StringWriter();
        final JsonWriter jsonWriter = new JsonWriter(stringWriter);
        jsonWriter.setHtmlSafe(true);
        try {
            jsonWriter.beginObject();

            //AdNetwork id
            jsonWriter.name("adNetworkId");
            jsonWriter.value(adNetworkId);

            //deviceId
            jsonWriter.name("visitorId");
            jsonWriter.value(DeviceUtils.getDeviceId(context));

            //deviceInfo
            jsonWriter.name("visitorInfo");
            DeviceInfoSerializer.serializeToJsonWriter(configuration.getDeviceInfo(), jsonWriter);

            //dynamicDeviceInfo
            jsonWriter.name("visitorDynamicInfo");
            DeviceInfoSerializer.serializeDynamicDeviceInfoToWriter(configuration.getDynamicDeviceInfo(), jsonWriter);

            //adPlaceId
            jsonWriter.name("adPlaceId");
            jsonWriter.value(configuration.getBannerId());

            //token
            jsonWriter.name("token");
            jsonWriter.value(configuration.getToken());
            jsonWriter.endObject();
        } catch (IOException e) {
            throw new ServerException(e.getMessage(), e);
        }


        return makeAPIPostRequest(NetworkConfig.getVideoReport(), stringWriter.toString());
    }

    @SneakyThrows
    public String makeAPIPostRequest(String url, String data) {
        // A new client is made for each call and shut down in finally, so no connection is reused
        // between requests.
        HttpClient httpclient = new DefaultHttpClient();


        AdsLogger.Log(String.format("REQUEST: url %s [%s]", url, data));

        try {

            // The connect timeout and the per-read socket timeout are both 15000 ms, so a server
            // that stalls for 15 seconds makes the call fail instead of blocking indefinitely.
            HttpConnectionParams.setSoTimeout(httpclient.getParams(), 15000);
            HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 15000);

            HttpPost httppost = new HttpPost(url);

            // The body is encoded as UTF-8, as the header says.
            StringEntity stringEntity = new StringEntity(data, "UTF-8");
            stringEntity.setContentEncoding("UTF-8");
            stringEntity.setContentType("application/json");
            httppost.setEntity(stringEntity);

            // Execute HTTP Post Request
            HttpResponse response = httpclient.execute(httppost);
            InputStream stream = response.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));

            String line = "";
            StringBuilder responseBuilder = new StringBuilder();
            // readLine drops line terminators, so a multi-line body is returned joined without
            // newlines; e.g. the lines {"a":1 and } come back as {"a":1}.
            while ((line = reader.readLine()) != null) {
                responseBuilder.append(line);
            }

            final String resultText = responseBuilder.toString();

            AdsLogger.Log(String.format("RESPONSE: %s", resultText));

            // The result is computed before finally runs, so the body is fully read before the
            // connection manager shuts down.
            return resultText;

        } catch (UnsupportedEncodingException e) {
            throw new ServerException(e.getMessage(), e);
        } catch (ClientProtocolException e) {
            throw new ServerException(e.getMessage(), e);
        } catch (UnknownHostException e) {
            // Unlike the other branches, this one drops the cause and keeps only the host message
            // with a prefix.
            throw new ServerException(String.format("Unknown host: %s", e.getMessage()));
        } catch (IOException e) {
            throw new ServerException(e.getMessage(), e);
        } catch (Exception e) {
            // The last branch wraps any remaining exception, such as a RuntimeException from the
            // client, with its cause attached.
            throw new ServerException(e.getMessage(), e);
        } finally {

            // When HttpClient instance is no longer needed,
            // shut down the connection manager to ensure
            // immediate deallocation of all system resources
            httpclient.getConnectionManager().shutdown();
        }


    }

}
