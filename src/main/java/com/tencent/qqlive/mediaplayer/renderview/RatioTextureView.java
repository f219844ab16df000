/*
 * Sizes a TextureView to a video's proportions by computing its own measured size from the stored
 * video size, view size, scale mode, scale factor, sample aspect ratio and rotation. The setters
 * only record state that onMeasure reads on the next measure pass; of them, only setVrMode
 * requests a new layout itself. onMeasure checks fixed (VR) mode first, then crop mode, then the
 * scale-mode cases. Several branches cast the layout params to FrameLayout.LayoutParams and
 * rewrite their margins, so the view has to be laid out inside a FrameLayout.
 */
package com.tencent.qqlive.mediaplayer.renderview;

import android.content.Context;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;

public class RatioTextureView extends TextureView
{

    // Log Message Tag
    private final String       logTag = "MediaPlayerMgr";
    // Source File
    private final String       sourceFileName = "QQLiveTextureView_N.java";
    /**
     * Zero or negative in either dimension makes every onMeasure branch fall back to the default
     * TextureView measurement.
     */
    private int                videoWidth;
    private int                videoHeight;
    /**
     * Read by crop mode (only 0 takes the custom path) and by the normal branch, which handles 1,
     * 2, 3, 4 and 6 and treats any other value as aspect fit.
     */
    private int                scaleMode = 0;
    /**
     * Used only by the normal branch, as the default size passed to getDefaultSize in place of the
     * video size.
     */
    private int                viewWidth;
    private int                viewHeight;
    /**
     * Multiplier on the final measured size; set by setScale, reset to 1 by setScaleMode, and
     * overwritten by scale mode 6.
     */
    private float              scale = 1.0f; 
    /**
     * Sample aspect ratio stored as numerator over denominator; a zero in either one disables the
     * width correction.
     */
    private int                sampleAspectNum = 0;
    private int                sampleAspectDen = 0;
    private boolean            fixedMode = false;
    private boolean            cropMode = false;
    private int                rotationMode = 0;
    private int                videoRotation = 0;
    /**
     * Extra multiplier on the final size, derived in the default scale mode for 90 or 270 degree
     * rotated videos.
     */
    private float              extraScale = 1.0f;

    public RatioTextureView(Context context)
    {
        super(context);

        this.setOpaque(false);
        this.setAlpha(0.0f);
        // Enlarge the view very slightly
        this.setScaleX(1.0001f);
        this.setScaleY(1.0001f);
    }

    /**
     * Resetting scale here drops any factor left by setScale or by mode 6.
     */
    public void setScaleMode(int mode)
    {
        scaleMode = mode;
        scale = 1.0f;
    }

