/*
 * Describes a divider row for rich content: a color resource id, a height in dp, and the row type,
 * which is stored in the inherited type field.
 */
package com.lanvevan.appfeeds.feeddetail.base.richcontent;

/**
 * 分割线
 */
public class DividerData extends BaseRichContentData {

    /** 颜色资源id */
    public int colorResId;

    /** 高度，单位dp */
    public int heightDp;

    public DividerData(int colorResId, int heightDp, int type) {
        this.colorResId = colorResId;
        this.heightDp = heightDp;
        this.type = type;
    }
}
