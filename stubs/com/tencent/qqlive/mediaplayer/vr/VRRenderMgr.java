package com.tencent.qqlive.mediaplayer.vr;

import com.tencent.qqlive.mediaplayer.renderview.GLRenderMgr;

/**
 * Stand-in for the video player SDK's VRRenderMgr, which draws 360-degree video with OpenGL. Like
 * the stand-in GLRenderMgr it draws nothing itself (the platform decoder draws onto the surface),
 * so it is that renderer under its VR name.
 */
public class VRRenderMgr extends GLRenderMgr {

    public VRRenderMgr(Object surfaceOrHolder, int width, int height) {
        super(surfaceOrHolder, width, height);
    }
}
