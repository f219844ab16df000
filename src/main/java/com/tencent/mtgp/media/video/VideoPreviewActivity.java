/*
 * Plays one video, either a local file path or a remote videoId, in a player sized to the video's
 * aspect ratio, and hands the user's choice back through the activity result. Callers use the
 * static launchers, which put the VideoInfo, a mode flag and an optional caller bundle into the
 * intent. onCreate reads these back, then builds the action bar and views for the chosen mode and
 * starts the player. A background frame read measures the video so the player height can be
 * corrected on the UI thread. Preview mode returns the VideoInfo from a done button; the other
 * mode returns an empty list from a delete action.
 */
package com.tencent.mtgp.media.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.bible.amc.annotation.ModuleApi;
import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.app.base.ActionBar;
import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.mtgp.media.R;
import com.tencent.mtgp.media.video.player.MTGPVideoPlayerController;
import com.tencent.mtgp.media.video.player.MTGPVideoPlayerLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@ModuleApi
public class VideoPreviewActivity extends ActionBarActivity {

    private static final String TAG = VideoPreviewActivity.class.getSimpleName();

    /**
     * Comes from the launching intent; its width and height may be overwritten once the frame
     * measurement succeeds, and confirmSelection returns it in that updated form.
     */
    private VideoInfo videoInfo;

    private MTGPVideoPlayerLayout playerLayout;

    /**
     * Chooses the mode. When true, the bottom bar with the size text and done button is shown.
     * When false, that bar is hidden and a delete action is added to the action bar.
     */
    private boolean fromPreview = false;

    /**
     * The caller's bundle travels in the intent under a key the caller chooses, and that key is
     * itself stored under "preview_extra_data_key". Both result paths echo the bundle back under
     * the same key; it stays null when no key was given.
     */
    private Bundle extraBundle;
    private String extraDataKey;

    private TextView extraInfoView;

    /**
     * 跳转到本地视频预览
     */
    public static void startPreview(Activity activity, int requestCode, VideoInfo videoInfo) {
        // Opens the non-preview mode, which has the delete action, with no extra bundle.
        startPreviewWithFlag(activity, requestCode, videoInfo, false);
    }

    /**
     * 打开视频编辑页
     */
    @ModuleApi
    public static void show(Activity activity, int requestCode, VideoInfo videoInfo,
                            Bundle extraData, String extraDataKey) {
        // Same mode as startPreview, but the caller's bundle is carried through and returned under
        // extraDataKey.
        startPreviewInternal(activity, requestCode, videoInfo, false, extraData, extraDataKey);
    }

    /**
     * Lets same-package callers pick the mode; no extra bundle is attached.
     */
    static void startPreviewWithFlag(Activity activity, int requestCode, VideoInfo videoInfo, boolean fromPreview) {
        startPreviewInternal(activity, requestCode, videoInfo, fromPreview, null, null);
    }

    private static void startPreviewInternal(Activity activity, int requestCode, VideoInfo videoInfo, boolean fromPreview,
                                             Bundle extraData, String extraDataKey) {
        // Returns silently without launching when the activity or VideoInfo is null, or when both
        // path and videoId are empty; onCreate repeats the same check.
        if (activity != null && videoInfo != null && (!TextUtils.isEmpty(videoInfo.path) || !TextUtils.isEmpty(videoInfo.videoId))) {
            Intent intent = new Intent(activity, VideoPreviewActivity.class);
            intent.putExtra("preview_video_info", videoInfo);
            intent.putExtra("preview_from_flag", fromPreview);

            // The bundle is attached only when a non-empty key exists, because onCreate finds it
            // by reading the key first.
            if (!TextUtils.isEmpty(extraDataKey)) {
                intent.putExtra("preview_extra_data_key", extraDataKey);
                intent.putExtra(extraDataKey, extraData);
            }

            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.local_video_preview_activity);
        Intent intent = getIntent();
        if (intent != null) {
            videoInfo = (VideoInfo) intent.getSerializableExtra("preview_video_info");
            // Rejects input the launchers would also reject. It toasts and finishes before any
            // view or player setup, and the return keeps later steps from dereferencing a null
            // videoInfo.
            if (videoInfo == null || (TextUtils.isEmpty(videoInfo.path) && TextUtils.isEmpty(videoInfo.videoId))) {
                showToastShort("参数错误！");
                finish();
                return;
            }
            fromPreview = intent.getBooleanExtra("preview_from_flag", false);
            extraDataKey = intent.getStringExtra("preview_extra_data_key");
            if (!TextUtils.isEmpty(extraDataKey)) {
                extraBundle = intent.getBundleExtra(extraDataKey);
            }
        } else {
            showToastShort("参数错误！");
            finish();
            return;
        }

        // The order matters: these steps read fromPreview and videoInfo, so they must run after
        // the intent is parsed. setupPlayer also needs playerLayout, which initViews
        // assigns.
        initActionBar();

        initViews();

        setupPlayer();
    }

