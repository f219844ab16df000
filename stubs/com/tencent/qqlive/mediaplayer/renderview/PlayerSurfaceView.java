package com.tencent.qqlive.mediaplayer.renderview;

import android.content.Context;
import android.view.SurfaceView;

/**
 * Stand-in for the video player SDK's PlayerSurfaceView: the SurfaceView a TVK_PlayerVideoView
 * shows video on. It sizes itself to the video: kept in proportion inside the space it is given
 * (scale type 0, and always in display mode), stretched to it (1) or filling it (2).
 */
public class PlayerSurfaceView extends SurfaceView {

    private int videoWidth;
    private int videoHeight;
    private int ratioNumerator;
    private int ratioDenominator;
    private int xyAxis;
    private float scale = 1.0f;
    private boolean displayMode;

    public PlayerSurfaceView(Context context, boolean isZOrderOnTop, boolean isZOrderMediaOverlay) {
        super(context);
        if (isZOrderOnTop) {
            setZOrderOnTop(true);
        } else if (isZOrderMediaOverlay) {
            setZOrderMediaOverlay(true);
        }
    }

    /**
     * Display mode (for VR video) always keeps the video's proportions.
     */
    public void setDisplayMode(boolean displayMode) {
        this.displayMode = displayMode;
        requestLayout();
    }

    /**
     * The video's pixel aspect ratio; 0 for either leaves the pixels square.
     */
    public void setRadio(int ratioNumerator, int ratioDenominator) {
        this.ratioNumerator = ratioNumerator;
        this.ratioDenominator = ratioDenominator;
    }

    public void setFixedSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public void setXYaxis(int type) {
        this.xyAxis = type;
    }

    /**
     * @param scale how much larger than the computed size to draw; values of 0 or less are ignored
     */
    public void setScaleParam(int x, int y, float scale) {
        if (scale > 0) {
            this.scale = scale;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (videoWidth <= 0 || videoHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        int shownVideoWidth = videoWidth;
        if (ratioNumerator > 0 && ratioDenominator > 0) {
            shownVideoWidth = videoWidth * ratioNumerator / ratioDenominator;
        }
        if (displayMode || xyAxis == 0) {
            if (shownVideoWidth * height > videoHeight * width) {
                height = videoHeight * width / shownVideoWidth;
            } else if (shownVideoWidth * height < videoHeight * width) {
                width = shownVideoWidth * height / videoHeight;
            }
        } else if (xyAxis == 2) {
            if (shownVideoWidth * height > videoHeight * width) {
                width = shownVideoWidth * height / videoHeight;
            } else if (shownVideoWidth * height < videoHeight * width) {
                height = videoHeight * width / shownVideoWidth;
            }
        }
        setMeasuredDimension((int) (width * scale), (int) (height * scale));
    }
}
