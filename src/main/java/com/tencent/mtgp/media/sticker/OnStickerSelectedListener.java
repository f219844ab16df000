/*
 * A callback invoked with the sticker view that has just become selected.
 */
package com.tencent.mtgp.media.sticker;

import com.tencent.mtgp.media.sticker.stickerview.BaseStickerView;

public interface OnStickerSelectedListener {
    void onStickerSelected(BaseStickerView view);
}
