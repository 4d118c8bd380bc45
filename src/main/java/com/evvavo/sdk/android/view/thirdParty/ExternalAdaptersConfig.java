/*
 * Returns an empty array, so no adapter name is listed as supported.
 */
package com.evvavo.sdk.android.view.thirdParty;

public class ExternalAdaptersConfig {
    public static String[] getSupportedAdapters() {
        return new String[]{};
    }
}
