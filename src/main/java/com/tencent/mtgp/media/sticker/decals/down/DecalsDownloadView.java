/*
 * A LinearLayout that inflates a download button and a circular progress bar, and starts a
 * download of its bound decal package when tapped. The download itself runs through the shared
 * DecalsDownLoadInfoManger singleton. The view registers its state-change listener when it is
 * attached to a window and removes it on detach, so progress, success and failure events reach it
 * only while it is on screen. Incoming events are matched to the bound package by dpId.
 * Progress-bar changes are posted through ThreadPool.runOnUiThread, so the view is touched only on
 * the UI thread whatever thread the manager calls back on.
 */
package com.tencent.mtgp.media.sticker.decals.down;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.media.R;
import com.tencent.mtgp.media.sticker.decals.data.DecalPackJsonInfo;
import com.tencent.mtgp.media.sticker.decals.data.DecalPackageInfo;

public class DecalsDownloadView extends LinearLayout implements View.OnClickListener {

    private static final String tagName = DecalsDownloadView.class.getSimpleName();
    private Context context;
    private View rootView;
    private DecalPackageInfo decalsPackage;

    private ImageView downloadButton;
    private CircleProgressBar progressBar;

    /**
     * Optional listener kept in sync with the bound package by setDecalsPackage; that call is
     * skipped while it is null.
     */
    private DecalsDownLoadInfoManger.DecalsDownZipListener zipListener;

    public DecalsDownloadView(Context context) {
        this(context, null);
    }

    public DecalsDownloadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initViews runs exactly once for every instance.
     */
    public DecalsDownloadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflated with a null parent, so the XML root's layout params are dropped; the explicit
        // MATCH_PARENT params below make it fill this view instead.
        rootView = LayoutInflater.from(context).inflate(R.layout.decals_download_view, null);
        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        downloadButton = (ImageView) rootView.findViewById(R.id.decal_package_down_btn);

        progressBar = (CircleProgressBar) rootView.findViewById(R.id.decal_package_down_progress);

        // The click listener sits on this whole view, not on downloadButton, so a tap anywhere
        // inside it starts the download.
        setOnClickListener(this);
    }

    /**
     * Binds the package whose dpId filters incoming download events; until it is set with a
     * non-empty dpId, taps do nothing.
     */
    public void setDecalsPackage(DecalPackageInfo decalsPackage) {
        this.decalsPackage = decalsPackage;
        if (zipListener != null) {
            zipListener.setPackageInfo(decalsPackage);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Paired with removeListener in onDetachedFromWindow; the same stateChangeListener
        // instance is used for both calls.
        DecalsDownLoadInfoManger.getInstance().addListener(stateChangeListener);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // An exception thrown by either call is caught and printed rather than propagated.
        try {
            DecalsDownLoadInfoManger.getInstance().removeListener(stateChangeListener);
            super.onDetachedFromWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        startDownload();
    }

    private void startDownload() {
        // A tap is ignored unless a package with a non-empty dpId is bound, and the progress bar
        // then stays as it was.
        if (decalsPackage != null && !TextUtils.isEmpty(decalsPackage.dpId)){
            DecalsDownLoadInfoManger.getInstance().startDownload(decalsPackage);
            // The bar is shown as soon as the request is handed over; the success or failure
            // callback for the same dpId hides it again.
            progressBar.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Kept as a single field instance so that the object removed on detach is the one that was
     * added on attach.
     */
    private DecalsDownLoadInfoManger.DecalsStateChangeListener stateChangeListener = new DecalsDownLoadInfoManger.DecalsStateChangeListener() {
        @Override
        public void onDownloadProgress(DecalPackageInfo info, final float progress) {
            // One manager serves every download view, so an event is acted on only when its dpId
            // and the bound dpId are both non-empty and equal.
            if (info != null && decalsPackage != null && !TextUtils.isEmpty(info.dpId) && !TextUtils.isEmpty(decalsPackage.dpId)) {
                if (info.dpId.equals(decalsPackage.dpId)) {
                    ThreadPool.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Progress is scaled from a fraction to a percentage and truncated,
                            // e.g. 0.375 × 100 = 37.5, which becomes 37.
                            progressBar.setProgress((int) (progress * 100));
                        }
                    });
                }
            }
        }

        @Override
        public void onDownloadSucceed(DecalPackJsonInfo info) {
            // The success event carries a DecalPackJsonInfo, so the dpId is read from its nested
            // packageInfo, which must also be non-null.
            if (info != null && info.packageInfo != null && decalsPackage != null && !TextUtils.isEmpty(info.packageInfo.dpId) && !TextUtils.isEmpty(decalsPackage.dpId)) {
                if (info.packageInfo.dpId.equals(decalsPackage.dpId)) {
                    ThreadPool.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(GONE);
                        }
                    });
                }
            }
        }

        @Override
        public void onDownloadFailed(DecalPackageInfo info) {
            if (info != null && decalsPackage != null && !TextUtils.isEmpty(info.dpId) && !TextUtils.isEmpty(decalsPackage.dpId)) {
                if (info.dpId.equals(decalsPackage.dpId)) {
                    // The debug toast is shown on the calling thread, before the hide is posted to
                    // the UI thread.
                    UITools.showDebugToast("下载失败");
                    ThreadPool.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(GONE);
                        }
                    });
                }
            }
        }
    };
}
