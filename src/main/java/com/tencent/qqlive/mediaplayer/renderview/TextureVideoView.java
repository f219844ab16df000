/*
 * Hosts one RatioTextureView at a time inside a FrameLayout, hands its SurfaceTexture to a player,
 * and draws decoded YUV frames through a renderer created lazily: a GLRenderMgr normally, a
 * VRRenderMgr when VR is enabled. The shared surface listener sets surfaceReady and
 * surfaceTexture, and drawFrame builds the renderer on the first frame once the surface is ready
 * and the view has a non-zero size. Axis, scale and VR settings are cached in fields or in
 * vrConfig, so a renderer built later still receives them. chooseDisplayView picks the display
 * mode and drops a non-VR renderer. resetView stops the renderer and swaps in a fresh texture
 * view, sometimes keeping the old one hidden as previousView until the next swap.
 */
package com.tencent.qqlive.mediaplayer.renderview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.utils.Logger;
import com.tencent.qqlive.mediaplayer.utils.ThreadHelper;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqlive.mediaplayer.vr.VRRenderMgr;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * TextureView needs API 14. The constructor also checks the SDK level, so on older devices no
 * texture view is added and textureView stays null.
 */
@TargetApi(14)
public class TextureVideoView extends FrameLayout implements IVideoViewBase {
	// 播放器说明：
	// 只支持GLSL渲染 和 VR渲染

	// view号
	private int viewSerialNo = 0;
	// 当前显示view
	private RatioTextureView textureView = null;
	// 记录之前的view
	private RatioTextureView previousView = null;
	// 当前view状态
	private boolean surfaceReady = false;
	// 当前显示的view信息：TEXTURE_VIEW = 1, GLSURFACE_VIEW = 2, VRSURFACE_VIEW = 3
	private int displayViewId = 1;
	/**
	 * Set by chooseDisplayView and cleared by resetView. resetView replaces the texture view only
	 * while both this flag and surfaceReady are true.
	 */
	private boolean displayChosen = false;
	/**
	 * Picks the renderer type that drawFrame and the surface listener create, and gates which VR
	 * setters reach a live renderer.
	 */
	private boolean vrEnabled = false;
	// vr初始化配置
	private HashMap<IRenderMgr.VRCONFIG, Object> vrConfig = new HashMap<IRenderMgr.VRCONFIG, Object>();
	// glRender
	private IRenderMgr renderer = null;
	// context
	private Context appContext = null;
	// view信息
	private List<IVideoViewCallBack> viewCallbacks;

	/**
	 * Latest texture reported by the listener. resetView and the zero-size branch of
	 * chooseDisplayView clear it together with surfaceReady.
	 */
	private SurfaceTexture surfaceTexture;
	// 预置参数可情况修改
	private int xyAxis = 0;

	/**
	 * Scale values are cached only when setScaleParam runs with no renderer. drawFrame passes them
	 * to a new GLRenderMgr unless they still equal the defaults 0, 0 and 1.0. When a renderer
	 * exists at the call, the values go straight to it and these fields keep the earlier values.
	 */
	private int scaleX = 0;
	private int scaleY = 0;
	private float scaleRatio = 1.0f;

