/*
 * Shows one splash campaign as an overlay. The constructors inflate the layout and bind the views.
 * setSplashChannleInfo then starts a countdown and shows the stored image, GIF or video. Three
 * paths end the splash, each through SplashActivity.scheduleJump with no delay: the countdown
 * message calls onCloseClick, the close button does the same, and a tap on the content jumps to
 * the campaign's schemaUrl. Both handlers remove the pending countdown message before jumping.
 */
package com.tencent.mtgp.home.splash;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.bible.ui.widget.image.AsyncImageView;
import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.log.XLog;
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.home.SplashActivity;
import com.tencent.mtgp.statistics.report.IExposureableUI;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.tencent.tgpmobile.R;

import java.io.File;

import pl.droidsonroids.gif.GifImageView;

public class SplashOpertionView extends FrameLayout
{

    @BindView(R.id.close)
    protected View vClose;

    @BindView(R.id.gif_view)
    protected GifImageView vGifView;

    @BindView(R.id.image_view)
    protected AsyncImageView vImageView;

    @BindView(R.id.progress)
    protected CircleProgressBar vProgressBar;

    @BindView(R.id.video_view)
    protected VideoView vVideoView;

    /**
     * Stays null until setSplashChannleInfo runs, and onEnterClick does nothing while it is null.
     */
    private SplashOpertion splashInfo;

    // Closes the splash automatically once its display time has passed
    private Handler handler = new Handler(Looper.getMainLooper())
    {
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Code 80 is the only message this view sends, removes or handles, so all four places
            // must use the same value.
            if (msg.what == 80)
                SplashOpertionView.this.onCloseClick(SplashOpertionView.this.vClose);
        }
    };

    public SplashOpertionView(Context context)
    {
        super(context);
        bindViews();
    }

    public SplashOpertionView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        bindViews();
    }

    public SplashOpertionView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        bindViews();
    }

    private void bindViews()
    {
        // The layout is inflated with this view as its parent and attached to it, so the bound ids
        // are found among this view's children.
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.splash_operation_view, this));
    }

    /**
     * Must run after binding and needs a non-null info. savePath is passed to the image loader for
     * type 0, opened as a local file for type 1 and used as the video path for type 2.
     */
    public void setSplashChannleInfo(SplashOpertion info)
    {
        this.splashInfo = info;
        // With lastTime 3000 the view closes itself after three seconds, unless a tap removes the
        // message first.
        this.handler.sendEmptyMessageDelayed(80, this.splashInfo.lastTime);
        this.vProgressBar.setProgress(0);
        // The ring animation gets the same lastTime as the timer so that the two stay in step.
        this.vProgressBar.animateProgress(this.splashInfo.lastTime, 0L);
        // An unparsable or missing background colour falls back to white.
        setBackgroundColor(Tools.parseColor(info.background, Color.WHITE));
        // sourceType picks the viewer: 0 is an image, 1 a GIF and 2 a video. Any other value
        // leaves the layout's visibilities unchanged, while the timer still runs.
        switch (info.sourceType)
        {
        case 0:
            this.vImageView.setAsyncImageUrl(info.savePath);
            this.vImageView.setVisibility(View.VISIBLE);
            this.vGifView.setVisibility(View.GONE);
            this.vVideoView.setVisibility(View.GONE);
            break;
        case 1:
            this.vGifView.setImageURI(Uri.fromFile(new File(info.savePath)));
            this.vImageView.setVisibility(View.GONE);
            this.vGifView.setVisibility(View.VISIBLE);
            this.vVideoView.setVisibility(View.GONE);
            break;
        case 2:
            this.vImageView.setVisibility(View.GONE);
            this.vGifView.setVisibility(View.GONE);
            this.vVideoView.setVisibility(View.VISIBLE);
            this.vVideoView.setVideoPath(info.savePath);
            this.vVideoView.setFocusable(true);
            this.vVideoView.setFocusableInTouchMode(true);
            this.vVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener()
            {
                public boolean onError(MediaPlayer mp, int what, int extra)
                {
                    // Returning false leaves the error to VideoView's default handling instead of
                    // consuming it; the splash still ends when the timer fires.
                    return false;
                }
            });
            this.vVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
            {
                public void onPrepared(MediaPlayer mp)
                {
                    XLog.log(new Object[] { ".onPrepared" });
                }
            });
            this.vVideoView.start();
            // The background is made transparent after start() so it does not cover the playing
            // video.
            this.vVideoView.setBackgroundColor(getResources().getColor(com.tencent.mtgp.show.R.color.transparent));
            break;
        default:
            break;
        }
    }

    @OnClick({R.id.image_view, R.id.gif_view, R.id.video_view, R.id.video_parent})
    protected void onEnterClick(View view)
    {
        // Without a schemaUrl, taps are ignored, and the splash can only be closed or left to time
        // out.
        if ((this.splashInfo != null) && (!TextUtils.isEmpty(this.splashInfo.schemaUrl)))
        {
            Context context = getContext();
            SplashActivity activity;
            if ((context instanceof SplashActivity))
            {
                activity = (SplashActivity)context;
                // Removing message 80 first stops the timer from also calling onCloseClick and
                // scheduling a second jump.
                this.handler.removeMessages(80);
                activity.scheduleJump(0L, this.splashInfo.schemaUrl);
            }
            // The cast requires that every CommonControlActivity reaching this line implements
            // IExposureableUI. The report carries the campaign's gameId.
            if ((getContext() instanceof CommonControlActivity))
                ReportManager.getUserBehaviorReportAgent().startExposureWithProperties((IExposureableUI)getContext(), "SPLASH_CLICK", new ReportManager.PropertiesBuilder().putLong("gameId", this.splashInfo.gameId).build());
        }
    }

    @OnClick(R.id.close)
    protected void onCloseClick(View view)
    {
        Context context = getContext();
        SplashActivity activity;
        // Outside a SplashActivity a close does nothing at all, and the timer message stays
        // queued.
        if ((context instanceof SplashActivity))
        {
            activity = (SplashActivity)context;
            this.handler.removeMessages(80);
            this.vProgressBar.cancelAnimation();
            // Passes null where the enter path passes schemaUrl.
            activity.scheduleJump(0L, null);
        }
    }
}
