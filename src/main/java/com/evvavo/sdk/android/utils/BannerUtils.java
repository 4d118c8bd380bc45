/*
 * Opens a link in whichever activity handles a VIEW intent for the parsed URI, and records in a
 * static flag whether the most recent attempt threw, so callers can check it afterwards.
 */
package com.evvavo.sdk.android.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evvavo.sdk.android.AdsLogger;

public class BannerUtils {

    // Set when the last openBannerLink call failed with an exception
    private static boolean foundException = false;

    public static boolean isExceptionFound () {
        return foundException;
    }

    public static void openBannerLink(String link, Context context) {
        try {
            // Cleared first so the flag reflects only this call.
            foundException = false;
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            // Reached when nothing resolves the parsed URI.
            foundException = true;
            AdsLogger.Log(String.format("May be used wrong URL [%s], exception: %s", link, e.toString()));
        } catch (Exception e) {
            foundException = true;
            AdsLogger.Log("Exception: " + e.toString());
        }
    }
}