	public TextureVideoView(Context context) {
		// The application context is used for both the layout and the child view, so neither holds
		// the context object that was passed in.
		super(context.getApplicationContext());
		appContext = context.getApplicationContext();
		Random ra = new Random();
		viewSerialNo = ra.nextInt();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// The first params size this layout itself. lp centres the child texture view inside
			// it.
			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			lp.gravity = Gravity.CENTER;

			setLayoutParams(layoutParams);
			textureView = new RatioTextureView(appContext);
			// The listener is attached before the view joins the layout, so the surface-available
			// callback reaches this class.
			textureView.setSurfaceTextureListener(surfaceTextureListener);
			addView(textureView, lp);
		}
	}

	@Override
	public void setVREnable(boolean enable) {
		// Acts only on a real change while a renderer exists: it stops that renderer, and when
		// switching on with a ready surface it builds a VRRenderMgr at once. When switching off,
		// the renderer stays null and the next drawFrame builds a GLRenderMgr. With no renderer,
		// only the flag changes.
		if (vrEnabled != enable && renderer != null) {
			renderer.stopRender();
			renderer = null;
			if (enable && surfaceReady) {
				renderer = new VRRenderMgr(textureView.getSurfaceTexture(),
						textureView.getWidth(), textureView.getHeight());
				// The flag must be set before applyVrConfig, which does nothing while vrEnabled is
				// false.
				vrEnabled = enable;
				applyVrConfig();
			}
		}
		vrEnabled = enable;
	}

	@Override
	public void addViewCallBack(IVideoViewCallBack callback) {
		if (viewCallbacks == null) {
			// A copy-on-write list lets the surface listener iterate while callbacks are added or
			// removed, with no ConcurrentModificationException. The contains check stops one
			// callback from being registered twice.
			viewCallbacks = new java.util.concurrent.CopyOnWriteArrayList<IVideoViewBase.IVideoViewCallBack>();
		}
		if (!viewCallbacks.contains(callback)) {
			viewCallbacks.add(callback);
		}
	}

	@Override
	public void removeViewCallBack(IVideoViewCallBack callback) {
		if (viewCallbacks != null) {
			if (viewCallbacks.contains(callback)) {
				viewCallbacks.remove(callback);
			}
		}
	}

	@Override
	public boolean isSurfaceReady() {
		return surfaceReady;
	}

	@Override
	public void chooseDisplayView(int viewid) throws Exception {
		Logger.log("TVK_PlayerVideoView_Scroll.java", 0, 40, "MediaPlayerMgr", "chooseDisplayView, viewID: " + viewid
				+ ", NO: " + viewSerialNo + ", w: " + textureView.getWidth()
				+ ", h: " + textureView.getHeight() + ", pw: " + getWidth()
				+ ", ph: " + getHeight());
		// With reset_del_view, resetView has already removed the old view and left previousView
		// null, so only the reference is cleared here.
		if (MediaPlayerConfig.PlayerConfig.reset_del_view) {
			previousView = null;
		} else {
			if (previousView != null) {
				removeView(previousView);
			}
			previousView = null;
		}
		displayChosen = true;
		textureView.setVisibility(View.VISIBLE);
		int vW = textureView.getWidth();
		int vH = textureView.getHeight();
		if (vW <= 0 || vH <= 0) {// 视图宽高为0时重新创建TextureView
			Logger.log("TVK_PlayerVideoView_Scroll.java", 0, 10, "MediaPlayerMgr", "chooseDisplayView, view size is error, w: "
					+ vW + ", h: " + vH);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			lp.gravity = Gravity.CENTER;
			// The listener is detached first, so destroying the old view no longer stops the
			// renderer, clears the flags or notifies callbacks.
			textureView.setSurfaceTextureListener(null);
			removeView(textureView);
			surfaceReady = false;
			surfaceTexture = null;
			textureView = null;
			textureView = new RatioTextureView(appContext);
			textureView.setSurfaceTextureListener(surfaceTextureListener);
			textureView.setVisibility(View.VISIBLE);
			addView(textureView, lp);
			// 重新刷新布局
			requestLayout();

			// For VR, the method goes on with the new view, whose surface the listener reports
			// later.
			if (viewid != 3) {// 不是VR不允许视图高宽为0
				throw new Exception("chooseView failed, view size error");
			}
		}
		textureView.setOpaque(true);
		textureView.setAlpha(1.0f);
		textureView.requestFocus();
		// Passing zeros replaces any ratio set earlier through setRadio.
		textureView.setSampleAspectRatio(0, 0);

		if (viewid == 1) {
			textureView.setVrMode(false);
		} else if (viewid == 2) {
			textureView.setVrMode(false);
		} else if (viewid == 3) {
			textureView.setVrMode(true);
		} else {
			throw new Exception("chooseView failed, not contain this view");
		}
		this.displayViewId = viewid;
		// In VR the renderer is kept and resumed. In other modes it is stopped and dropped,
		// so the next drawFrame creates a GLRenderMgr on the current surface.
		if (vrEnabled) {
			if (renderer != null) {
				renderer.resumeRender();
			}
		} else {
			try {
				if (renderer != null) {
					Logger.log("TVK_PlayerVideoView_Scroll.java", 0, 40, "MediaPlayerMgr", "chooseDisplayView, stop glrender, NO: "
							+ viewSerialNo);
					renderer.stopRender();
				}
			} catch (Exception econtext) {
				Logger.logException("MediaPlayerMgr", econtext);
			}
			renderer = null;
		}
	}

	@Override
	public void setFixedSize(int vW, int vH) {
		Logger.log("TVK_PlayerVideoView_Scroll.java", 0, 40, "MediaPlayerMgr", "setFixedSize, vW: " + vW + ", vH: " + vH
				+ ", NO: " + viewSerialNo);
		// Non-positive sizes are ignored. For example, 1920 by 0 leaves the video size unchanged.
		if (vW > 0 && vH > 0) {
			textureView.setVideoSize(vW, vH);
			textureView.requestLayout();
		}
	}

	@Override
	public Object getRenderObject() {
		// In VR mode the renderer's own target is returned, but only after a renderer exists.
		// Otherwise the raw SurfaceTexture is returned once the surface is ready. In all other
		// cases the result is null.
		if (vrEnabled) {
			if (renderer != null) {
				return renderer.getRenderTarget();
			}
		} else {
			if (surfaceReady) {
				return surfaceTexture;
			}
		}
		return null;
	}

	@Override
	public int getViewWidth() {
		// This is the child texture view's width, not this layout's. It is 0 before layout.
		return textureView.getWidth();
	}

	@Override
	public int getViewHeight() {
		return textureView.getHeight();
	}

	@Override
	public void setXYaxis(int xyaxis) {
		textureView.setScaleMode(xyaxis);
		// xyAxis is always cached. A renderer built later in drawFrame receives it only if it is
		// non-zero, and resetView copies it to the new view.
		if (renderer != null) {
			renderer.setXYaxis(xyaxis);
		}
		xyAxis = xyaxis;
		textureView.requestLayout();
	}

	@Override
	public void setVrViewPattern(int viewPattern) {
		if (vrEnabled) {
			if (renderer != null) {
				renderer.setVrViewPattern(viewPattern);
			}
		}
		if (vrConfig != null) {
			vrConfig.put(IRenderMgr.VRCONFIG.VRPATTERN, viewPattern);
			Logger.log("TVK_PlayerVideoView_Scroll.java", 0, 40, "MediaPlayerMgr", "VRConfig updated " + vrConfig.toString());
		}
	}

	@Override
	public void setScaleParam(int xy, int point, float scale) {
		// The view always receives the values for its own layout, whether or not a renderer
		// exists.
		textureView.setScale(xy, point, scale);
		if (renderer != null) {
			renderer.setScaleParam(xy, point, scale);
		}
		else{
			scaleX = xy;
			scaleY = point;
			scaleRatio = scale;
		}
	}

	@Override
	public void drawFrame(byte[] yData, byte[] uData, byte[] vData, int yLen,
			int uLen, int vLen, int flag, float c, boolean isKeyFrame,
			int layerNo, int bufferLen) {
		// Example: surface ready at 1080 by 608 gives GLRenderMgr(surfaceTexture, 1080, 608),
		// which receives xyAxis and the scale values if non-default, then draws the frame. A ready
		// surface at 0 by 0 posts a layout request and drops the frame, and the next frame
		// retries. A surface that isn't ready drops every frame.
		if (renderer == null) {
			if (surfaceReady) {
				Logger.log("TVK_PlayerVideoView_Scroll.java", 0, 40, "MediaPlayerMgr",
						"-------------drawFrame, create glRender-------------, w: "
								+ textureView.getWidth() + ", h: "
								+ textureView.getHeight() + ", pw: " + getWidth()
								+ ", ph: " + getHeight());
				int vW = textureView.getWidth();
				int vH = textureView.getHeight();
				if (vW <= 0 || vH <= 0) {
					// 视图宽高为0时，在主线程重新请求布局，本帧不绘制
					ThreadHelper.runOnMainThread(new Runnable() {
						@Override
						public void run() {
							Logger.log("TVK_PlayerVideoView_Scroll.java", 0, 10, "MediaPlayerMgr",
									"-------------drawFrame, request layout ");
							ViewGroup.LayoutParams lp = textureView
									.getLayoutParams();
							lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
							lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
							textureView.setLayoutParams(lp);

							textureView.requestLayout();
							textureView.requestFocus();
							requestLayout();
						}
					});
					Logger.log("TVK_PlayerVideoView_Scroll.java", 0, 10, "MediaPlayerMgr",
							"-------------drawFrame, view size is error, w: "
									+ vW + ", h: " + vH);
					return;
				}
				// By this point the size is positive, so this branch is taken only for a null
				// surfaceTexture, and the frame is dropped.
				if (surfaceTexture == null || vW <= 0 || vH <= 0) {
					Logger.log("TVK_PlayerVideoView_Scroll.java", 0, 10, "MediaPlayerMgr", "drawFrame, surfaceTexture is null");
				} else {
					if (vrEnabled) {
						if (renderer == null) {
							Logger.log("TVK_PlayerVideoView_Scroll.java", 0, 40, "MediaPlayerMgr",
									"VRRenderMgr VRcreated  at drawframe2");
							renderer = new VRRenderMgr(surfaceTexture, vW, vH);
							applyVrConfig();
						}
					} else {
						IRenderMgr glRenderer = new GLRenderMgr(surfaceTexture, vW, vH);
						if (xyAxis != 0)
							glRenderer.setXYaxis(xyAxis);
						if (scaleX != 0 || scaleY != 0 || scaleRatio != 1.0f)
							glRenderer.setScaleParam(scaleX, scaleY, scaleRatio);
						renderer = glRenderer;
					}
				}
			}
		}
		// The field is read once, so the null check and the call use the same object even if
		// another thread clears renderer in between.
		IRenderMgr currentRenderer = renderer;
		if (currentRenderer != null) {
			currentRenderer.drawFrame(yData, uData, vData, yLen, uLen, vLen, flag, c,
					isKeyFrame, layerNo, bufferLen);
		}
	}

	@Override
	public void drawFrame(ByteBuffer yData, ByteBuffer uData,
			ByteBuffer vData, int yLen, int uLen, int vLen, int flag, int c,
			float t, boolean isKeyFrame, int layerNo, int bufferLen) {
		if (renderer == null) {
			if (surfaceReady) {
				Logger.log("TVK_PlayerVideoView_Scroll.java", 0, 40, "MediaPlayerMgr",
						"-------------drawFrame, create glRender-------------, w: "
								+ textureView.getWidth() + ", h: "
								+ textureView.getHeight() + ", pw: " + getWidth()
								+ ", ph: " + getHeight());
				int vW = textureView.getWidth();
				int vH = textureView.getHeight();
				if (vW <= 0 || vH <= 0) {
					// 视图宽高为0时，在主线程重新请求布局，本帧不绘制
					ThreadHelper.runOnMainThread(new Runnable() {
						@Override
						public void run() {
							Logger.log("TVK_PlayerVideoView_Scroll.java", 0, 10, "MediaPlayerMgr",
									"-------------drawFrame, request layout ");
							ViewGroup.LayoutParams lp = textureView
									.getLayoutParams();
							lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
							lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
							textureView.setLayoutParams(lp);

							textureView.requestLayout();
							textureView.requestFocus();
							requestLayout();
						}
					});
					Logger.log("TVK_PlayerVideoView_Scroll.java", 0, 10, "MediaPlayerMgr",
							"-------------drawFrame, view size is error, w: "
									+ vW + ", h: " + vH);
					return;
				}
				if (surfaceTexture == null || vW <= 0 || vH <= 0) {
					Logger.log("TVK_PlayerVideoView_Scroll.java", 0, 10, "MediaPlayerMgr", "drawFrame, surfaceTexture is null");
				} else {
					if (vrEnabled) {
						if (renderer == null) {
							Logger.log("TVK_PlayerVideoView_Scroll.java", 0, 40, "MediaPlayerMgr",
									"VRRenderMgr VRcreated  at drawframe1");
							renderer = new VRRenderMgr(surfaceTexture, vW, vH);
							applyVrConfig();
						}
					} else {
						IRenderMgr glRenderer = new GLRenderMgr(surfaceTexture, vW, vH);
						if (xyAxis != 0)
							glRenderer.setXYaxis(xyAxis);
						if (scaleX != 0 || scaleY != 0 || scaleRatio != 1.0f)
							glRenderer.setScaleParam(scaleX, scaleY, scaleRatio);
						renderer = glRenderer;
					}
				}
			}
		}
		IRenderMgr currentRenderer = renderer;
		if (currentRenderer != null) {
			currentRenderer.drawFrame(yData, uData, vData, yLen, uLen, vLen, flag, c, t,
					isKeyFrame, layerNo, bufferLen);
		}
	}

	@Override
	public void resetView() {
		try {
			if (renderer != null) {
				Logger.log("TVK_PlayerVideoView_Scroll.java", 0, 40, "MediaPlayerMgr", "resetView, stop glrender, NO: "
						+ viewSerialNo);
				renderer.stopRender();
			}
		} catch (Exception ex) {
			Logger.logException("MediaPlayerMgr", ex);
		}
		if (surfaceReady && displayChosen) {
			// 重新创建新的TextureView
			FrameLayout.LayoutParams playerLayoutParams = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			playerLayoutParams.gravity = Gravity.CENTER;

			// State is cleared before the swap, so a drawFrame on another thread cannot build a
			// renderer on the old view's texture. The new view's surface arrives through the
			// listener.
			surfaceReady = false;
			surfaceTexture = null;
			renderer = null;
			textureView.setSurfaceTextureListener(null);
			RatioTextureView newView = new RatioTextureView(appContext);
			newView.setSurfaceTextureListener(surfaceTextureListener);
			newView.setVisibility(View.VISIBLE);
			newView.setOpaque(true);
			newView.setAlpha(1.0f);
			// The new view copies the cached axis mode, because the old view's setting is not
			// carried over.
			newView.setScaleMode(xyAxis);
			newView.setBackgroundColor(0xFF000000);

			// The old view is made transparent, so any previousView left in the layout shows
			// nothing over the new view.
			textureView.setOpaque(false);
			textureView.setAlpha(0.0f);
			textureView.setBackgroundColor(0xFF000000);

			if (MediaPlayerConfig.PlayerConfig.reset_del_view) {
				removeView(textureView);
				previousView = null;
			} else {
				// At most one old view is kept. The one kept before is removed when another
				// replaces it, and chooseDisplayView removes the last one.
				if (previousView != null) {
					removeView(previousView);
				}
				previousView = textureView;
			}
			addView(newView, playerLayoutParams);
			textureView = newView;
		} else {
			renderer = null;
		}
		displayChosen = false;
		Logger.log("TVK_PlayerVideoView_Scroll.java", 0, 40, "MediaPlayerMgr", "resetView , NO: " + viewSerialNo);
	}

	@Override
	public View getCurrentDisplayView() {
		// resetView and chooseDisplayView can replace this view. A caller holding an earlier
		// reference keeps the old view.
		return textureView;
	}

	@Override
	public void setSubtitleString(String colorText) {
	}

	@Override
	public void doRotate(float x, float y, float z) {
		// Rotation is forwarded only to a live VR renderer and is not stored for later ones.
		if (vrEnabled) {
			if (renderer != null) {
				renderer.doRotate(x, y, z);
			}
		}
	}

	@Override
	public int getXOnScreen() {
		// The screen position is not computed and is 0 for both axes.
		return 0;
	}

	@Override
	public int getYOnScreen() {
		return 0;
	}

	@Override
	public String getSeriableNO() {
		// String form of the random serial, so it may carry a minus sign.
		return String.valueOf(viewSerialNo);
	}

	@Override
	public void setDegree(int degree) {
		// For a positive degree in display mode 3, VR mode is turned off on the view with rotation
		// mode 0. In mode 2, the View itself is rotated with rotation mode 2. Mode 1 or a degree
		// of 0 or less only reaches setVideoRotation, which runs in every case.
		if (degree > 0 && displayViewId == 3) {
			textureView.setVrMode(false);
			textureView.setRotationMode(0);
		} else if (degree > 0 && displayViewId == 2) {
			// setRotation and requestLayout may throw when called off the main looper. The failure
			// is only logged, and setVideoRotation still runs.
			try {// 兼容解决需要在其他线程上旋转画面
				textureView.setRotation(degree);
				textureView.requestLayout();
				textureView.setRotationMode(2);
			} catch (Exception ex) {
				Logger.log("TVK_PlayerVideoView_Scroll.java", 0, 40, "MediaPlayerMgr", "setdegree not in main looper ");
			}
		}
		textureView.setVideoRotation(degree);
	}

	@Override
	public void setGypSensor(boolean enable) {
		// Forwarded only to a live VR renderer, and always stored so applyVrConfig can apply it
		// later.
		if (vrEnabled) {
			if (renderer != null) {
				renderer.setGypSensor(enable);
			}
		}
		if (vrConfig != null) {
			vrConfig.put(IRenderMgr.VRCONFIG.GYPSENSOR, enable);
			Logger.log("TVK_PlayerVideoView_Scroll.java", 0, 40, "MediaPlayerMgr", "VRConfig updated " + vrConfig.toString());
		}
	}

	@Override
	public void setEnableAntDis(boolean enable) {
		// Same pattern: a live VR renderer gets the value now, and vrConfig keeps it for later
		// ones.
		if (vrEnabled && renderer != null) {
			renderer.setEnableAntDis(enable);
		}
		if (vrConfig != null) {
			vrConfig.put(IRenderMgr.VRCONFIG.ANTIDIS, enable);
			Logger.log("TVK_PlayerVideoView_Scroll.java", 0, 40, "MediaPlayerMgr", "VRConfig updated " + vrConfig.toString());
		}
	}

	@Override
	public void setEnableVREyeControl(boolean enable) {
		// Same pattern as the other VR setters.
		if (vrEnabled && renderer != null) {
			renderer.setEnableVREyeControl(enable);
		}
		if (vrConfig != null) {
			vrConfig.put(IRenderMgr.VRCONFIG.EYECTRL, enable);
			Logger.log("TVK_PlayerVideoView_Scroll.java", 0, 40, "MediaPlayerMgr", "VRConfig updated " + vrConfig.toString());
		}
	}

	/**
	 * One listener serves every texture view this class creates. It writes the class fields rather
	 * than per-view state, which is why replaced views have it detached first.
	 */
	private TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
		@Override
		public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture,
				int w, int h) {
			// surfaceReady is set first so drawFrame may build a renderer. In VR mode a
			// VRRenderMgr is built at once at the view's current size and given the stored config,
			// before the callbacks receive the texture.
			surfaceReady = true;
			Logger.log("TVK_PlayerVideoView_Scroll.java", 0, 40, "MediaPlayerMgr",
					"TextureView surfaceCreate, NO: " + viewSerialNo + ", w: " + w
							+ ", h: " + h + ", pw: " + getWidth() + ", ph: "
							+ getHeight());
			TextureVideoView.this.surfaceTexture = surfaceTexture;
			if (vrEnabled) {
				if (renderer == null) {
					renderer = new VRRenderMgr(TextureVideoView.this.surfaceTexture,
							textureView.getWidth(), textureView.getHeight());
					applyVrConfig();
				}
			}

			if (viewCallbacks != null) {
				for (IVideoViewCallBack callback : viewCallbacks) {
					if (callback != null) {
						callback.onSurfaceCreated(
								TextureVideoView.this.surfaceTexture);
					}
				}
			}
		}

		@Override
		public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
			Logger.log("TVK_PlayerVideoView_Scroll.java", 0, 40, "MediaPlayerMgr",
					"TextureView surfaceDestoryed, NO: " + viewSerialNo);
			// The flag is cleared before the renderer stops, so drawFrame stops creating
			// renderers. surfaceTexture itself is not cleared here.
			surfaceReady = false;
			try {
				if (renderer != null) {
					Logger.log("TVK_PlayerVideoView_Scroll.java", 0, 40, "MediaPlayerMgr",
							"onSurfaceTextureDestroyed, stop glrender, NO: "
									+ viewSerialNo);
					renderer.stopRender();
				}
			} catch (Exception e) {
				Logger.logException("MediaPlayerMgr", e);
			}
			renderer = null;
			if (viewCallbacks != null) {
				for (IVideoViewCallBack callback : viewCallbacks) {
					if (callback != null) {
						callback.onSurfaceDestory(surfaceTexture);
					}
				}
			}
			// Returning false means the TextureView does not release the SurfaceTexture itself.
			return false;
		}

		@Override
		public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int w,
				int h) {
			Logger.log("TVK_PlayerVideoView_Scroll.java", 0, 40, "MediaPlayerMgr",
					"TextureView onSurfaceTextureSizeChanged, NO: " + viewSerialNo
							+ ", w: " + w + ", h: " + h + ", pw: " + getWidth()
							+ ", ph: " + getHeight());
			TextureVideoView.this.surfaceTexture = surface;
			// The live renderer is told the new size. For display mode 3, startRender is also
			// called, and any failure is only logged.
			if (renderer != null)
				renderer.setSurfaceSize(w, h);
			try {
				if (displayViewId == 3) {
					if (renderer != null) {
						renderer.startRender();
					}
				}
			} catch (Exception e) {
				Logger.logException("MediaPlayerMgr", e);
			}
		}

		@Override
		public void onSurfaceTextureUpdated(SurfaceTexture surfacetexture) {
			TextureVideoView.this.surfaceTexture = surfacetexture;
			if (textureView != null) {
				// Runs for each new frame and passes this layout's current size to the view.
				textureView.setViewSize(getWidth(), getHeight());
			}
		}
	};

	private void applyVrConfig() {
		// The renderer is read once for the same reason as in drawFrame. The casts rely on the
		// setters storing an Integer for VRPATTERN and Booleans for the other keys.
		IRenderMgr currentRenderer = renderer;
		if (vrEnabled && vrConfig != null && currentRenderer != null) {
			if (vrConfig.containsKey(IRenderMgr.VRCONFIG.VRPATTERN)) {
				currentRenderer.setVrViewPattern((Integer) vrConfig.get(IRenderMgr.VRCONFIG.VRPATTERN));
			}
			if (vrConfig.containsKey(IRenderMgr.VRCONFIG.GYPSENSOR)) {
				currentRenderer.setGypSensor((Boolean) vrConfig.get(IRenderMgr.VRCONFIG.GYPSENSOR));
			}
			if (vrConfig.containsKey(IRenderMgr.VRCONFIG.ANTIDIS)) {
				currentRenderer.setEnableAntDis((Boolean) vrConfig.get(IRenderMgr.VRCONFIG.ANTIDIS));
			}
			if (vrConfig.containsKey(IRenderMgr.VRCONFIG.EYECTRL)) {
				currentRenderer.setEnableVREyeControl((Boolean) vrConfig.get(IRenderMgr.VRCONFIG.EYECTRL));
			}
			Logger.log("TVK_PlayerVideoView_Scroll.java", 0, 40, "MediaPlayerMgr", "VRConfig updated " + vrConfig.toString());
		}
	}

	@Override
	public void setRadio(int vw, int vh) {
		// A null textureView, which the constructor leaves on old SDKs, is skipped.
		// chooseDisplayView later overwrites this ratio with zeros.
		if(textureView != null)
		textureView.setSampleAspectRatio(vw, vh);
	}
}
