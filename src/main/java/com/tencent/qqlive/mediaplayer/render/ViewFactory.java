/*
 * Picks the surface implementation: a VideoTextureView when one is requested and the platform is
 * API 14 or newer, or else a SurfaceDisplayView that also receives both media-codec flags; the VR
 * flag goes to either.
 */
package com.tencent.qqlive.mediaplayer.render;

import android.content.Context;
import android.os.Build;

public class ViewFactory {
    public static RenderSurface create(Context context, boolean isTextureView, boolean isMediaCodec, boolean isMediaCodecSurface, boolean isVrEnable) {
        RenderSurface ret;
        if (isTextureView && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ret = new VideoTextureView(context, isVrEnable);
        } else {
            ret = new SurfaceDisplayView(context, isMediaCodec, isMediaCodecSurface, isVrEnable);
        }
        return ret;
    }
}
