/*
 * A download button for one sticker package: a LinearLayout with an image and a label over a
 * layered background whose levels show the press highlight and the download progress. A click asks
 * DecalsDownLoadInfoManger to start the download unless the package is already full, then reports
 * the click. While attached to a window, it listens to the manager, ignores events for other
 * package ids, and posts label and progress changes to the UI thread. refreshState maps the
 * package status to the label: download, downloaded or a fixed half progress.
 */
package com.tencent.mtgp.media.sticker.decals.down;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.bible.ui.widget.PreventFastDoubleClickListener;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.media.R;
import com.tencent.mtgp.media.sticker.decals.data.DecalPackJsonInfo;
import com.tencent.mtgp.media.sticker.decals.data.DecalPackageInfo;
import com.tencent.mtgp.statistics.report.ReportManager;

/**
 * 小道具下载按钮
 */
public class DecalsDownloadBtn extends LinearLayout {


    private static final String TAG = DecalsDownloadBtn.class.getSimpleName();

    protected boolean detached = false;

    protected DecalPackageInfo downLoadInfo;//按钮对应的小道具包数据
    protected ImageView imageView;// 按钮图片
    protected TextView textView;//按钮文字

    /**
     * Layers found by id in the background; when a layer is missing, level calls fall back to the
     * whole background drawable.
     */
    private Drawable secondaryDrawable, progressDrawable, foregroundDrawable, progressBarBgDrawable;
    private int progressPosition = 0;

    public DecalsDownloadBtn(Context context) {
        this(context, null);
    }


