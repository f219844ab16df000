package com.tencent.mtgp.media.sticker.stickerview;

/**
 * 可编辑文字的贴纸
 */
public interface IEditableStickerView {

    String getText();

    void setText(String text);

    void setTextColor(String textColor);
}
