package com.tencent.qqlive.mediaplayer.renderview;

import java.nio.ByteBuffer;

/**
 * Stand-in for the video player SDK's IRenderMgr: the renderer a video view uses to draw decoded
 * frames (flat or VR) onto its surface.
 */
public interface IRenderMgr {

    /**
     * The VR settings a view keeps and gives again to each new VR renderer.
     */
    enum VRCONFIG {
        VRPATTERN, GYPSENSOR, ANTIDIS, EYECTRL
    }

    void startRender();

    void stopRender();

    void resumeRender();

    boolean isReady();

    /**
     * The object frames end up in: the surface given to the renderer.
     */
    Object getRenderTarget();

    void setSurfaceSize(int width, int height);

    void setXYaxis(int type);

    void setScaleParam(int x, int y, float scale);

    void setVrViewPattern(int pattern);

    void setGypSensor(boolean enable);

    void setEnableAntDis(boolean enable);

    void setEnableVREyeControl(boolean enable);

    void doRotate(float x, float y, float z);

    void drawFrame(byte[] yBuf, byte[] uBuf, byte[] vBuf, int yStride, int uStride, int vStride, int width,
                   float height, boolean isBindYv12, int format, int decodeFormat);

    void drawFrame(ByteBuffer yBuf, ByteBuffer uBuf, ByteBuffer vBuf, int yStride, int uStride, int vStride,
                   int width, int height, float sar, boolean isFlip, int rotation, int degree);
}
