/*
 * Builds an image sticker. The bitmap is decoded from the configured image path and wrapped in an
 * anti-aliased StickerDrawable with a 30 by 30 minimum size. The sticker gets delete and
 * rotate-scale controls before base setup runs. release recycles that bitmap and clears the
 * drawable, after which getStickerDrawable returns null.
 */
package com.tencent.mtgp.media.sticker.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.tencent.mtgp.media.sticker.StickerUtils;
import com.tencent.mtgp.media.sticker.drawable.FeatherDrawable;
import com.tencent.mtgp.media.sticker.drawable.StickerDrawable;

/**
 * 图片贴纸，从配置的图片路径加载
 */

public class StickerView extends BaseStickerView {

    private StickerDrawable drawable;

    public StickerView(Context context,StickerConfig config) {
        // Passes type 0 to the base class, where the poster sticker passes 1.
        super(0,config);
        setupSticker(context,config);
    }

    private void setupSticker(Context context, StickerConfig config) {
        Bitmap bitmap = StickerUtils.decodeBitmap(config.imagePath);
        drawable = new StickerDrawable(context.getResources(),bitmap);
        drawable.setAntiAlias(true);
        drawable.setMinSize(30f,30f);
        setFlags(FLAG_DELETE | FLAG_ROTATE_SCALE);
        super.setup(context);
    }



    @Override
    public FeatherDrawable getStickerDrawable() {
        return drawable;
    }

    @Override
    public void drawSticker(Canvas canvas) {
        super.drawSticker(canvas);
    }

    @Override
    public void release() {
        super.release();
        if (drawable != null && drawable.getBitmap() != null) {
            drawable.getBitmap().recycle();
        }
        drawable = null;

    }
}
