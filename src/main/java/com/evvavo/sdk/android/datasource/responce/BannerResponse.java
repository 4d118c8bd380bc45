/*
 * Plain public holder for a banner reply: one Banner, an ExternalBannerInfo array and a token
 * string.
 */
package com.evvavo.sdk.android.datasource.responce;

import com.evvavo.sdk.android.datasource.dataobjects.Banner;
import com.evvavo.sdk.android.datasource.dataobjects.ExternalBannerInfo;

public class BannerResponse extends BaseResponse {
    public Banner banner;
    public ExternalBannerInfo[] externalBannerInfo;
    public String token;
}
