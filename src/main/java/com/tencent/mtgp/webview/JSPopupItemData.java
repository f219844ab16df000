/*
 * Holds plain data for one popup row: the title shown, the tag sent back, and the JS function
 * named by callbackName. A type of 1 shows an icon.
 */
package com.tencent.mtgp.webview;

public class JSPopupItemData {
    public String title;
    public String tag;
    /**
     * 回调js函数名称
     */
    public String callbackName;
    /**
     * 类型
     * 1：显示图标
     */
    public int type;
}
