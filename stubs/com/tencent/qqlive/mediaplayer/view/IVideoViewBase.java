package com.tencent.qqlive.mediaplayer.view;

import android.view.View;

import java.nio.ByteBuffer;

/**
 * Stand-in for the video player SDK's IVideoViewBase: the view a player draws into. The SDK's
 * views (com.tencent.qqlive.mediaplayer.render and .renderview) implement it; the stand-in player
 * takes the surface from getRenderObject and the view callbacks.
 */
public interface IVideoViewBase {

    /**
     * Told when the view's drawing surface (a SurfaceHolder or a SurfaceTexture) comes and goes.
     */
    interface IVideoViewCallBack {
        void onSurfaceCreated(Object surfaceOrHolder);

        void onSurfaceDestory(Object surfaceOrHolder);

        void onSurfaceChanged(Object surfaceOrHolder);
    }

    void addViewCallBack(IVideoViewCallBack callBack);

    void removeViewCallBack(IVideoViewCallBack callBack);

    boolean isSurfaceReady();

    /**
     * @param viewID 1 or 2 for flat video, 3 for VR
     */
    void chooseDisplayView(int viewID) throws Exception;

    void setFixedSize(int videoWidth, int videoHeight);

    /**
     * The SurfaceHolder or SurfaceTexture to draw into, or null while there is none.
     */
    Object getRenderObject();

    int getViewWidth();

    int getViewHeight();

    int getXOnScreen();

    int getYOnScreen();

    /**
     * @param type 0 keeps the video's proportions inside the view, 1 stretches it, 2 fills the view
     */
    void setXYaxis(int type);

    void setRadio(int ratioNumerator, int ratioDenominator);

    void setScaleParam(int x, int y, float scale);

    void drawFrame(byte[] yBuf, byte[] uBuf, byte[] vBuf, int yStride, int uStride, int vStride, int width,
                   float height, boolean isBindYv12, int format, int decodeFormat);

    void drawFrame(ByteBuffer yBuf, ByteBuffer uBuf, ByteBuffer vBuf, int yStride, int uStride, int vStride,
                   int width, int height, float sar, boolean isFlip, int rotation, int degree);

    void resetView();

    View getCurrentDisplayView();

    void setSubtitleString(String subtitle);

    String getSeriableNO();

    void setDegree(int degree);

    void setVREnable(boolean enable);

    void setVrViewPattern(int pattern);

    void doRotate(float x, float y, float z);

    void setGypSensor(boolean enable);

    void setEnableAntDis(boolean enable);

    void setEnableVREyeControl(boolean enable);
}
