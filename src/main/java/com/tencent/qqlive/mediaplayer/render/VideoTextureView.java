/*
 * Sizes a TextureView to the video frame under one of several fit policies, and forwards the
 * surface's lifecycle events to a registered SurfaceCallback. The setters only store the video
 * size, ratio, scale mode, crop flag and rotation; onMeasure reads them on the next layout pass.
 * Only setOverlayMode requests that layout itself. onMeasure checks keepAspectRatio first, then
 * cropToFill, and otherwise switches on scaleMode. The view starts transparent and stays hidden
 * until setSurfaceVisible(true).
 */
package com.tencent.qqlive.mediaplayer.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;

public class VideoTextureView extends TextureView implements RenderSurface {
	private final String sourceFileName = "QQLiveTextureView_N.java";
	private final String logTag = "MediaPlayerMgr";
	private int videoWidth;
	private int videoHeight;
	private boolean keepAspectRatio = false;
	private boolean cropToFill = false;
	private int rotationMode = 0;
	private int rotationDegrees = 0;
	
	public VideoTextureView(Context context, boolean keepAspectRatio) {
		super(context);

		this.keepAspectRatio = keepAspectRatio;
		this.setOpaque(false);
		// With alpha 0 and no opacity, nothing shows until setSurfaceVisible(true) is called.
		this.setAlpha(0f);
		this.setScaleX(1.0001f);
		this.setScaleY(1.0001f);
		// Field initializers run after super() and before this body, so surfaceListener is already
		// assigned here.
		this.setSurfaceTextureListener(surfaceListener);
	}
	
	private SurfaceTextureListener surfaceListener = new SurfaceTextureListener() {

		@Override
		public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
				int height) {
			if(renderCallback != null) {
				renderCallback.onSurfaceAvailable(surface, width, height);
			}
		}

