/*
 * Holds the style options for one sticker as public fields, which the sticker views read when
 * building their paint and bitmaps. The two getters fall back to opaque black text and a
 * translucent black shadow when no colour string is set. The fallbacks matter because the values
 * are passed straight to Color.parseColor.
 */
package com.tencent.mtgp.media.sticker.stickerview;

import android.text.TextUtils;

public class StickerConfig {

    public String fontPath;//字体文件路径

    public int textSize = 22;          //字号，sp

    public String textColor;       //字色

    public boolean shadowEnabled = false;   //是否有阴影

    public String shadowColor;     //阴影色

    public String borderColor;

    public String imagePath;          //贴纸图片路径

    public String watermarkText;

    public String packageId;          //贴纸包id

    public String itemId;             //贴纸id，文字海报为样式（1 无阴影，2 有阴影）

    public String getTextColor() {
        return TextUtils.isEmpty(textColor) ? "#000000" : textColor;
    }


    public String getShadowColor() {
        return TextUtils.isEmpty(shadowColor) ? "#7F000000" : shadowColor;
    }
}
