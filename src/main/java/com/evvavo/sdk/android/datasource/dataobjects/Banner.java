/*
 * Banner wraps one BannerData holder and exposes its html, ad type, refresh interval, width and
 * height through accessors that all read or write via getData(). setData stores the given object
 * itself rather than a copy, so changes made through the Banner land in that same BannerData.
 */
package com.evvavo.sdk.android.datasource.dataobjects;

import com.evvavo.sdk.android.datasource.data.BannerData;

public class Banner extends BaseDataObject {

    private BannerData data = new BannerData();

    @Override
    public long getId() {
        return 0;
    }

    @Override
    public void setId(long id) {

    }

    @Override
    public long getServerId() {
        return 0;
    }

    @Override
    public void setServerId(long serverId) {

    }

    @Override
    public long getParentId() {
        return 0;
    }

    @Override
    public void setParentId(long parentId) {

    }

    public String getHtml() {
        return getData().html;
    }

    public void setHtml(String html) {
        getData().html = html;
    }

    public String getAdType() {
        return getData().adType;
    }

    public void setAdType(String adType) {
        getData().adType = adType;
    }

    public int getRefreshInterval() {
        return getData().refreshInterval;
    }

    public void setRefreshInterval(int refreshInterval) {
        getData().refreshInterval = refreshInterval;
    }

    public int getWidth() {
        return getData().width;
    }

    public void setWidth(int width) {
        getData().width = width;
    }

    public int getHeight() {
        return getData().height;
    }

    public void setHeight(int height) {
        getData().height = height;
    }

    public void setData(final BannerData data) {
        this.data = data;
    }

    /**
     * If setData(null) was called, this installs a fresh empty BannerData, so every accessor above
     * works on a non-null holder.
     */
    @Override
    public BannerData getData() {
        if (data == null) {
            data = new BannerData();
        }

        return data;
    }

}
