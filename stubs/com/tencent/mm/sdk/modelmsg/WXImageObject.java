package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the WeChat SDK's WXImageObject: an image to share, as bytes, a local path or a
 * URL.
 */
public final class WXImageObject implements WXMediaMessage.IMediaObject {

    /**
     * Nothing checks the size of imageData here, unlike in the SDK.
     */
    public byte[] imageData;
    public String imagePath;
    public String imageUrl;

    public WXImageObject() {
    }

    public WXImageObject(Bitmap bitmap) {
        if (bitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            imageData = out.toByteArray();
        }
    }

    @Override
    public String toString() {
        return "image " + (imagePath != null ? imagePath : imageUrl != null ? imageUrl
                : (imageData != null ? imageData.length : 0) + " bytes");
    }
}
