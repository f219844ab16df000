/*
 * Hosts one PlayerSurfaceView inside a FrameLayout and ties an IRenderMgr renderer to that
 * surface's lifecycle: a GLRenderMgr normally, or a VRRenderMgr when VR is enabled. drawFrame
 * creates the renderer lazily, once the surface is ready and has a positive size, and then passes
 * each frame to it. Axis type, scale and VR options go straight to a renderer that exists and are
 * also kept in fields or mVRConfigMap, so a renderer made later starts with them. resetView and
 * chooseDisplayView can replace the surface view, and registered IVideoViewCallBack listeners are
 * told of each surface create, change and destroy. mSurfaceViewIsReady gates renderer creation and
 * getRenderObject.
 */
package com.tencent.qqlive.mediaplayer.renderview;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.utils.Logger;
import com.tencent.qqlive.mediaplayer.utils.ThreadHelper;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqlive.mediaplayer.vr.VRRenderMgr;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

public class TVK_PlayerVideoView extends FrameLayout implements IVideoViewBase {
    private static final String TAG = "MediaPlayerMgr";
    private static final boolean SubTitleON = false;

    private static final String FILE_NAME = "TVK_PlayerVideoView.java";
    /**
     * Random per-instance number; it is used only to tag log lines and is returned as text by
     * getSeriableNO.
     */
    private int mSeriableNO = 0;
    /**
     * Created on the first addViewCallBack. A copy-on-write list lets listeners be added or
     * removed while the call* methods iterate, without a ConcurrentModificationException.
     */
    private List<IVideoViewCallBack> mVideoViewCallBackList;
    private TextView mSubtitleView = null;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this view, and the
     * subtitle runnable is posted there.
     */
    private Handler mHandler = new Handler();
    private String mSubtitleString = "";
    /**
     * Inside the anonymous class, this is the Runnable itself. setSubtitleString locks the same
     * object while writing mSubtitleString, so the write and the update never run at once.
     */
    private Runnable mSubtitleUpdate = new Runnable() {
        @Override
        public void run() {
            synchronized (this) {
                updateSubtitleView();
            }
        }
    };

    private PlayerSurfaceView mSurfaceView;
    /**
     * Surface view that resetView replaced but left attached because reset_del_view was false; the
     * next resetView or chooseDisplayView removes it.
     */
    private PlayerSurfaceView mLastSurfaceView;
    /**
     * Set true in surfaceCreated. It is cleared by surfaceDestroyed, and by hand wherever the
     * surface view is swapped, because the old holder's callback is detached first.
     */
    private boolean mSurfaceViewIsReady = false;

    /**
     * Set by chooseDisplayView and cleared by resetView. resetView replaces the surface view only
     * when this is set and the surface is ready.
     */
    private boolean mHaveUsedView = false;
    private boolean mIsZorderOnTop = false;
    private boolean mIsZoderMediaOverlay = false;
    /**
     * Last ID accepted by chooseDisplayView, starting at 1. With ID 3, surfaceChanged starts the
     * renderer, and setDegree with a positive degree turns display mode off.
     */
    private int mDispViewID = 1;

    private boolean mVrEnable = false;
    /**
     * Latest VR setting of each kind. VRPATTERN holds an Integer and the other keys hold Booleans;
     * updateVRConfig replays them onto each new VRRenderMgr.
     */
    private HashMap<IRenderMgr.VRCONFIG, Object> mVRConfigMap = new HashMap<>();
    private SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Logger.log(FILE_NAME, 0, 40, TAG, "surfaceView surfaceChanged, NO: " + mSeriableNO + ", w: " + width
                    + ", h: " + height + ", pw: " + getWidth() + ", ph: " + getHeight());
            // The renderer gets the new size before startRender runs and before listeners hear of
            // the change.
            if (null != mRenderMgr) {
                mRenderMgr.setSurfaceSize(width, height);
            }
            // A failure in startRender is logged and swallowed, so listeners still receive
            // onSurfaceChanged.
            try {
                if (mDispViewID == 3 && mRenderMgr != null) {
                    mRenderMgr.startRender();
                }
            } catch (Exception e) {
                Logger.logException(TAG, e);
            }
            callOnSurfaceChanged(holder);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Logger.log(FILE_NAME, 0, 40, TAG, "surfaceView onsurfaceCreated, NO: " + mSeriableNO);
            // In VR mode the renderer is built as soon as the surface exists, and the stored VR
            // settings are replayed. A GLRenderMgr is made only in drawFrame.
            if (mVrEnable && mRenderMgr == null) {
                Logger.log(FILE_NAME, 0, 40, TAG, "VRRenderMgr VRcreated  at onsurfaceCreated, NO: " + mSeriableNO);
                mRenderMgr = new VRRenderMgr(holder, mSurfaceView.getWidth(), mSurfaceView.getHeight());
                updateVRConfig();
            }

