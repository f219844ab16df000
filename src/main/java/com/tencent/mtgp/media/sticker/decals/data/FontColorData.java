/*
 * Wraps one colour string for the font colour palette; it is fixed after construction.
 */
package com.tencent.mtgp.media.sticker.decals.data;

/****
 * 用于表情编辑字体时的颜色选择盘
 */
public class FontColorData {
    private String colorValue;

    public FontColorData(String color) {
        this.colorValue = color;
    }

    public String getColor() {
        return this.colorValue;
    }

}