		@Override
		public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
			if(renderCallback != null) {
				renderCallback.onSurfaceDestroyed(surface);
			}
			// Returning false means the view does not release the SurfaceTexture itself, so
			// whoever holds it through the callback must release it.
			return false;
		}

		@Override
		public void onSurfaceTextureSizeChanged(SurfaceTexture surface,
				int width, int height) {
			if(renderCallback != null) {
				renderCallback.onSurfaceSizeChanged(surface, width, height);
			}
			
		}

		@Override
		public void onSurfaceTextureUpdated(SurfaceTexture surface) {
			if(renderCallback != null) {
				// Every frame update reports the view's current size through the size-changed
				// callback.
				renderCallback.onSurfaceSizeChanged(surface, getWidth(), getHeight());
			}
		}
		
	};
	
	private int scaleMode = 0;
	private float scale = 1;
	private float extraScale = 1;

	@Override
	public void setScaleMode(int scaleMode) {
		this.scaleMode = scaleMode;
		// Resets any zoom from setScale, so a zoom does not carry over into the new mode.
		this.scale = 1.0f;
	}
	
	@Override
	public void setScale(int direction, int nDuration, float fScale) {
		// Non-positive zooms are ignored. A valid zoom forces scaleMode 0, whose ratio-aware
		// branch applies scale when measuring.
		if(fScale <= 0.0f) {
			return;
		} else {
			scaleMode = 0;
			scale = fScale;
		}
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if(keepAspectRatio) {
			if ((videoWidth > 0) && (videoHeight > 0)) {
				int width = getDefaultSize(videoWidth, widthMeasureSpec);
				int height = getDefaultSize(videoHeight, heightMeasureSpec);

				((FrameLayout.LayoutParams)getLayoutParams()).topMargin = 0;
				((FrameLayout.LayoutParams)getLayoutParams()).bottomMargin = 0;

				// Compares aspect ratios by cross-multiplying, without dividing. For example, a
				// 1920x1080 video in 1080x1080 of space gives 1920*1080 > 1080*1080, so the height
				// becomes 1080*1080/1920 = 607.
				if (videoWidth * height > videoHeight * width) {
					height = videoHeight * width / videoWidth;
				} else if (videoWidth * height < videoHeight * width) {
					width = videoWidth * height / videoHeight;
				}

				setMeasuredDimension((int) (width * scale),
						(int) (height * scale));
			} else {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		} else if(cropToFill) {
			if ((videoWidth > 0) && (videoHeight > 0)) {
				if (scaleMode != 0) {
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				} else {
					int width = getDefaultSize(videoWidth, widthMeasureSpec);
					int height = getDefaultSize(videoHeight, heightMeasureSpec);

					((FrameLayout.LayoutParams)getLayoutParams()).topMargin = 0;
					((FrameLayout.LayoutParams)getLayoutParams()).bottomMargin = 0;

					if (videoWidth * height > videoHeight * width) {
						height = videoHeight * width / videoWidth;
					} else if (videoWidth * height < videoHeight * width) {
						width = videoWidth * height / videoHeight;
					} else {
						// When the ratios match exactly, this branch trims the width by one pixel.
						width--;
					}

					setMeasuredDimension((int) (width * scale),
							(int) (height * scale));
				}
			} else {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		} else {
			if ((videoWidth > 0) && (videoHeight > 0)) {
				// Starts from the view's current size rather than the video size, so each mode
				// fits the frame into the existing space.
				int width = getDefaultSize(this.getWidth(), widthMeasureSpec);
				int height = getDefaultSize(this.getHeight(), heightMeasureSpec);

				((FrameLayout.LayoutParams)getLayoutParams()).topMargin = 0;
				((FrameLayout.LayoutParams)getLayoutParams()).bottomMargin = 0;
				extraScale = 1;

				if (scaleMode == 2) {
					if (videoWidth * height > videoHeight * width) {
						// Mode 2 enlarges the short side so the frame covers the whole view and
						// overflows it. For example, a 1920x1080 video in a 1000x1000 view gets
						// width 1920*1000/1080 = 1777.
						width = videoWidth * height / videoHeight;
					} else if (videoWidth * height < videoHeight * width) {
						height = videoHeight * width / videoWidth;
					}
				} else if (scaleMode == 1) {
					// Empty else
				} else if (scaleMode == 4) {
					// Mode 4 only narrows the width, and mode 3 below only shortens the height, so
					// each fits along one axis.
					if (videoWidth * height < videoHeight * width) {
						width = videoWidth * height / videoHeight;
					}
				} else if (scaleMode == 3) {
					if (videoWidth * height > videoHeight * width) {
						height = videoHeight * width / videoWidth;
					}
				} else if (scaleMode == 6) {
					if (videoWidth * height > videoHeight * width) {
						height = videoHeight * width / videoWidth;
					} else if (videoWidth * height < videoHeight * width) {
						// For a relatively taller video, the view is shifted by a quarter of the
						// height excess, scaled to the view. For example, a 1080x1920 video in a
						// 1920x1080 view gives an offset of (1920-1080)*(1080/1920)/4 = 118, a
						// width of 607 and a scale of 1920/1080 ≈ 1.78. That scale stays in the
						// field for later passes.
						float marginOffset = ((float)videoHeight - videoWidth) * (height/(float)videoHeight)/4;
						((FrameLayout.LayoutParams)getLayoutParams()).topMargin = (int)marginOffset;
						((FrameLayout.LayoutParams)getLayoutParams()).bottomMargin = - (int)marginOffset;
						width = videoWidth * height / videoHeight ;
						scale = height/((float)videoWidth/(float)videoHeight*height);
					}
				} else {
					int _videoWidth = videoWidth;

					// The override applies only when both terms are non-zero and the config flag
					// is on. For example, 4:3 turns a width of 1000 into 1333.
					if (ratioNumerator != 0 && ratioDenominator != 0 && MediaPlayerConfig.PlayerConfig.use_ratio) {
						_videoWidth = (int)((float)_videoWidth * ratioNumerator / ratioDenominator);
					}

					int fittedWidth = width;
					int fittedHeight = height;

					if (_videoWidth * height > videoHeight * width) {
						fittedHeight = videoHeight * width / _videoWidth;
					} else if (_videoWidth * height < videoHeight * width) {
						fittedWidth = _videoWidth * height / videoHeight;
					}

					// rotated by 90/270: enlarge the fitted frame to fill the view
					if(rotationMode == 2 && (rotationDegrees == 90 || rotationDegrees == 270) && fittedHeight > 0 && fittedWidth > 0) {
						// The two fill ratios are compared as floats; the smaller ratio is kept so
						// the rotated frame stays inside the view.
						if((float)width / fittedHeight < (float)height / fittedWidth) {
							// For example, a 1920x1080 view fitting a 1920x1080 frame yields 1.78
							// and 0.5625. Keeping 0.5625 measures 1080x607, which after rotation
							// stands 1080 tall in the 1080-high view.
							extraScale = (float)width/fittedHeight;
						} else {
							extraScale = (float)height/fittedWidth;
						}
					}

					width = fittedWidth;
					height = fittedHeight;

				}

				// extraScale was reset to 1 above, so only the rotation branch enlarges the
				// result.
				setMeasuredDimension((int) (width * scale * extraScale), (int) (height * scale * extraScale));
			} else {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		}
	}
	
	@Override
	public void setVideoSize(int width, int height) {
		videoWidth = width;
		// Does not request a layout, so the new size applies on the next measure pass.
		videoHeight = height;
	}

	@Override
	public void setCropToFill(boolean cropToFill) {
		this.cropToFill = cropToFill;
	}

	private int ratioNumerator = 0;
	private int ratioDenominator = 0;
	
	@Override
	public void setRatio(int numerator, int denominator) {
		ratioDenominator = denominator;
		ratioNumerator = numerator;
	}

	@Override
	public void setRotationMode(int mode) {
		this.rotationMode = mode;
	}

	@Override
	public boolean setRotationDegrees(int rotationDegrees) {
		// Rotates the view about its pivot and stores the angle for onMeasure's rotation branch.
		// Always reports success.
		setRotation(rotationDegrees);
		this.rotationDegrees = rotationDegrees;
		return true;
	}
	
	private SurfaceCallback renderCallback;
	@Override
	public void setRenderCallback(SurfaceCallback callback) {
		this.renderCallback = callback;
	}
	
	@Override
	public void setSurfaceVisible(boolean visible) {
		if(visible) {
			setOpaque(true);
			setAlpha(1f);
		} else {
			setOpaque(false);
			setAlpha(0f);
		}
	}

	@Override
	public void setOverlayMode(boolean overlay) {
		// Overlay (VR) mode keeps the video's proportions, as the constructor flag does.
		this.keepAspectRatio = overlay;
		// Triggers a new measure pass so the changed policy takes effect at once.
		requestLayout();
	}

}