    public DecalsDownloadBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DecalsDownloadBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflates into this view, so the image and text views become its children.
        LayoutInflater.from(getContext()).inflate(R.layout.decals_exchange_down_btn, this);
        imageView = (ImageView) findViewById(R.id.btn_img);
        textView = (TextView) findViewById(R.id.btn_text);
        detached = false;
        setOnClickListener(clickListener);
        setPadding(0, 0, 0, 0);
        // Goes through the overridden setBackgroundResource below, which picks out the progress
        // and highlight layers.
        setBackgroundResource(R.drawable.exchange_download_btn_bg);
        setVisibility(VISIBLE);
    }

    public DecalPackageInfo getDownLoadInfo() {
        return downLoadInfo;

    }


    public void setDownLoadInfo(DecalPackageInfo downLoadInfo) {
        // The view is made visible again only when a package was already set; the first call keeps
        // the visibility initView gave it.
        imageView.setVisibility(GONE);
        if (this.downLoadInfo != null) {
            setVisibility(VISIBLE);
        }
        this.downLoadInfo = downLoadInfo;
        refreshState();
    }

    private PreventFastDoubleClickListener clickListener = new PreventFastDoubleClickListener() {

        @Override
        public void onDebouncedClick(View v) {
            onButtonClick();
        }
    };

    /**
     * Starts a download for any status other than full, including loading; the manager skips the
     * request while the same package's chain is running or completed.
     */
    protected void onButtonClick() {
        if ((downLoadInfo != null) && (!TextUtils.isEmpty(downLoadInfo.dpId))) {
            // 状态 10 表示已下载完成
            if (downLoadInfo.status != DecalPackageInfo.DECAL_PACKAGE_STATUS_FULL) {
                DecalsDownLoadInfoManger.getInstance().startDownload(downLoadInfo);
            }
        }
        // The click is reported even when no download starts.
        reportClick();
    }

    /**
     * 上报点击事件
     */
    private void reportClick() {
        if (downLoadInfo == null) {
            return;
        }
        ReportManager.PropertiesBuilder.create().
                putLong("account_id", LoginManager.getInstance().getCurrentUserId()).
                put("package_id", downLoadInfo.dpId).
                build();
    }

    @Override
    protected void onAttachedToWindow() {
        DLog.debug(TAG, "onAttachedToWindow");
        // Events arrive only while the button is attached; a detached button gets none until it is
        // attached again.
        DecalsDownLoadInfoManger.getInstance().addListener(downloadStateListener);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        detached = true;
        DecalsDownLoadInfoManger.getInstance().removeListener(downloadStateListener);
        super.onDetachedFromWindow();
    }

    public void refreshState() {
        if (downLoadInfo != null) {
            // NONE and OUTTIME both show the download label. LOADING shows a fixed 50% because the
            // package holds no fraction, and other statuses leave the view unchanged.
            switch (downLoadInfo.status) {
                case DecalPackageInfo.DECAL_PACKAGE_STATUS_NONE:
                    showDownload();
                    break;
                case DecalPackageInfo.DECAL_PACKAGE_STATUS_FULL:
                    showDownloaded();
                    break;
                case DecalPackageInfo.DECAL_PACKAGE_STATUS_LOADING:
                    setProgress(0.5f);
                    break;
                case DecalPackageInfo.DECAL_PACKAGE_STATUS_OUTTIME:
                    showDownload();
                    break;
                default:
                    // ignore
                    break;
            }
        }
    }

    private DecalsDownLoadInfoManger.DecalsStateChangeListener downloadStateListener = new DecalsDownLoadInfoManger.DecalsStateChangeListener() {

        @Override
        public void onDownloadProgress(final DecalPackageInfo info, final float progress) {
            // Every attached button receives events for every package, so each one compares
            // package ids before acting.
            if ((info != null) && (downLoadInfo != null) && (!TextUtils.isEmpty(info.dpId)) && (!TextUtils.isEmpty(downLoadInfo.dpId))) {
                // 判断道具包和当前button的小道具包是否一致
                if (info.dpId.equals(downLoadInfo.dpId)) {
                    // Posted to the UI thread because the callback touches the view.
                    ThreadPool.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setProgress(progress);
                        }
                    });
                }
            }
        }

        @Override
        public void onDownloadSucceed(final DecalPackJsonInfo info) {
            if ((info != null) && (info.packageInfo != null) && (downLoadInfo != null) && (!TextUtils.isEmpty(info.packageInfo.dpId)) && (!TextUtils.isEmpty(downLoadInfo.dpId))) {
                // 判断道具包和当前button的小道具包是否一致
                if (info.packageInfo.dpId.equals(downLoadInfo.dpId)) {
                    ThreadPool.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (info != null) {
                                // Swaps in the package info from the unzip step, whose status is
                                // full, so refreshState then shows the downloaded label.
                                setDownLoadInfo(info.packageInfo);
                            }
                            refreshState();
                        }
                    });

                }
            }

        }

        @Override
        public void onDownloadFailed(DecalPackageInfo info) {
            if ((info != null) && (downLoadInfo != null) && (!TextUtils.isEmpty(info.dpId)) && (!TextUtils.isEmpty(downLoadInfo.dpId))) {
                // 判断道具包和当前button的小道具包是否一致
                if (info.dpId.equals(downLoadInfo.dpId)) {
                    // The toast is shown directly on the thread that delivered the failure, before
                    // the post.
                    UITools.showDebugToast("下载失败");
                    ThreadPool.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failure leaves the button's package status unchanged, so this
                            // returns to the label that status maps to (download for NONE) and
                            // clears the progress layers.
                            refreshState();
                        }
                    });

                }
            }
        }
    };

    //设置背景时取出各进度图层
    @Override
    public void setBackgroundResource(int resid) {
        // Drawable levels run from 0 to 10000, and the layers found here are driven only through
        // those levels.
        super.setBackgroundResource(resid);
        Drawable drawable = getBackground();
        // A background that is not layered keeps whatever layer fields were set before, which are
        // null on first use.
        if (drawable != null && drawable instanceof LayerDrawable) {
            secondaryDrawable = ((LayerDrawable) drawable).findDrawableByLayerId(android.R.id.secondaryProgress);
            progressDrawable = ((LayerDrawable) drawable).findDrawableByLayerId(android.R.id.progress);
            foregroundDrawable = ((LayerDrawable) drawable).findDrawableByLayerId(R.id.foreground);
            progressBarBgDrawable = ((LayerDrawable) drawable).findDrawableByLayerId(R.id.progress_bar_bg);
            (progressBarBgDrawable != null ? progressBarBgDrawable : getBackground()).setLevel(0);
            hideHighlight();
        }
    }


    /**
     * Resets every progress layer and the highlight before setting the label, as showDownload
     * does.
     */
    public void showDownloaded() {
        setVisibility(VISIBLE);
        resetProgress();
        setBtnText("已下载");

    }

    protected void setBtnText(String text) {
        textView.setText(text);
    }

    public void showDownload() {
        setVisibility(VISIBLE);
        resetProgress();
        setBtnText("下载");
    }

    /**
     * Empties the secondary, progress and bar-background layers and hides the highlight.
     */
    public void resetProgress() {
        (secondaryDrawable != null ? secondaryDrawable : getBackground()).setLevel(0);
        (progressDrawable != null ? progressDrawable : getBackground()).setLevel(0);
        (progressBarBgDrawable != null ? progressBarBgDrawable : getBackground()).setLevel(0);
        hideHighlight();
    }


    /**
     * Level 10000 shows the foreground layer fully, and hideHighlight's 0 hides it.
     */
    public void showHighlight() {
        (foregroundDrawable != null ? foregroundDrawable : getBackground()).setLevel(10000);
    }

    public void hideHighlight() {
        (foregroundDrawable != null ? foregroundDrawable : getBackground()).setLevel(0);
    }

    private void updateProgressLayers(float progress) {
        // Converts the fraction to a level, so 0.35 gives 3500. The bar background is set full and
        // the secondary layer empty.
        int level = (int) (10000 * progress);
        (progressBarBgDrawable != null ? progressBarBgDrawable : getBackground()).setLevel(10000);
        (secondaryDrawable != null ? secondaryDrawable : getBackground()).setLevel(0);
        (progressDrawable != null ? progressDrawable : getBackground()).setLevel(level);
    }

    public void setProgress(float progress) {
        // The label truncates, so 0.999 shows 99%.
        setBtnText((int) (progress * 100) + "%");
        progressPosition = (int) ((progress + 0.5) * getWidth());
        updateProgressLayers(progress);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The highlight follows the finger from down to up or cancel; returning super keeps normal
        // click handling, so the debounced listener still fires.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                showHighlight();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                hideHighlight();
                break;
        }

        return super.onTouchEvent(event);
    }
}
