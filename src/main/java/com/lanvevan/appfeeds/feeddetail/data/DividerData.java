/*
 * Describes a divider row in the feed detail list: a background resource, a height in pixels, and
 * the list view type, which is stored in the inherited viewType field.
 */
package com.lanvevan.appfeeds.feeddetail.data;

/**
 * 分割线
 */
public class DividerData extends BaseFeedContentData {

    /** 背景资源id */
    public int backgroundRes;

    /** 高度，单位像素 */
    public int height;

    public DividerData(int backgroundRes, int height, int viewType) {
        this.backgroundRes = backgroundRes;
        this.height = height;
        this.viewType = viewType;
    }
}
