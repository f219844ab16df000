/*
 * Hosts one replaceable render surface view inside a full-size FrameLayout and turns its surface
 * lifecycle into a renderer that draws decoded frames. Surface views come from ViewFactory with
 * surfaceListener attached; that callback records the surface object and the ready flag, and in VR
 * mode builds a VRRenderMgr at once. Otherwise drawFrame builds a GLRenderMgr on the first frame
 * that arrives once the surface is ready and the view has a non-zero size, replays any cached axis
 * and scale settings, and then forwards every frame to it. chooseDisplayView selects the mode
 * before playback, and resetView stops the renderer and swaps in a fresh surface view. A config
 * flag decides whether the old view is removed at once or kept until the next choose or reset.
 */
package com.tencent.qqlive.mediaplayer.render;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.utils.Logger;
import com.tencent.qqlive.mediaplayer.utils.ThreadHelper;
import com.tencent.qqlive.mediaplayer.renderview.GLRenderMgr;
import com.tencent.qqlive.mediaplayer.renderview.IRenderMgr;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqlive.mediaplayer.vr.VRRenderMgr;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class VideoView extends FrameLayout implements IVideoViewBase {
    /**
     * Random per instance, so two views can collide; used only in logs and by getSeriableNO.
     */
    private int serialNo = 0;
    private RenderSurface displayView = null;
    /**
     * Previous surface view kept attached by resetView when reset_del_view is false; only one is
     * retained, and it is removed by the next chooseDisplayView or resetView.
     */
    private RenderSurface oldDisplayView = null;
    /**
     * Null until a surface is ready and a VR or GL renderer has been built; set back to null
     * whenever the renderer is stopped.
     */
    private IRenderMgr renderMgr = null;
    /**
     * Surface object reported by the current view's callback; handed to renderers and listeners.
     */
    private Object surfaceOrHolder;

    /**
     * Set by onSurfaceAvailable, cleared on surface destruction and whenever the displayed view is
     * discarded.
     */
    private boolean surfaceReady = false;

    /**
     * Last viewID accepted by chooseDisplayView; value 3 makes surface size changes start the
     * renderer, and setDegree branches on 2 and 3.
     */
    private int displayMode = 1;
    /**
     * True from chooseDisplayView until resetView; resetView replaces the view only while this is
     * set.
     */
    private boolean displayChosen = false;

    private boolean vrEnable = false;
    private Context appContext;
    private boolean useTextureView = false;

    private boolean useMediaCodec = false;
    private boolean useMediaCodecSurface = false;

    /**
     * Last value given to each VR setting, replayed by applyVrConfig onto every new VRRenderMgr so
     * that settings made before a renderer exists still take effect.
     */
    private HashMap<IRenderMgr.VRCONFIG, Object> vrConfig = new HashMap<IRenderMgr.VRCONFIG, Object>();

    /**
     * Created lazily as a copy-on-write list, so surface callbacks can iterate it while listeners
     * are added or removed.
     */
    private List<IVideoViewCallBack> viewCallBacks;

    /**
     * Both the FrameLayout and the factory get the application context, so the caller's own
     * context is not stored.
     */
    public VideoView(Context context, boolean useTextureView) {
        super(context.getApplicationContext());
        appContext = context.getApplicationContext();
        this.useTextureView = useTextureView;
        serialNo = new Random().nextInt();


        // TextureView exists only from API 14, so older platforms fall back to the surface-view
        // variant; ViewFactory repeats this check.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            this.useTextureView = false;
        }

        setupView();
    }

    /**
     * enableMP and enableMPSurface are only passed on to ViewFactory; vr chooses VR rendering for
     * surface callbacks and drawFrame.
     */
    public VideoView(Context context, boolean useTextureView, boolean enableMP, boolean enableMPSurface, boolean vr) {
        super(context.getApplicationContext());
        appContext = context.getApplicationContext();
        this.useTextureView = useTextureView;
        useMediaCodec = enableMP;
        useMediaCodecSurface = enableMPSurface;
        vrEnable = vr;
        serialNo = new Random().nextInt();


        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            this.useTextureView = false;
        }

        setupView();
    }

    private void setupView() {
        // This container fills its parent, and the child surface view is centred inside it.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp2.gravity = Gravity.CENTER;
        setLayoutParams(lp);
        // The callback is attached before the view is added, so the first surface creation reaches
        // surfaceListener.
        displayView = ViewFactory.create(appContext, useTextureView, useMediaCodec, useMediaCodecSurface, vrEnable);
        displayView.setRenderCallback(surfaceListener);
        this.addView((View) displayView, lp2);
    }

    @Override
    public void setVREnable(boolean vrEnable) {

        // Acts only on a change: any current renderer is stopped first. Turning VR on with a ready
        // surface builds the VR renderer now from the view's current size; otherwise one is built
        // later by onSurfaceAvailable or drawFrame. Turning VR off leaves no renderer, so the next
        // drawFrame builds a GL one.
        if (this.vrEnable != vrEnable) {
            if (renderMgr != null) {
                renderMgr.stopRender();
                renderMgr = null;
            }

            if (vrEnable) {
                if (surfaceReady) {
                    // Assigned before applyVrConfig, which does nothing unless vrEnable is already
                    // true.
                    this.vrEnable = vrEnable;
                    renderMgr = new VRRenderMgr(surfaceOrHolder, ((View) displayView).getWidth(), ((View) displayView).getHeight());
                    applyVrConfig();
                }
            }
        }
        this.vrEnable = vrEnable;
    }

    @Override
    public void addViewCallBack(IVideoViewCallBack viewCallBack) {
        if (viewCallBacks == null) {
            viewCallBacks = new CopyOnWriteArrayList<IVideoViewCallBack>();
        }

        // Duplicates are ignored; a null entry can be stored, but every dispatch loop skips null
        // entries.
        if (!viewCallBacks.contains(viewCallBack)) {
            viewCallBacks.add(viewCallBack);
        }
    }

    @Override
    public void removeViewCallBack(IVideoViewCallBack viewCallBack) {
        if (viewCallBacks != null) {
            if (viewCallBacks.contains(viewCallBack)) {
                viewCallBacks.remove(viewCallBack);
            }
        }
    }

    @Override
    public boolean isSurfaceReady() {
        // In VR mode frames go through the renderer's own target, so the surface counts as ready
        // only once that renderer reports ready as well.
        if (vrEnable) {
            return surfaceReady && renderMgr != null && renderMgr.isReady();
        } else {
            return surfaceReady;
        }
    }


    @Override
    public void chooseDisplayView(int viewID) throws Exception {
        Logger.log("TVK_PlayerVideoView_V2.java", 0, 40, "MediaPlayerMgr", "chooseDisplayView, viewID: " + viewID + ", NO: " + serialNo + ", w: " + ((View) displayView).getWidth() + ", h: " + ((View) displayView).getHeight() + ", pw: " + getWidth() + ", ph: " + getHeight());

        // With reset_del_view true, resetView has already removed the old view, so only the
        // reference is dropped; otherwise the view retained by resetView is removed now that a new
        // one is in use.
        if (MediaPlayerConfig.PlayerConfig.reset_del_view) {
            oldDisplayView = null;
        } else {
            if (oldDisplayView != null) {
                this.removeView((View) oldDisplayView);
            }
            oldDisplayView = null;
        }

        displayChosen = true;
        ((View) displayView).setVisibility(View.VISIBLE);
        int dw = ((View) displayView).getWidth();
        int dh = ((View) displayView).getHeight();

        // A zero or negative size means the view cannot host a renderer, so it is discarded and a
        // fresh one is attached. Its surface will be reported again through surfaceListener, and
        // until then getRenderObject returns null.
        if (dw <= 0 || dh <= 0) {
            Logger.log("TVK_PlayerVideoView_V2.java", 0, 10, "MediaPlayerMgr", "chooseDisplayView, view size is error, w: " + dw + ", h: " + dh);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;

            // 尺寸异常时移除旧View, 重新创建并添加
            displayView.setRenderCallback(null);
            // The callback was detached first so that destruction of this view's surface cannot
            // clear state for the replacement.
            this.removeView((View) displayView);
            surfaceReady = false;   //view被删除, surface会被销毁
            surfaceOrHolder = null;
            displayView = null;

            displayView = ViewFactory.create(appContext, useTextureView, useMediaCodec, useMediaCodecSurface, vrEnable);
            displayView.setRenderCallback(surfaceListener);
            ((View) displayView).setVisibility(View.VISIBLE);
            this.addView((View) displayView, lp);
            this.requestLayout();

            // Only overlay mode carries on with the rebuilt view; other IDs throw, but only after
            // the replacement has been attached.
            if (viewID != 3) {
                throw new Exception("chooseView failed, view size error");
            }
        }

        displayView.setSurfaceVisible(true);
        // Ratio 0:0 clears any aspect ratio left over from earlier playback.
        displayView.setRatio(0, 0);
        ((View) displayView).requestFocus();

        // IDs 1 and 2 both use non-overlay mode and 3 uses overlay mode; any other ID throws
        // before displayMode is stored.
        if (viewID == 1) {
            displayView.setOverlayMode(false);
        } else if (viewID == 2) {
            displayView.setOverlayMode(false);
        } else {
            if (viewID != 3) {
                throw new Exception("chooseView failed, not contain this view");
            }
            displayView.setOverlayMode(true);
        }


        displayMode = viewID;
        // A VR renderer is kept and resumed. A GL renderer is stopped and dropped, so drawFrame
        // rebuilds it with the current view size; a failed stop is only logged and the field is
        // cleared anyway.
        if (vrEnable) {
            if (renderMgr != null) {// 复用原有的VRrender
                renderMgr.resumeRender();
            }
        } else {
            try {
                if (renderMgr != null) {
                    Logger.log("TVK_PlayerVideoView_V2.java", 0, 40, "MediaPlayerMgr", "chooseDisplayView, stop glrender, NO: " + serialNo);
                    renderMgr.stopRender();
                }
            } catch (Exception e) {
                Logger.logException("MediaPlayerMgr", e);
            }
            renderMgr = null;
        }
    }

    @Override
    public void setFixedSize(int vW, int vH) {
        Logger.log("TVK_PlayerVideoView_V2.java", 0, 40, "MediaPlayerMgr", "setFixedSize, vW: " + vW + ", vH: " + vH + ", NO: " + serialNo);
        // Zero or negative sizes are ignored, so the view keeps its previous video size.
        if (vW > 0 && vH > 0) {
            displayView.setVideoSize(vW, vH);
            ((View) displayView).requestLayout();
        }
    }

    @Override
    public Object getRenderObject() {
        // In VR mode the decoder's target is the renderer's own render target, not the raw
        // surface; both branches return null until the matching object is ready.
        if (vrEnable) {
            if (renderMgr != null) {
                return renderMgr.getRenderTarget();
            } else {
                return null;
            }
        } else {
            if (surfaceReady) {
                return surfaceOrHolder;
            } else {
                return null;
            }
        }
    }


    @Override
    public int getViewWidth() {
        // Reports the inner surface view's size, not this container's; both are 0 before layout.
        return ((View) displayView).getWidth();
    }

    @Override
    public int getViewHeight() {
        return ((View) displayView).getHeight();
    }

    @Override
    public int getXOnScreen() {
        return 0;
    }

    @Override
    public int getYOnScreen() {
        return 0;
    }

    /**
     * Cached axis mode; 0 is treated as the default and is not replayed onto a newly built GL
     * renderer.
     */
    private int xyAxis = 0;

    @Override
    public void setXYaxis(int xyAxis) {
        // The mode goes to the view for its own layout and to any live renderer.
        this.displayView.setScaleMode(xyAxis);
        if (renderMgr != null) {
            renderMgr.setXYaxis(xyAxis);
        }
        // Always cached; a renderer built later by drawFrame receives this cached value.
        // resetView also hands it to the replacement view.
        this.xyAxis = xyAxis;
        ((View) displayView).requestLayout();
    }

    @Override
    public void setVrViewPattern(int vrMode) {
        // Applied to a live renderer only in VR mode, but always recorded so a VR renderer built
        // later receives it.
        if (vrEnable && renderMgr != null) {
            renderMgr.setVrViewPattern(vrMode);
        }
        if (vrConfig != null) {
            vrConfig.put(IRenderMgr.VRCONFIG.VRPATTERN, vrMode);
            Logger.log("TVK_PlayerVideoView_V2.java", 0, 40, "MediaPlayerMgr", "VRConfig updated " + vrConfig.toString());
        }
    }

    /**
     * Cached scale parameters; the defaults 0, 0 and 1.0 mean drawFrame has nothing to replay.
     */
    private int scaleX = 0;
    private int scaleY = 0;
    private float scale = 1.0f;

    @Override
    public void setRadio(int ratioNumerator, int ratioDenominator) {
        // Forwards the ratio unchanged; nothing is stored, so a replacement view created by
        // resetView starts without it.
        if (displayView != null) {
            displayView.setRatio(ratioNumerator, ratioDenominator);
        }
    }


    @Override
    public void setScaleParam(int mode, int type, float scaleNormal) {
        // Unlike setXYaxis, the values are cached only while no renderer exists.
        displayView.setScale(mode, type, scaleNormal);
        // While a renderer exists the cache keeps the values last set when none existed.
        if (renderMgr != null) {
            renderMgr.setScaleParam(mode, type, scaleNormal);
        } else {
            this.scaleX = mode;
            this.scaleY = type;
            this.scale = scaleNormal;
        }
    }

    @Override
    public void drawFrame(byte[] yBuf, byte[] uBuf, byte[] vBuf, int yStride, int uStride, int vStride, int frmW, float frmH, boolean isBindYv12, int format, int decodeFmt) {

        // Creation is tried only while no renderer exists and the surface is ready; otherwise the
        // frame goes to whatever renderer is present, or nowhere.
        if (renderMgr == null) {
            if (surfaceReady) {
                Logger.log("TVK_PlayerVideoView_V2.java", 0, 40, "MediaPlayerMgr", "-------------drawFrame, create glRender-------------, w: " + ((View) displayView).getWidth() + ", h: " + ((View) displayView).getHeight() + ", pw: " + getWidth() + ", ph: " + getHeight());
                int dw = ((View) displayView).getWidth();
                int dh = ((View) displayView).getHeight();
                // A zero-sized view cannot back a renderer. A layout request is posted to the main
                // thread, because view calls belong there, and this frame is dropped. The next
                // frame retries, for example dw=0 now, then dw=1280 after layout, which builds the
                // renderer.
                if (dw <= 0 || dh <= 0) {
                    ThreadHelper.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            Logger.log("TVK_PlayerVideoView_V2.java", 0, 10, "MediaPlayerMgr", "-------------drawFrame, request layout ");
                            ViewGroup.LayoutParams lp = ((View) displayView).getLayoutParams();
                            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            ((View) displayView).setLayoutParams(lp);
                            ((View) displayView).requestLayout();
                            ((View) displayView).requestFocus();
                            VideoView.this.requestLayout();
                        }
                    });

                    Logger.log("TVK_PlayerVideoView_V2.java", 0, 10, "MediaPlayerMgr", "-------------drawFrame, view size is error, w: " + dw + ", h: " + dh);
                    return;
                }

                // With a null surface the frame is logged and dropped, and renderMgr stays null.
                if (surfaceOrHolder != null && dw > 0 && dh > 0) {
                    if (vrEnable) {
                        if (renderMgr == null) {
                            Logger.log("TVK_PlayerVideoView_V2.java", 0, 40, "MediaPlayerMgr", "VRRenderMgr VRcreated  at drawframe2");
                            renderMgr = new VRRenderMgr(surfaceOrHolder, dw, dh);
                            applyVrConfig();
                        }
                    } else {
                        // Cached settings are applied only when they differ from the defaults, so
                        // axis 0 with scale 0, 0, 1.0 builds a plain renderer.
                        IRenderMgr glRenderMgr = new GLRenderMgr(surfaceOrHolder, dw, dh);
                        if (xyAxis != 0) {
                            glRenderMgr.setXYaxis(xyAxis);
                        }
                        if (scaleX != 0 || scaleY != 0 || scale != 1.0f) {
                            glRenderMgr.setScaleParam(scaleX, scaleY, scale);
                        }
                        renderMgr = glRenderMgr;
                    }
                } else {
                    Logger.log("TVK_PlayerVideoView_V2.java", 0, 10, "MediaPlayerMgr", "drawFrame, mSurfaceOrHolder is null");
                }
            }
        }

        // The field is read once, so the null check and the draw call use the same renderer even
        // if another thread clears the field in between.
        IRenderMgr mgr = renderMgr;
        if (mgr != null)
            mgr.drawFrame(yBuf, uBuf, vBuf, yStride, uStride, vStride, frmW, frmH, isBindYv12, format, decodeFmt);
    }

    @Override
    public void drawFrame(ByteBuffer yBuf, ByteBuffer uBuf, ByteBuffer vBuf, int yStride, int uStride, int vStride, int frmW, int frmH, float frmSar, boolean isFlip, int rotation, int degree) {
        if (renderMgr == null) {
            if (surfaceReady) {
                Logger.log("TVK_PlayerVideoView_V2.java", 0, 40, "MediaPlayerMgr", "-------------drawFrame, create glRender-------------, w: " + ((View) displayView).getWidth() + ", h: " + ((View) displayView).getHeight() + ", pw: " + getWidth() + ", ph: " + getHeight());
                int dw = ((View) displayView).getWidth();
                int dh = ((View) displayView).getHeight();
                // Zero size: request layout on the main thread and drop this frame, as in the
                // other overload.
                if (dw <= 0 || dh <= 0) {
                    ThreadHelper.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            Logger.log("TVK_PlayerVideoView_V2.java", 0, 10, "MediaPlayerMgr", "-------------drawFrame, request layout ");
                            ViewGroup.LayoutParams lp = ((View) displayView).getLayoutParams();
                            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            ((View) displayView).setLayoutParams(lp);
                            ((View) displayView).requestLayout();
                            ((View) displayView).requestFocus();
                            VideoView.this.requestLayout();
                        }
                    });

                    Logger.log("TVK_PlayerVideoView_V2.java", 0, 10, "MediaPlayerMgr", "-------------drawFrame, view size is error, w: " + dw + ", h: " + dh);
                    return;
                }

                // Builds a VR or GL renderer from the ready surface and replays cached settings.
                if (surfaceOrHolder != null && dw > 0 && dh > 0) {
                    if (vrEnable) {
                        if (renderMgr == null) {
                            Logger.log("TVK_PlayerVideoView_V2.java", 0, 40, "MediaPlayerMgr", "VRRenderMgr VRcreated  at drawframe1");
                            renderMgr = new VRRenderMgr(surfaceOrHolder, dw, dh);
                            applyVrConfig();
                        }
                    } else {
                        IRenderMgr glRenderMgr = new GLRenderMgr(surfaceOrHolder, dw, dh);
                        if (xyAxis != 0) {
                            glRenderMgr.setXYaxis(xyAxis);
                        }
                        if (scaleX != 0 || scaleY != 0 || scale != 1.0f) {
                            glRenderMgr.setScaleParam(scaleX, scaleY, scale);
                        }
                        renderMgr = glRenderMgr;
                    }
                } else {
                    Logger.log("TVK_PlayerVideoView_V2.java", 0, 10, "MediaPlayerMgr", "drawFrame, mSurfaceOrHolder is null");
                }
            }
        }

        // Single read of the field so that the check and the call use the same renderer.
        IRenderMgr mgr = renderMgr;
        if (mgr != null) {
            mgr.drawFrame(yBuf, uBuf, vBuf, yStride, uStride, vStride, frmW, frmH, frmSar, isFlip, rotation, degree);
        }
    }


    @Override
    public void resetView() {
        try {
            // Stop failures are logged only, so the view swap below still happens.
            if (renderMgr != null) {
                Logger.log("TVK_PlayerVideoView_V2.java", 0, 40, "MediaPlayerMgr", "resetView, stop glrender, NO: " + serialNo);
                renderMgr.stopRender();
                renderMgr = null;
            }
        } catch (Exception e) {
            Logger.logException("MediaPlayerMgr", e);
        }

        // The view is replaced only when a surface exists and a mode was chosen; otherwise only
        // the renderer is cleared. The new view receives the cached axis mode but not the scale
        // parameters, which stay in the cache for drawFrame.
        if (surfaceReady && displayChosen) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            //添加一个新的View替换重用
            surfaceReady = false;
            surfaceOrHolder = null;
            renderMgr = null;

            // The old view's callback is detached so that its surface being destroyed later does
            // not clear surfaceReady or the renderer belonging to the new view.
            displayView.setRenderCallback(null);
            RenderSurface subtitleView = ViewFactory.create(appContext, useTextureView, useMediaCodec, useMediaCodecSurface, vrEnable);
            subtitleView.setRenderCallback(surfaceListener);
            ((View) subtitleView).setVisibility(View.VISIBLE);
            subtitleView.setSurfaceVisible(true);
            subtitleView.setScaleMode(xyAxis);
            RenderSurface oldView = displayView;

            // The old view is hidden and then either removed now or kept attached as
            // oldDisplayView. Any view retained earlier is removed first, so at most one old view
            // lingers.
            oldView.setSurfaceVisible(false);
            if (MediaPlayerConfig.PlayerConfig.reset_del_view) {
                this.removeView((View) oldView);
                oldDisplayView = null;
            } else {
                if (oldDisplayView != null) {
                    this.removeView((View) oldDisplayView);
                }
                oldDisplayView = oldView;
            }

            // Added last, so the new view draws above any retained old view.
            this.addView((View) subtitleView, lp);
            displayView = subtitleView;
        } else {
            renderMgr = null;
        }

        // Cleared so that a second resetView without an intervening chooseDisplayView only stops
        // the renderer.
        displayChosen = false;
        Logger.log("TVK_PlayerVideoView_V2.java", 0, 40, "MediaPlayerMgr", "resetView , NO: " + serialNo);
    }

    @Override
    public View getCurrentDisplayView() {
        return (View) displayView;
    }

    @Override
    public void setSubtitleString(String subtitleString) {
    }

    @Override
    public void doRotate(float x, float y, float z) {
        // Rotation goes only to a live VR renderer and is not cached.
        if (vrEnable && renderMgr != null) {
            renderMgr.doRotate(x, y, z);
        }

    }

    /**
     * Shared by every surface view this class creates; views being discarded have it detached
     * first, so only the current view drives this state.
     */
    private RenderSurface.SurfaceCallback surfaceListener = new RenderSurface.SurfaceCallback() {

        @Override
        public void onSurfaceAvailable(Object surfaceOrHolder, int width, int height) {
            // Marks the surface ready before building the VR renderer and notifying listeners, so
            // those steps see a ready view. In non-VR mode the GL renderer waits for the first
            // drawFrame.
            surfaceReady = true;
            Logger.log("TVK_PlayerVideoView_V2.java", 0, 40, "MediaPlayerMgr", "onViewCreated, NO: " + serialNo + ", w: " + width + ", h: " + height + ", pw: " + getWidth() + ", ph: " + getHeight());

            VideoView.this.surfaceOrHolder = surfaceOrHolder;


            if (vrEnable && renderMgr == null) {
                // Uses the view's current size rather than the size passed to the callback.
                renderMgr = new VRRenderMgr(VideoView.this.surfaceOrHolder, ((View) displayView).getWidth(), ((View) displayView).getHeight());
                applyVrConfig();
            }


            if (VideoView.this.viewCallBacks != null) {
                for (IVideoViewCallBack callback : VideoView.this.viewCallBacks) {
                    if (callback != null) {
                        callback.onSurfaceCreated(surfaceOrHolder);
                    }
                }
            }
        }

        @Override
        public void onSurfaceSizeChanged(Object surfaceOrHolder, int width, int height) {
            // The surface object is replaced too, so later renderers and getRenderObject use the
            // latest one.
            VideoView.this.surfaceOrHolder = surfaceOrHolder;

            if (renderMgr != null) {
                renderMgr.setSurfaceSize(width, height);
            }

            try {
                // In mode 3 a size change also starts the renderer; a failure is logged so
                // listeners are still notified.
                if (displayMode == 3 && renderMgr != null) {
                    renderMgr.startRender();
                }
            } catch (Exception e) {
                Logger.logException("MediaPlayerMgr", e);
            }

            if (VideoView.this.viewCallBacks != null) {
                for (IVideoViewCallBack callback : VideoView.this.viewCallBacks) {
                    if (callback != null) {
                        callback.onSurfaceChanged(surfaceOrHolder);
                    }
                }
            }
        }

        @Override
        public void onSurfaceDestroyed(Object surfaceOrHolder) {
            Logger.log("TVK_PlayerVideoView_V2.java", 0, 40, "MediaPlayerMgr", "surfaceDestoryed, NO: " + serialNo);
            // Cleared first, so isSurfaceReady and getRenderObject stop handing out the dying
            // surface. The renderer is stopped and dropped before listeners run, and the next
            // surface gets a fresh one.
            surfaceReady = false;

            try {
                if (renderMgr != null) {
                    Logger.log("TVK_PlayerVideoView_V2.java", 0, 40, "MediaPlayerMgr", "onViewDestroyed, stop glrender, NO: " + serialNo);
                    renderMgr.stopRender();
                }
            } catch (Exception e) {
                Logger.logException("MediaPlayerMgr", e);
            }
            renderMgr = null;

            if (VideoView.this.viewCallBacks != null) {
                for (IVideoViewCallBack callback : VideoView.this.viewCallBacks) {
                    if (callback != null) {
                        callback.onSurfaceDestory(surfaceOrHolder);
                    }
                }
            }
        }

    };

    @Override
    public String getSeriableNO() {
        // Decimal form of the random number, which may be negative.
        return String.valueOf(serialNo);
    }

    @Override
    public void setDegree(int degree) {
        // Only positive degrees act. In mode 3 overlay and rotation are turned off; in mode 2 the
        // view is rotated by the degree in rotation mode 2, and any exception from those view
        // calls is logged and swallowed. Mode 1 is left unchanged.
        if (degree > 0 && displayMode == 3) {
            displayView.setOverlayMode(false);
            displayView.setRotationMode(0);
        } else if (degree > 0 && displayMode == 2) {
            try {
                displayView.setRotationDegrees(degree);
                ((View) displayView).requestLayout();
                displayView.setRotationMode(2);
            } catch (Exception e) {
                Logger.log("TVK_PlayerVideoView_V2.java", 0, 40, "MediaPlayerMgr", "setdegree not in main looper ");
            }
        }
    }

    @Override
    public void setGypSensor(boolean isOn) {
        // Reaches a live VR renderer only, and is always recorded in vrConfig for replay.
        if (vrEnable && renderMgr != null) {
            renderMgr.setGypSensor(isOn);
        }
        if (vrConfig != null) {
            vrConfig.put(IRenderMgr.VRCONFIG.GYPSENSOR, isOn);
            Logger.log("TVK_PlayerVideoView_V2.java", 0, 40, "MediaPlayerMgr", "VRConfig updated " + vrConfig.toString());
        }

    }

    @Override
    public void setEnableAntDis(boolean enable) {
        // Reaches a live VR renderer only, and is always recorded in vrConfig for replay.
        if (vrEnable && renderMgr != null) {
            renderMgr.setEnableAntDis(enable);
        }
        if (vrConfig != null) {
            vrConfig.put(IRenderMgr.VRCONFIG.ANTIDIS, enable);
            Logger.log("TVK_PlayerVideoView_V2.java", 0, 40, "MediaPlayerMgr", "VRConfig updated " + vrConfig.toString());
        }
    }

    @Override
    public void setEnableVREyeControl(boolean enable) {
        // Reaches a live VR renderer only, and is always recorded in vrConfig for replay.
        if (vrEnable && renderMgr != null) {
            renderMgr.setEnableVREyeControl(enable);
        }
        if (vrConfig != null) {
            vrConfig.put(IRenderMgr.VRCONFIG.EYECTRL, enable);
            Logger.log("TVK_PlayerVideoView_V2.java", 0, 40, "MediaPlayerMgr", "VRConfig updated " + vrConfig.toString());
        }
    }

    private void applyVrConfig() {
        // Reads the renderer once and replays every recorded VR setting; missing keys are skipped.
        // The casts match what the setters store: Integer for the pattern and Boolean for the
        // others.
        IRenderMgr mgr = renderMgr;
        if (vrEnable && vrConfig != null && mgr != null) {

            if (vrConfig.containsKey(IRenderMgr.VRCONFIG.VRPATTERN)) {
                mgr.setVrViewPattern((Integer) vrConfig.get(IRenderMgr.VRCONFIG.VRPATTERN));
            }
            if (vrConfig.containsKey(IRenderMgr.VRCONFIG.GYPSENSOR)) {
                mgr.setGypSensor((Boolean) vrConfig.get(IRenderMgr.VRCONFIG.GYPSENSOR));
            }
            if (vrConfig.containsKey(IRenderMgr.VRCONFIG.ANTIDIS)) {
                mgr.setEnableAntDis((Boolean) vrConfig.get(IRenderMgr.VRCONFIG.ANTIDIS));
            }
            if (vrConfig.containsKey(IRenderMgr.VRCONFIG.EYECTRL)) {
                mgr.setEnableVREyeControl((Boolean) vrConfig.get(IRenderMgr.VRCONFIG.EYECTRL));
            }

            Logger.log("TVK_PlayerVideoView_V2.java", 0, 40, "MediaPlayerMgr", "VRConfig updated " + vrConfig.toString());
        }
    }
}