    private void initActionBar() {
        setActionBarTitle("编辑");
        ActionBar actionBar = getTitleBar();
        actionBar.setBackgroundColor(Color.TRANSPARENT);
        actionBar.getBottomLine().setVisibility(View.GONE);
        setOnLeftButtonClickListener(new ActionBar.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(ActionBar actionBar, View view) {
                // Back always cancels with no result data, so the caller's bundle is not returned
                // on this path.
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        // The if has no braces, so it guards only this addTextAction call: the delete action
        // exists only when not in preview mode.
        if(!fromPreview)
        addTextAction("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteVideo();
            }
        });
    }

    private void initViews() {
        playerLayout = findView(R.id.video_layout);
        if (fromPreview) {
            extraInfoView = findView(R.id.video_extra_info);
            // Shows size plus estimated upload time, e.g. 10485760 bytes gives
            // "视频大小10MB，上传大概需要1分20秒".
            extraInfoView.setText(formatFileSize(videoInfo.size));
            findViewById(R.id.bottom_action_bar).setVisibility(View.VISIBLE);
            findViewById(R.id.done_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmSelection();
                }
            });
        } else {
            findViewById(R.id.bottom_action_bar).setVisibility(View.GONE);
        }
    }

    private void setupPlayer() {

        // The loading indicator stays up until one of the two size callbacks below dismisses it.
        showDefaultLoading();

        // Both callbacks are invoked on the executor's worker thread, so each posts its work to
        // the UI thread before touching views or videoInfo.
        loadFrameSize(new ReSetSizeCallBack() {
            @Override
            public void onSizeReady(final int width, final int height) {
                ThreadPool.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A measurement with a zero side is discarded, and the dimensions already
                        // in VideoInfo are used instead.
                        if (width > 0 && height > 0) {
                            videoInfo.width = width;
                            videoInfo.height = height;
                        }
                        if (videoInfo.width > 0 && videoInfo.height > 0) {
                            ViewGroup.LayoutParams layoutParams = playerLayout.getLayoutParams();
                            if (layoutParams != null) {
                                layoutParams.width = Tools.getScreenWidth(VideoPreviewActivity.this);
                                // Height keeps the video's aspect ratio at full screen width:
                                // screen 1080, video 1920x1080 gives 1080/1920*1080 = 607.5,
                                // truncated to 607.
                                layoutParams.height = (int) ((float) layoutParams.width / (float) videoInfo.width * (float) videoInfo.height);
                            }
                        }
                        dismissLoading();
                    }
                });
            }

            @Override
            public void onSizeFailed(String msg) {
                ThreadPool.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                    }
                });
            }
        });

        // The controller hides the seek bar every time the controls are shown, so the user cannot
        // scrub.
        playerLayout.setPlayerControllerUI(new MTGPVideoPlayerController() {
            @Override
            public void show(boolean show) {
                super.show(show);
                //不显示进度条
                if (seekBar != null) {
                    seekBar.setVisibility(View.GONE);
                }
            }

            // Reports false when the play button view does not exist.
            public boolean isPlayButtonShown() {
                if (btnPlay != null)
                    return btnPlay.isShown();
                return false;
            }
        });
        playerLayout.setCover(videoInfo.getThumbnail());
        // A videoId takes precedence over a path. The local path is played with the system player
        // only when no videoId is set.
        if (!TextUtils.isEmpty(videoInfo.videoId)) {
            playerLayout.setPlayData("", videoInfo.videoId, true);
        } else {
            playerLayout.setUseSystemPlayer(true);
            playerLayout.setPlayData(videoInfo.path, "", true);
        }

    }

    /**
     * Executed as a plain Runnable by the executor in loadFrameSize, so run() executes on the
     * executor's thread and the Thread is never started itself.
     */
    private static class FrameSizeThread extends Thread {
        private VideoInfo info;

        private ReSetSizeCallBack callBack;

        public FrameSizeThread(VideoInfo info, ReSetSizeCallBack callBack) {
            this.info = info;
            this.callBack = callBack;
        }

        @Override
        public void run() {
            super.run();
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(info.path);
                // A negative time lets the retriever return any frame it considers representative;
                // only that frame's pixel size is used.
                Bitmap bitmap = retriever.getFrameAtTime(-1);
                // The retriever is released before the callback runs. The bitmap is recycled after
                // its width and height are read and passed on.
                retriever.release();
                if (bitmap != null) {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    if (callBack != null) {
                        callBack.onSizeReady(width, height);
                    }
                    bitmap.recycle();
                } else if (callBack != null) {
                    callBack.onSizeFailed("no frame");
                }
            } catch (Exception e) {
                // Any exception, including a bad or empty path, is logged and reported through
                // onSizeFailed, so the loading indicator is still dismissed.
                DLog.errorWithThrowable(TAG, e.getMessage(), e);
                if (callBack != null) {
                    callBack.onSizeFailed(e.getMessage());
                }
            }
        }
    }

    /**
     * Invoked from a background thread; implementations must switch threads themselves before
     * touching UI.
     */
    public interface ReSetSizeCallBack {
        void onSizeReady(int width, int height);

        void onSizeFailed(String msg);
    }

    /**
     * Creates a new single-thread executor for each call and runs one measurement task on it.
     */
    private void loadFrameSize(ReSetSizeCallBack callback) {
        ExecutorService service = Executors.newSingleThreadExecutor();
        service.execute(new FrameSizeThread(videoInfo, callback));
    }

    /**
     * The result reuses the "preview_video_info" key but holds an empty ArrayList instead of a
     * VideoInfo, which marks the video as removed.
     */
    private void deleteVideo() {
        Intent intent = new Intent();
        List<VideoInfo> mList = new ArrayList<>();
        intent.putExtra("preview_video_info", (ArrayList) mList);
        if (!TextUtils.isEmpty(extraDataKey)) {
            intent.putExtra(extraDataKey, extraBundle);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Returns the VideoInfo, including any dimensions measured in setupPlayer, together with the
     * caller's bundle.
     */
    private void confirmSelection() {
        Intent intent = new Intent();
        intent.putExtra("preview_video_info", videoInfo);
        if (!TextUtils.isEmpty(extraDataKey)) {
            intent.putExtra(extraDataKey, extraBundle);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playerLayout != null) {
            // playerLayout can be null when onCreate finished early on bad input, so every
            // lifecycle call checks it.
            playerLayout.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playerLayout != null) {
            playerLayout.pause();
            playerLayout.setAutoStart(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playerLayout != null) {
            playerLayout.release();
        }
    }

    @Override
    public String getPageName() {
        return "MEDIA_VIDEO_PREVIEW_PAGE";
    }

    /**
     * Joins the size text with the upload estimate. When formatDuration returns empty (size zero
     * or less), only the size text is returned.
     */
    private static String formatFileSize(long size) {
        String fileName = String.format("视频大小%1$s", formatSizeMb(size));
        String duration = formatDuration(size);
        return !TextUtils.isEmpty(duration) ? String.format("%1$s，上传大概需要%2$s", fileName, duration) : fileName;
    }

    private static String formatDuration(long size) {
        String duration = "";
        if (size > 0) {
            // 按 128KB/s 估算上传耗时
            long millisecond = (long) (((double) size / 1024d / 128d) * 1000);
            // Splits the milliseconds into whole hours, minutes and seconds, e.g. 80000 ms gives 0
            // h, 1 min, 20 s.
            long hour = millisecond / (1000 * 60 * 60);
            long minute = (millisecond % (1000 * 60 * 60)) / (1000 * 60);
            long second = ((millisecond % (1000 * 60 * 60)) % (1000 * 60)) / 1000;
            // Leading units that are zero are dropped, so 80000 ms prints as "1分20秒" and 5000 ms
            // as "5秒".
            if (hour > 0) {
                duration = String.format("%d小时%d分%d秒", hour, minute, second);
            } else if (minute > 0) {
                duration = String.format("%d分%d秒", minute, second);
            } else {
                duration = String.format("%d秒", second);
            }
        }
        return duration;
    }

    private static String formatSizeMb(long size) {
        DecimalFormat df = new DecimalFormat("#.##");
        // Bytes to megabytes, with at most two decimals and no trailing zeros: 1572864 gives
        // "1.5MB", 10485760 gives "10MB".
        double fileSize = ((double) size / 1024) / 1024;
        return df.format(fileSize) + "MB";
    }
}
