package com.tencent.qqlive.mediaplayer.render;

import android.content.Context;
import android.view.SurfaceHolder;

import com.tencent.qqlive.mediaplayer.renderview.PlayerSurfaceView;

/**
 * Stand-in for the video player SDK's SurfaceDisplayView: the SurfaceView-based RenderSurface of
 * a VideoView, which is the SDK's PlayerSurfaceView under RenderSurface's names.
 */
public class SurfaceDisplayView extends PlayerSurfaceView implements RenderSurface, SurfaceHolder.Callback {

    private SurfaceCallback renderCallback;

    /**
     * The MediaCodec flags chose how the SDK's native decoder hands over frames; the platform
     * decoder of this build needs neither.
     */
    public SurfaceDisplayView(Context context, boolean isMediaCodec, boolean isMediaCodecSurface, boolean isVrEnable) {
        super(context, false, false);
        setDisplayMode(isVrEnable);
        getHolder().addCallback(this);
    }

    @Override
    public void setRenderCallback(SurfaceCallback callback) {
        this.renderCallback = callback;
    }

    @Override
    public void setScaleMode(int scaleMode) {
        setXYaxis(scaleMode);
        requestLayout();
    }

    @Override
    public void setScale(int x, int y, float scale) {
        setScaleParam(x, y, scale);
        requestLayout();
    }

    @Override
    public void setVideoSize(int width, int height) {
        setFixedSize(width, height);
    }

    /**
     * Cropping to fill is scale mode 2.
     */
    @Override
    public void setCropToFill(boolean cropToFill) {
        setScaleMode(cropToFill ? 2 : 0);
    }

    @Override
    public void setRatio(int numerator, int denominator) {
        setRadio(numerator, denominator);
    }

    @Override
    public void setRotationMode(int mode) {
    }

    /**
     * A SurfaceView's picture cannot be turned.
     */
    @Override
    public boolean setRotationDegrees(int degrees) {
        return false;
    }

    @Override
    public void setSurfaceVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    @Override
    public void setOverlayMode(boolean overlay) {
        setDisplayMode(overlay);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (renderCallback != null) {
            renderCallback.onSurfaceAvailable(holder, getWidth(), getHeight());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (renderCallback != null) {
            renderCallback.onSurfaceSizeChanged(holder, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (renderCallback != null) {
            renderCallback.onSurfaceDestroyed(holder);
        }
    }
}