            // Set before listeners run, so a getRenderObject call made from inside
            // onSurfaceCreated returns this holder rather than null.
            mSurfaceViewIsReady = true;
            callOnSurfaceCreate(holder);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Logger.log(FILE_NAME, 0, 40, TAG, "surfaceView surfaceDestroyed, NO: " + mSeriableNO);
            // Cleared before the renderer stops, so drawFrame, which needs the ready flag, will
            // not build a new renderer on the dying surface.
            mSurfaceViewIsReady = false;
            try {
                if (mRenderMgr != null) {
                    Logger.log(FILE_NAME, 0, 40, TAG, "surfaceDestroyed, stop glrender, NO: " + mSeriableNO);
                    mRenderMgr.stopRender();
                }
            } catch (Exception e) {
                Logger.logException(TAG, e);
            }
            // The renderer is dropped even if stopRender threw. surfaceCreated (VR) or the next
            // drawFrame builds a fresh one.
            mRenderMgr = null;
            callOnSurfaceDestory(holder);
        }
    };

    /**
     * Last axis type from setXYaxis. 0 means drawFrame applies no type to a new GLRenderMgr.
     */
    private int mType = 0;
    private Context mContext;
    /**
     * Offsets and scale kept by setScaleParam while no renderer exists; drawFrame applies them to
     * a new GLRenderMgr when they differ from 0, 0 and 1.0.
     */
    private int mOffsetX = 0;
    private int mOffsetY = 0;
    private float mScale = 1.0f;
    private IRenderMgr mRenderMgr = null;

    public TVK_PlayerVideoView(Context context) {
        // The application context is used both for the superclass and for every surface view
        // created later, so the caller's own context is not held.
        super(context.getApplicationContext());
        mContext = context.getApplicationContext();
        Random seed = new Random();
        mSeriableNO = seed.nextInt();
        initView(mContext, false, false);
    }

    public TVK_PlayerVideoView(Context context, boolean isOnTop, boolean isMediaOverlay) {
        super(context.getApplicationContext());
        mContext = context.getApplicationContext();
        Random seed = new Random();
        mSeriableNO = seed.nextInt();
        initView(mContext, isOnTop, isMediaOverlay);
    }

    /**
     * Records the z-order flags so that each replacement surface view made in chooseDisplayView or
     * resetView is built the same way, then attaches the callback and adds the view centred and
     * filling this layout.
     */
    private void initView(Context context, boolean isOnTop, boolean isMediaOverlay) {
        mIsZorderOnTop = isOnTop;
        mIsZoderMediaOverlay = isMediaOverlay;

        FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        mSurfaceView = new PlayerSurfaceView(context, mIsZorderOnTop, mIsZoderMediaOverlay);
        mSurfaceView.getHolder().addCallback(mSurfaceCallback);
        setLayoutParams(surfaceViewLayoutParams);
        addView(mSurfaceView, layoutParams);
    }

    /**
     * Acts only when the flag actually changes and a renderer exists: that renderer is stopped and
     * dropped. If VR is being switched on and the surface is ready, a VRRenderMgr is built at
     * once. mVrEnable is set before updateVRConfig because that method does nothing while the flag
     * is false. Example: a GLRenderMgr is running on a ready surface and setVREnable(true) is
     * called, so the GL renderer stops, a VRRenderMgr takes its place and the stored VR settings
     * are applied. In every other case the next drawFrame or surfaceCreated builds the matching
     * kind.
     */
    @Override
    public void setVREnable(boolean enable) {
        if (mVrEnable != enable) {
            if (mRenderMgr != null) {
                mRenderMgr.stopRender();
                mRenderMgr = null;

                if (enable && mSurfaceViewIsReady) {
                    Logger.log(FILE_NAME, 0, 40, TAG, "VRRenderMgr VRcreated  at setVREnable ");
                    mRenderMgr = new VRRenderMgr(mSurfaceView.getHolder(), mSurfaceView.getWidth(), mSurfaceView.getHeight());
                    mVrEnable = enable;
                    updateVRConfig();
                }
            }
        }
        mVrEnable = enable;
    }

    @Override
    public void addViewCallBack(IVideoViewCallBack videoViewCallBack) {
        if (mVideoViewCallBackList == null) {
            mVideoViewCallBackList = new CopyOnWriteArrayList<IVideoViewCallBack>();
        }

        // A listener already in the list is not added again, so it receives each event once.
        if (!mVideoViewCallBackList.contains(videoViewCallBack)) {
            mVideoViewCallBackList.add(videoViewCallBack);
        }
    }

    @Override
    public void removeViewCallBack(IVideoViewCallBack videoViewCallBack) {
        // Removing a listener that was never added, or removing before any add, does nothing.
        if (mVideoViewCallBackList != null && mVideoViewCallBackList.contains(videoViewCallBack)) {
            mVideoViewCallBackList.remove(videoViewCallBack);
        }
    }

    /**
     * Notifies listeners in insertion order over a snapshot of the list; null entries are skipped.
     */
    private void callOnSurfaceCreate(Object arg) {
        if (mVideoViewCallBackList != null) {
            Iterator<IVideoViewCallBack> iterator = mVideoViewCallBackList.iterator();
            while (iterator.hasNext()) {
                IVideoViewCallBack videoViewCallBack = iterator.next();
                if (videoViewCallBack != null) {
                    videoViewCallBack.onSurfaceCreated(arg);
                }
            }
        }
    }

    private void callOnSurfaceDestory(Object arg) {
        if (mVideoViewCallBackList != null) {
            Iterator<IVideoViewCallBack> iterator = mVideoViewCallBackList.iterator();
            while (iterator.hasNext()) {
                IVideoViewCallBack videoViewCallBack = iterator.next();
                if (videoViewCallBack != null) {
                    videoViewCallBack.onSurfaceDestory(arg);
                }
            }
        }
    }

    private void callOnSurfaceChanged(Object arg) {
        if (mVideoViewCallBackList != null) {
            Iterator<IVideoViewCallBack> iterator = mVideoViewCallBackList.iterator();
            while (iterator.hasNext()) {
                IVideoViewCallBack videoViewCallBack = iterator.next();
                if (videoViewCallBack != null) {
                    videoViewCallBack.onSurfaceChanged(arg);
                }
            }
        }
    }

    /**
     * Splits mSubtitleString wherever a literal backslash is followed by one character from the
     * class [N|n]. Inside each piece, brace blocks that open with a backslash, such as {\i1}, are
     * split out and the remaining text is joined. The pieces are then joined with newline
     * characters into newstr. Example: {\i1}Hi\Nthere splits into {\i1}Hi and there, which become
     * Hi and there, giving Hi, a newline, then there.
     */
    private void updateSubtitleView() {
        String newstr = "";
        Pattern splitNStr = Pattern.compile("\\\\[N|n]");
        String[] strlist = splitNStr.split(mSubtitleString);
        for (int i = 0; i < strlist.length; i++) {

            String tmpstr = "";

            Pattern p = Pattern.compile("\\{\\\\[^\\}]+\\}");
            String[] contentlist = p.split(strlist[i]);
            for (int j = 0; j < contentlist.length; j++) {
                tmpstr = tmpstr + contentlist[j];
            }

            newstr = newstr + tmpstr;
            // The newline goes only between pieces, never after the last one.
            if (i < strlist.length - 1)
                newstr += "\n";
        }
    }

    @Override
    public boolean isSurfaceReady() {
        return mSurfaceViewIsReady;
    }

    /**
     * First disposes of any leftover replaced view and shows the current one. If the surface view
     * has no size yet, it is replaced with a fresh one that requests layout. IDs other than 3 then
     * throw, while ID 3 carries on with the new view. ID 3 turns display mode on, IDs 1 and 2 turn
     * it off, and any other ID throws before mDispViewID changes. In VR mode an existing renderer
     * is resumed; otherwise it is stopped and dropped, so the next drawFrame builds a new
     * GLRenderMgr.
     */
    @Override
    public void chooseDisplayView(int viewID) throws Exception {
        Logger.log(FILE_NAME, 0, 40, TAG, "chooseDisplayView, viewID: " + viewID + ", NO: " + mSeriableNO
                + ", w: " + mSurfaceView.getWidth() + ", h: " + mSurfaceView.getHeight() + ", pw: " + getWidth() + ", ph: "
                + getHeight());
        // When reset_del_view is true, resetView has already removed the old view, so only the
        // reference needs clearing.
        if (MediaPlayerConfig.PlayerConfig.reset_del_view) {
            mLastSurfaceView = null;
        } else {// 最后一次view没有删除
            if (mLastSurfaceView != null) {
                Logger.log(FILE_NAME, 0, 40, TAG, "chooseDisplayView, delete last view: " + viewID);
                removeView(mLastSurfaceView);
            }
            mLastSurfaceView = null;
        }


        mHaveUsedView = true;
        mSurfaceView.setVisibility(View.VISIBLE);

        int w = mSurfaceView.getWidth();
        int h = mSurfaceView.getHeight();
        if (w <= 0 || h <= 0) {
            Logger.log(FILE_NAME, 0, 10, TAG, "chooseDisplayView, view size is error, w: " + w + ", h: " + h);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            // The callback is detached first, so the old holder's surfaceDestroyed never reaches
            // mSurfaceCallback, and the renderer and listeners are not touched by it.
            mSurfaceView.getHolder().removeCallback(mSurfaceCallback);
            removeView(mSurfaceView);
            // Cleared by hand because the detached callback cannot clear it. surfaceCreated on the
            // new view sets it again.
            mSurfaceViewIsReady=false;
            mSurfaceView=null;
            mSurfaceView = new PlayerSurfaceView(mContext, mIsZorderOnTop, mIsZoderMediaOverlay);
            mSurfaceView.getHolder().addCallback(mSurfaceCallback);
            mSurfaceView.setVisibility(View.VISIBLE);
            addView(mSurfaceView, layoutParams);
            mSurfaceView.requestLayout();
            if(viewID != 3)
                throw new Exception("chooseView failed, view size error");

        }

        if (viewID == 3) {
            mSurfaceView.setDisplayMode(true);
        } else if (viewID == 1) {
            mSurfaceView.setDisplayMode(false);
        } else if (viewID == 2) {
            mSurfaceView.setDisplayMode(false);
        } else {
            throw new Exception("chooseView failed, not contain this view");
        }
        // Each successful choice resets the ratio to 0, 0; a caller must call setRadio again
        // afterwards.
        mSurfaceView.setRadio(0, 0);
        mDispViewID = viewID;

        if(mVrEnable){
            if(mRenderMgr!=null){
                mRenderMgr.resumeRender();
            }
        }else {
            try {
                if (mRenderMgr != null) {
                    Logger.log(FILE_NAME, 0, 40, TAG, "chooseView, stop glrender, NO: " + mSeriableNO);
                    mRenderMgr.stopRender();
                }
            } catch (Exception e) {
                Logger.logException(TAG, e);
            }
            mRenderMgr = null;
        }
    }

    @Override
    public void setFixedSize(int vW, int vH) {
        Logger.log(FILE_NAME, 0, 40, TAG, "setFixedSize, vW: " + vW + ", vH: " + vH + ", NO: " + mSeriableNO);
        // A zero or negative width or height is ignored.
        if (vW > 0 && vH > 0) {
            mSurfaceView.setFixedSize(vW, vH);
            mSurfaceView.requestLayout();
        }
    }

    /**
     * In VR mode this returns the VRRenderMgr's render target, or null before one exists.
     * Otherwise it returns the surface holder only while the surface is ready, and null before
     * that.
     */
    @Override
    public Object getRenderObject() {
        Object obj = null;
        if(mVrEnable){
            if(mRenderMgr!=null){
                obj = mRenderMgr.getRenderTarget();
            }
        }else{
            obj = mSurfaceViewIsReady ? mSurfaceView.getHolder() : null;
        }
        return obj;
    }

    /**
     * mType always records the type, so that a later GLRenderMgr and a new surface view receive
     * it. When a renderer exists, the call also goes straight to it.
     */
    @Override
    public void setXYaxis(int type) {
        mSurfaceView.setXYaxis(type);

        if(mRenderMgr != null) {
            mRenderMgr.setXYaxis(type);
        }
        mType = type;
        mSurfaceView.requestLayout();
    }

    /**
     * The pattern reaches the renderer now only in VR mode with a renderer present. It is always
     * stored, so updateVRConfig can replay it onto a VRRenderMgr built later.
     */
    @Override
    public void setVrViewPattern(int viewpattern) {
        if(mVrEnable && mRenderMgr != null){
            mRenderMgr.setVrViewPattern(viewpattern);
        }

        if(mVRConfigMap != null){
            mVRConfigMap.put(IRenderMgr.VRCONFIG.VRPATTERN, viewpattern);
            Logger.log(FILE_NAME, 0, 40, TAG, "VRConfig updated " + mVRConfigMap.toString());
        }
    }

    /**
     * Same pattern as setVrViewPattern: applied at once when a VR renderer exists and always kept
     * under GYPSENSOR.
     */
    @Override
    public void setGypSensor(boolean enable){
        if(mVrEnable && mRenderMgr != null){
            mRenderMgr.setGypSensor(enable);
        }

        if(mVRConfigMap != null){
            mVRConfigMap.put(IRenderMgr.VRCONFIG.GYPSENSOR, enable);
            Logger.log(FILE_NAME, 0, 40, TAG, "VRConfig updated " + mVRConfigMap.toString());
        }
    }

    /**
     * Applied at once when a VR renderer exists and always kept under ANTIDIS for later replay.
     */
    @Override
    public void setEnableAntDis(boolean enable){
        if(mVrEnable && mRenderMgr != null){
            mRenderMgr.setEnableAntDis(enable);
        }

        if(mVRConfigMap != null){
            mVRConfigMap.put(IRenderMgr.VRCONFIG.ANTIDIS, enable);
            Logger.log(FILE_NAME, 0, 40, TAG, "VRConfig updated " + mVRConfigMap.toString());
        }
    }

    /**
     * Applied at once when a VR renderer exists and always kept under EYECTRL for later replay.
     */
    @Override
    public void setEnableVREyeControl(boolean enable){
        if(mVrEnable && mRenderMgr != null){
            mRenderMgr.setEnableVREyeControl(enable);
        }

        if(mVRConfigMap != null){
            mVRConfigMap.put(IRenderMgr.VRCONFIG.EYECTRL, enable);
            Logger.log(FILE_NAME, 0, 40, TAG, "VRConfig updated " + mVRConfigMap.toString());
        }
    }
    private void updateVRConfig(){
        // The field is read once, so every setting lands on the same renderer even if mRenderMgr
        // is reassigned meanwhile. Only keys that have been set are applied, and the casts match
        // the types the setters store.
        IRenderMgr renderMgr = mRenderMgr;
        if(mVrEnable && mVRConfigMap!= null && renderMgr != null){
            if(mVRConfigMap.containsKey(IRenderMgr.VRCONFIG.VRPATTERN)){
                renderMgr.setVrViewPattern((Integer)mVRConfigMap.get(IRenderMgr.VRCONFIG.VRPATTERN));
            }
            if(mVRConfigMap.containsKey(IRenderMgr.VRCONFIG.GYPSENSOR)){
                renderMgr.setGypSensor((Boolean)mVRConfigMap.get(IRenderMgr.VRCONFIG.GYPSENSOR));
            }
            if(mVRConfigMap.containsKey(IRenderMgr.VRCONFIG.ANTIDIS)){
                renderMgr.setEnableAntDis((Boolean)mVRConfigMap.get(IRenderMgr.VRCONFIG.ANTIDIS));
            }
            if(mVRConfigMap.containsKey(IRenderMgr.VRCONFIG.EYECTRL)){
                renderMgr.setEnableVREyeControl((Boolean)mVRConfigMap.get(IRenderMgr.VRCONFIG.EYECTRL));
            }
            Logger.log(FILE_NAME, 0, 40, TAG, "VRConfig updated " + mVRConfigMap.toString());
        }
    }

    /**
     * Unlike setXYaxis, the fields hold the values only while no renderer exists. Offsets 0,
     * 0 and scale 1.0 count as the defaults.
     */
    @Override
    public void setScaleParam(int offsetX, int offsetY, float scale) {
        mSurfaceView.setScaleParam(offsetX, offsetY, scale);
        if(mRenderMgr != null) {
            mRenderMgr.setScaleParam(offsetX, offsetY, scale);
        } else {
            mOffsetX = offsetX;
            mOffsetY = offsetY;
            mScale = scale;
        }
        mSurfaceView.requestLayout();
    }

    /**
     * Builds the renderer lazily, and only when none exists and the surface is ready. If the
     * surface view has no size, a main-thread task resets its layout params to -1 (MATCH_PARENT)
     * and requests layout, and this frame is dropped. Otherwise a VRRenderMgr, or a GLRenderMgr
     * carrying the stored axis type and scale, is built. The frame then goes to whatever renderer
     * exists; with none, it is discarded.
     */
    @Override
    public void drawFrame(byte[] aIn, byte[] bIn, byte[] cIn, int lineSizeY,
            int lineSizeU, int lineSizeV, int widthIn, float rotation, boolean mirror,
            int type, int orientation) {
        if(null == mRenderMgr && mSurfaceViewIsReady) {
            Logger.log(FILE_NAME, 0, 40, TAG, "-------------drawFrame, create glRender-------------, w: "
                    + mSurfaceView.getWidth() + ", h: " + mSurfaceView.getHeight() + ", pw: " + getWidth()
                    + ", ph: " + getHeight());
            final int w = mSurfaceView.getWidth();
            final int h = mSurfaceView.getHeight();
            if (w <= 0 || h <= 0) {
                ThreadHelper.runOnMainThread(new Runnable(){
                    @Override
                    public void run() {
                        Logger.log(FILE_NAME, 0, 10, TAG, "-------------drawFrame, request layout ");
                        ViewGroup.LayoutParams lp = mSurfaceView.getLayoutParams();
                        lp.width = -1;
                        lp.height = -1;
                        mSurfaceView.setLayoutParams(lp);
                        mSurfaceView.requestLayout();
                        mSurfaceView.requestFocus();
                    }
                });
                Logger.log(FILE_NAME, 0, 10, TAG, "drawFrame, view size is error, w: " + w + ", h: " + h);
                return;
            }

            if(mSurfaceView.getHolder() != null){
                if(mVrEnable){
                    if(null == mRenderMgr) {
                        Logger.log(FILE_NAME, 0, 40, TAG, "VRRenderMgr VRcreated  at drawframe1");
                        mRenderMgr = new VRRenderMgr(mSurfaceView.getHolder(), mSurfaceView.getWidth(), mSurfaceView.getHeight());
                        updateVRConfig();
                    }
                }else{
                    // Built with the sizes measured above. The stored settings are applied before
                    // the renderer is published to mRenderMgr, so the first frame already uses
                    // them.
                    IRenderMgr glRenderMgr = new GLRenderMgr(mSurfaceView.getHolder(), w, h);
                    if(mType != 0) {
                        glRenderMgr.setXYaxis(mType);
                    }
                    if(mOffsetX != 0 || mOffsetY != 0 || mScale != 1.0f) {
                        glRenderMgr.setScaleParam(mOffsetX, mOffsetY, mScale);
                    }
                    mRenderMgr = glRenderMgr;
                }
            }

        }

        // The field is read once, so the null check and the draw call see the same object even if
        // surfaceDestroyed or resetView clears the field in between.
        IRenderMgr renderMgr = mRenderMgr;
        if(renderMgr != null) {
            renderMgr.drawFrame(aIn, bIn, cIn, lineSizeY, lineSizeU, lineSizeV, widthIn, rotation, mirror, type, orientation);
        }

    }

    /**
     * Same creation and forwarding flow as the byte-array overload, but the planes arrive as
     * ByteBuffers and the frame height is passed explicitly.
     */
    @Override
    public void drawFrame(ByteBuffer a, ByteBuffer b, ByteBuffer c, int lineSizeY,
            int lineSizeU, int lineSizeV, int widthIn, int heightIn, float rotation, boolean mirror,
            int type, int orientation) {
        if(null == mRenderMgr && mSurfaceViewIsReady) {
            Logger.log(FILE_NAME, 0, 40, TAG, "-------------drawFrame, create glRender-------------, w: "
                    + mSurfaceView.getWidth() + ", h: " + mSurfaceView.getHeight() + ", pw: " + getWidth()
                    + ", ph: " + getHeight());
            final int w = mSurfaceView.getWidth();
            final int h = mSurfaceView.getHeight();
            if (w <= 0 || h <= 0) {
                ThreadHelper.runOnMainThread(new Runnable(){
                    @Override
                    public void run() {
                        Logger.log(FILE_NAME, 0, 10, TAG, "-------------drawFrame, request layout ");
                        ViewGroup.LayoutParams lp = mSurfaceView.getLayoutParams();
                        lp.width = -1;
                        lp.height = -1;
                        mSurfaceView.setLayoutParams(lp);
                        mSurfaceView.requestLayout();
                        mSurfaceView.requestFocus();
                    }
                });
                Logger.log(FILE_NAME, 0, 10, TAG, "drawFrame, view size is error, w: " + w + ", h: " + h);
                return;
            }

            if(mSurfaceView.getHolder() != null){
                if(mVrEnable){
                    if(null == mRenderMgr) {
                        Logger.log(FILE_NAME, 0, 40, TAG, "VRRenderMgr VRcreated  at drawframe2");
                        mRenderMgr = new VRRenderMgr(mSurfaceView.getHolder(), mSurfaceView.getWidth(), mSurfaceView.getHeight());
                        updateVRConfig();
                    }
                }else{
                    IRenderMgr glRenderMgr = new GLRenderMgr(mSurfaceView.getHolder(), w, h);
                    if(mType != 0) {
                        glRenderMgr.setXYaxis(mType);
                    }
                    if(mOffsetX != 0 || mOffsetY != 0 || mScale != 1.0f) {
                        glRenderMgr.setScaleParam(mOffsetX, mOffsetY, mScale);
                    }
                    mRenderMgr = glRenderMgr;
                }
            }

        }

        IRenderMgr renderMgr = mRenderMgr;
        if(renderMgr != null) {
            renderMgr.drawFrame(a, b, c, lineSizeY, lineSizeU, lineSizeV, widthIn, heightIn, rotation, mirror, type, orientation);
        }

    }

    /**
     * The surface view's measured width, which is 0 before layout; drawFrame and chooseDisplayView
     * treat 0 as not ready.
     */
    @Override
    public int getViewWidth() {
        return mSurfaceView.getWidth();
    }

    @Override
    public int getViewHeight() {
        return mSurfaceView.getHeight();
    }

    /**
     * The renderer is always stopped, with any failure logged. If the surface is ready and
     * chooseDisplayView has been called since the last reset, the surface view is replaced by a
     * new one carrying mType, and the old one is removed now or kept as mLastSurfaceView,
     * according to reset_del_view. Otherwise only the renderer reference is dropped. mHaveUsedView
     * is cleared in both cases, so a second reset without chooseDisplayView in between keeps the
     * current view.
     */
    @Override
    public void resetView() {
        try{
            if (mRenderMgr != null) {
                Logger.log(FILE_NAME, 0, 40, TAG, "resetView, stop glrender, NO: " + mSeriableNO);
                mRenderMgr.stopRender();
            }
        }catch (Exception e) {
            Logger.logException(TAG, e);
        }

        if (mSurfaceViewIsReady && mHaveUsedView == true) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            mSurfaceViewIsReady = false;
            mRenderMgr = null;

            // Detached before the swap so the old surface's destroy event does not reach
            // mSurfaceCallback; the ready flag and the renderer were already cleared just above.
            mSurfaceView.getHolder().removeCallback(mSurfaceCallback);
            PlayerSurfaceView temp = mSurfaceView;

            mSurfaceView = new PlayerSurfaceView(mContext, mIsZorderOnTop, mIsZoderMediaOverlay);
            mSurfaceView.getHolder().addCallback(mSurfaceCallback);
            mSurfaceView.setVisibility(View.VISIBLE);
            addView(mSurfaceView, layoutParams);
            mSurfaceView.setXYaxis(mType);

            if (MediaPlayerConfig.PlayerConfig.reset_del_view) {
                removeView(temp);
                mLastSurfaceView = null;
            } else {// 保留旧view，下次重置或选择view时删除
                // Only one replaced view is kept at a time: an older kept view is removed before
                // the new one is stored.
                if (mLastSurfaceView != null) {
                    removeView(mLastSurfaceView);
                    Logger.log(FILE_NAME, 0, 40, TAG, "resetView, remove lastView ");
                }
                mLastSurfaceView = temp;
            }

        } else {
            mRenderMgr = null;
        }

        mHaveUsedView = false;
        Logger.log(FILE_NAME, 0, 40, TAG, "resetView , NO: " + mSeriableNO);
    }

    @Override
    public View getCurrentDisplayView() {
        return mSurfaceView;
    }

    /**
     * The string is written under the runnable's lock, then the update is posted to mHandler's
     * thread. Each posted run reads whatever string is latest when it runs.
     */
    @Override
    public void setSubtitleString(String str) {

        synchronized (mSubtitleUpdate) {
            mSubtitleString = str;
        }

        mHandler.post(mSubtitleUpdate);
    }

    @Override
    public String getSeriableNO() {
        return String.valueOf(mSeriableNO);
    }

    @Override
    public void doRotate(float x, float y, float z) {
        // Ignored unless VR is on and a renderer exists; the rotation is not stored for later.
        if(mVrEnable && mRenderMgr != null){
            mRenderMgr.doRotate(x,y,z);
        }
    }

    @Override
    public void setDegree(int degree) {
        // Acts only for a positive degree while view ID 3 is chosen. Zero or a negative degree
        // changes nothing, and display mode is not turned back on here.
        if (degree> 0 && mDispViewID == 3) {
            mSurfaceView.setDisplayMode(false);
        }
    }

    @Override
    public int getXOnScreen() {
        // Position of this layout, not of the inner surface view; index 0 of getLocationOnScreen
        // is x.
        int[] location = new int[2];
        getLocationOnScreen(location);
        return location[0];
    }

    @Override
    public int getYOnScreen() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return location[1];
    }

    @Override
    public void setRadio(int radioW, int radioH) {
        // Passes the ratio straight to the surface view; the null check guards against the moment
        // inside chooseDisplayView when the field is briefly cleared.
        if (null != mSurfaceView) {
            mSurfaceView.setRadio(radioW, radioH);
        }
    }
}
