package com.tencent.qqlive.mediaplayer.renderview;

import java.nio.ByteBuffer;

/**
 * Stand-in for the video player SDK's GLRenderMgr, which draws frames from the SDK's native
 * decoder with OpenGL. This build has no such decoder: the stand-in player has the platform
 * decoder draw straight onto the view's surface, so no frame ever reaches drawFrame and the
 * renderer only keeps its surface, its size and whether it runs.
 */
public class GLRenderMgr implements IRenderMgr {

    private final Object surfaceOrHolder;
    private int width;
    private int height;
    private boolean running = true;

    public GLRenderMgr(Object surfaceOrHolder, int width, int height) {
        this.surfaceOrHolder = surfaceOrHolder;
        this.width = width;
        this.height = height;
    }

    @Override
    public void startRender() {
        running = true;
    }

    @Override
    public void stopRender() {
        running = false;
    }

    @Override
    public void resumeRender() {
        running = true;
    }

    @Override
    public boolean isReady() {
        return running && surfaceOrHolder != null && width > 0 && height > 0;
    }

    @Override
    public Object getRenderTarget() {
        return surfaceOrHolder;
    }

    @Override
    public void setSurfaceSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void setXYaxis(int type) {
    }

    @Override
    public void setScaleParam(int x, int y, float scale) {
    }

    @Override
    public void setVrViewPattern(int pattern) {
    }

    @Override
    public void setGypSensor(boolean enable) {
    }

    @Override
    public void setEnableAntDis(boolean enable) {
    }

    @Override
    public void setEnableVREyeControl(boolean enable) {
    }

    @Override
    public void doRotate(float x, float y, float z) {
    }

    @Override
    public void drawFrame(byte[] yBuf, byte[] uBuf, byte[] vBuf, int yStride, int uStride, int vStride, int width,
                          float height, boolean isBindYv12, int format, int decodeFormat) {
    }

    @Override
    public void drawFrame(ByteBuffer yBuf, ByteBuffer uBuf, ByteBuffer vBuf, int yStride, int uStride, int vStride,
                          int width, int height, float sar, boolean isFlip, int rotation, int degree) {
    }
}
