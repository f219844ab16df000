package com.tencent.qqlive.mediaplayer.render;

/**
 * Stand-in for the video player SDK's RenderSurface: the drawing surface inside a VideoView, a
 * TextureView (VideoTextureView) or a SurfaceView (SurfaceDisplayView).
 */
public interface RenderSurface {

    /**
     * Told when the surface (a SurfaceTexture or a SurfaceHolder) comes, changes size and goes.
     */
    interface SurfaceCallback {
        void onSurfaceAvailable(Object surfaceOrHolder, int width, int height);

        void onSurfaceSizeChanged(Object surfaceOrHolder, int width, int height);

        void onSurfaceDestroyed(Object surfaceOrHolder);
    }

    void setRenderCallback(SurfaceCallback callback);

    /**
     * @param scaleMode 0 keeps the video's proportions, 1 stretches it, 2 fills the view
     */
    void setScaleMode(int scaleMode);

    void setScale(int x, int y, float scale);

    void setVideoSize(int width, int height);

    void setCropToFill(boolean cropToFill);

    void setRatio(int numerator, int denominator);

    void setRotationMode(int mode);

    /**
     * @return whether the picture could be turned
     */
    boolean setRotationDegrees(int degrees);

    void setSurfaceVisible(boolean visible);

    /**
     * Overlay (VR) mode keeps the video's proportions whatever the scale mode.
     */
    void setOverlayMode(boolean overlay);
}