    /**
     * width and height are not used; a factor of zero or below leaves all state unchanged.
     */
    public void setScale(int width, int height, float factor)
    {
        if (factor > 0)
        {
            scaleMode = 0;
            scale = factor;
        }
    }
    public void setViewSize(int width, int height)
    {
        viewWidth = width;
        viewHeight = height;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (fixedMode)
        {
            if (videoWidth > 0 && videoHeight > 0)
            {
                int width = getDefaultSize(videoWidth, widthMeasureSpec);
                int height = getDefaultSize(videoHeight, heightMeasureSpec);

                ((FrameLayout.LayoutParams)getLayoutParams()).topMargin = 0;
                ((FrameLayout.LayoutParams)getLayoutParams()).bottomMargin = 0;

                // Cross-multiplication compares aspect ratios without dividing: video 1920x1080 in
                // a 1080x1080 box gives 1920*1080 > 1080*1080, so height becomes 1080*1080/1920 =
                // 607.
                if (videoWidth * height > videoHeight * width)
                {
                    height = videoHeight * width / videoWidth;

                }
                else if (videoWidth * height < videoHeight * width)
                {
                    width = videoWidth * height / videoHeight;
                }
                setMeasuredDimension((int)(width * scale), (int)(height * scale));
            }
            else
            {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
        else if (cropMode)
        {
            if (videoWidth > 0 && videoHeight > 0)
            {
                // Crop mode only fits the video itself when scale mode is 0; any other mode keeps
                // the default measurement.
                if (scaleMode != 0)
                {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
                else
                {
                    int width = getDefaultSize(videoWidth, widthMeasureSpec);
                    int height = getDefaultSize(videoHeight, heightMeasureSpec);

                    ((FrameLayout.LayoutParams)getLayoutParams()).topMargin = 0;
                    ((FrameLayout.LayoutParams)getLayoutParams()).bottomMargin = 0;

                    if (videoWidth * height > videoHeight * width)
                    {
                        height = videoHeight * width / videoWidth;
                    }
                    else if (videoWidth * height < videoHeight * width)
                    {
                        width = videoWidth * height / videoHeight;
                    }
                    else
                    {
                        --width;  // keep the measured size from matching the video exactly
                    }
                    setMeasuredDimension((int)(width * scale), (int)(height * scale));
                }
            }
            else
            {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
        else
        {
            if (videoWidth > 0 && videoHeight > 0)
            {
                // Starts from the size given by setViewSize, not the video size, then adjusts it
                // per scale mode.
                int width = getDefaultSize(viewWidth, widthMeasureSpec);
                int height = getDefaultSize(viewHeight, heightMeasureSpec);

                ((FrameLayout.LayoutParams)getLayoutParams()).topMargin = 0;
                ((FrameLayout.LayoutParams)getLayoutParams()).bottomMargin = 0;
                // Reset on every pass so a value from a rotated video does not leak into later
                // measurements.
                extraScale = 1.0f;
                if (scaleMode == 2)
                {
                    // enlarge to cover the whole area
                    if (videoWidth * height > videoHeight * width)
                    {
                        // Grows the smaller side so the view covers the box: a 1920x1080 video in
                        // 1000x1000 gives width 1920*1000/1080 = 1777, overflowing horizontally.
                        width = videoWidth * height / videoHeight;
                    }
                    else if (videoWidth * height < videoHeight * width)
                    {
                        height = videoHeight * width / videoWidth;
                    }
                }
                else if (scaleMode == 1)
                {
                    // keep the measured size
                }
                else if (scaleMode == 4)
                {
                    // Only narrows the width for a video taller than the box; a wider video keeps
                    // the full box size.
                    if (videoWidth * height < videoHeight * width)
                    {
                        width = videoWidth * height / videoHeight;
                    }
                }
                else if (scaleMode == 3)
                {
                    // Mirror of mode 4: only lowers the height for a video wider than the box.
                    if (videoWidth * height > videoHeight * width)
                    {
                        height = videoHeight * width / videoWidth;
                    }
                }
                else if (scaleMode == 6)
                {
                    if (videoWidth * height > videoHeight * width)
                    {
                        height = videoHeight * width / videoWidth;
                    }
                    else if (videoWidth * height < videoHeight * width)
                    {
                        // Video 720x1280 in 1000x1000: margin offset (1280-720)*(1000/1280)/4 =
                        // 109, width 562, scale 1000/562.5 = 1.78, so the final size is about
                        // 999x1777, shifted by the margins; the new scale stays in effect until
                        // setScale or setScaleMode.
                        float diff = ((float)videoHeight - (float)videoWidth) * ((float)height / videoHeight) / 4;
                        ((FrameLayout.LayoutParams)getLayoutParams()).topMargin = (int)diff; // top crop 1/4
                        ((FrameLayout.LayoutParams)getLayoutParams()).bottomMargin = -(int)diff; // bottom crop 1/4
                        width = videoWidth * height / videoHeight;
                        float ratio = (float)height /((float)videoWidth /(float)videoHeight * (float)height);
                        scale = ratio;
                    }
                }
                else
                {
                    int displayVideoWidth = videoWidth;
                    // Widens or narrows the video to its displayed width: 720x576 with ratio 16:15
                    // gives 720*16/15 = 768.
                    if(sampleAspectNum != 0 && sampleAspectDen != 0 && MediaPlayerConfig.PlayerConfig.use_ratio)
                    {
                        displayVideoWidth = (int)((float)videoWidth * sampleAspectNum / sampleAspectDen);
                    }

                    int fitHeight;
                    int fitWidth;
                    if (displayVideoWidth * height > videoHeight * width)
                    {
                        fitHeight = videoHeight * width / displayVideoWidth;
                        fitWidth = width;
                    }
                    else if (displayVideoWidth * height < videoHeight * width)
                    {
                        fitWidth = displayVideoWidth * height / videoHeight;
                        fitHeight = height;
                    }
                    else
                    {
                        fitHeight = height;
                        fitWidth = width;
                    }

                    // Picks the smaller of the two ratios so the fitted box, turned 90 degrees,
                    // still fits in the view: fit 1920x1080 in a 1920x1080 view gives
                    // min(1920/1080, 1080/1920) = 0.5625, a measured 1080x607.
                    if (rotationMode == 2
                        && (videoRotation == 90 || videoRotation == 270)
                        && fitHeight > 0 && fitWidth > 0)
                    {
                        // May need to scale the picture to keep it visible.
                        if ((float)width / fitHeight < (float)height / fitWidth)
                        {
                            extraScale = (float)width/fitHeight;
                        }
                        else
                        {
                            extraScale = (float)height/fitWidth;
                        }
                    }
                    height = fitHeight;
                    width = fitWidth;
                }

                // extraScale is reset to 1 on each measure and only enlarged for rotated videos
                // in rotation mode 2.
                setMeasuredDimension((int)(width * scale * extraScale), (int)(height * scale * extraScale));
            }
            else
            {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    /**
     * Does not request a layout; the new size applies on the next measure pass.
     */
    public void setVideoSize(int width, int height)
    {
        videoWidth = width;
        videoHeight = height;
    }

    public void setCropMode(boolean enable)
    {
        cropMode = enable;
    }

    /**
     * VR mode measures in fixed mode, keeping the video's proportions.
     */
    public void setVrMode(boolean enable)
    {
        // Takes priority over crop mode and scale mode in onMeasure.
        fixedMode = enable;
        requestLayout();
    }

    /**
     * The first argument becomes the numerator, which multiplies the video width.
     */
    public void setSampleAspectRatio(int width, int height)
    {
        sampleAspectDen = height;
        sampleAspectNum = width;
    }

    public void setRotationMode(int rotationMode) {
        // Only value 2 changes measurement, and only together with a 90 or 270 degree video
        // rotation.
        this.rotationMode = rotationMode;
    }

    public void setVideoRotation(int rotation) {
        // Compared as degrees; only 90 and 270 affect the default scale mode.
        this.videoRotation = rotation;
    }
}
