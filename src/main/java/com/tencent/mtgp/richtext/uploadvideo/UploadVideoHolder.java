/*
 * Shows an uploaded video as a non-text block of the rich text editor: a CursorImageView with the
 * thumbnail, a centred play icon above a status label, and a remove button in the top-right
 * corner. bindData sizes the block from the model's containerWidth and, for status codes 1, 3, 5,
 * 6 and 7, swaps the play icon for a status label; the same codes make the play icon ignore taps,
 * while any other status opens VideoPreviewActivity. The image load callbacks then let the
 * thumbnail take its real height, or fall back to the local file path.
 */
package com.tencent.mtgp.richtext.uploadvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.bible.image.dependence.AsyncImageable;
import com.tencent.bible.ui.widget.PreventFastDoubleClickListener;
import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.media.video.VideoPreviewActivity;
import com.tencent.mtgp.richtext.CursorImageView;
import com.tencent.mtgp.richtext.R;
import com.tencent.mtgp.richtext.base.AbsRichText;
import com.tencent.mtgp.richtext.base.BaseNotTextViewHolder;
import com.lanvevan.qqface.FaceInputEditText;

/**
 * 上传视频
 */
public class UploadVideoHolder extends BaseNotTextViewHolder<CursorImageView, UploadVideoInfo> implements AsyncImageable.AsyncImageListener {
    private UploadVideoInfo info;
    private Context context;

    private TextView statusText;
    private ImageView playIcon;
    private CursorImageView cursorImage;

    @Override
    public View getItemView() {
        return getCursorImageView();
    }

    @Override
    public AbsRichText getRichText() {
        return getInfo();
    }

    public UploadVideoHolder(final Context context) {
        super(new CursorImageView(context));
        this.context = context;
        cursorImage = (CursorImageView) contentView;
        // Fixed 176dp placeholder height until a thumbnail loads and relayoutImage lets the image
        // wrap.
        cursorImage.imageView.getLayoutParams().height = UITools.dpToPxDefault(176);
        cursorImage.imageView.setAsyncDefaultImage(R.drawable.default_video_bg);

        //播放图标
        playIcon = new ImageView(context);
        playIcon.setImageResource(R.drawable.icon_play);
        playIcon.setOnClickListener(new PreventFastDoubleClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Reads the holder's current info at click time, since the holder may have been
                // rebound to another block.
                UploadVideoInfo info = UploadVideoHolder.this.info;
                if (info != null) {
                    // These statuses show a label in bindData instead of a playable video, so the
                    // tap does nothing.
                    switch (info.status) {
                        case 1:
                        case 3:
                        case 5:
                        case 6:
                        case 7:
                            break;
                        default:
                            if (UploadVideoHolder.this.context instanceof Activity) {
                                Bundle extra = new Bundle();
                                // The preview receives request code 100, the converted VideoInfo
                                // and this block's adapter index stored under VIDEO_BUNDLE_KEY.
                                extra.putInt("VIDEO_BUNDLE_KEY",
                                        adapter.indexOfItem(info)
                                );
                                VideoPreviewActivity.show((Activity) UploadVideoHolder.this.context, 100, info.toVideoInfo(), extra, "VIDEO_BUNDLE_KEY");
                            }
                            break;
                    }

                }
            }
        });
        // Vertical panel centred in the frame, holding the play icon above the status text.
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams panelLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        panelLp.gravity = Gravity.CENTER;
        cursorImage.addView(panel, panelLp);

        LinearLayout.LayoutParams playLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        playLp.gravity = Gravity.CENTER_HORIZONTAL;
        panel.addView(playIcon, playLp);

        //视频转码状态
        statusText = new TextView(context);
        // Hidden until showStatus makes it visible.
        statusText.setVisibility(View.GONE);
        statusText.setTextColor(context.getResources().getColor(R.color.CT3));
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLp.topMargin = Tools.dpToPx(8, context);
        textLp.gravity = Gravity.CENTER_HORIZONTAL;
        panel.addView(statusText, textLp);

        //删除图标
        ImageView removeButton = new ImageView(context);
        removeButton.setImageResource(R.drawable.icon_remove_pic);
        FrameLayout.LayoutParams removeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        removeParams.gravity = Gravity.RIGHT | Gravity.TOP;
        // 10dp padding on every side enlarges the touch area of the remove icon.
        removeButton.setPadding(UITools.
            dpToPxDefault
            (10), UITools.dpToPxDefault(10), UITools.dpToPxDefault(10), UITools.dpToPxDefault(10));
        cursorImage.addView(removeButton, removeParams);

        removeButton.setOnClickListener(new PreventFastDoubleClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Deletion goes through a confirmation dialog rather than removing the block at
                // once.
                showDeleteDialog(context, "是否删除该视频？");
            }
        });


        cursorImage.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        //触摸监听
        cursorImage.imageView.setOnTouchListener(this);
        //加载完成监听
        cursorImage.imageView.setAsyncImageListener(this);
    }

    @Override
    public void bindData(AbsRichText richText) {
        if (richText != null && richText instanceof UploadVideoInfo) {
            this.info = (UploadVideoInfo) richText;
            UploadVideoInfo info = this.info;
            // In read-only mode no space is reserved for the remove button.
            int removePadding = (adapter.isReadOnly() ? 0 : Tools.dpToPx(15, getCursorImageView().getContext()));
            // Image width is the container width minus that reserve and twice the right padding.
            // Example: containerWidth 720 px, a 45 px reserve and 10 px right padding give 655 px.
            int imageWidth = info.containerWidth -
                    removePadding -
                    contentView.getPaddingRight() -
                    contentView.getPaddingRight();

            cursorImage.setCursorAtEndPosition(this.info.selected);
            cursorImage.imageView.getLayoutParams().width = imageWidth;

            // A fresh view has no layout params yet, so FrameLayout params of containerWidth by
            // wrap-content are created; otherwise only the width is updated.
            if (contentView.getLayoutParams() == null) {
                contentView.setLayoutParams(new FrameLayout.LayoutParams(info.containerWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                contentView.getLayoutParams().width = this.info.containerWidth;
            }
            switch (info.status) {
                case 1:
                    showStatus(R.string.transcode);
                    break;
                case 3:
                    showStatus(R.string.transcode_failed);
                    break;
                case 5:
                    showStatus(R.string.wait_check);
                    break;
                case 6:
                    showStatus(R.string.not_passed);
                    break;
                case 7:
                    showStatus(R.string.video_delete);
                    break;
                // Any other status, including the default -1, shows the play icon and loads the
                // thumbnail; the labelled statuses request no thumbnail.
                default:
                    statusText.setVisibility(View.GONE);
                    playIcon.setImageResource(R.drawable.icon_play);
                    this.cursorImage.setThumbnailUrl(info.thumbnail);
                    break;
            }
        }
    }

    /**
     * Switches to the transcode icon, shows the label and restores the fixed 176dp image height.
     */
    private void showStatus(int res) {
        playIcon.setImageResource(R.drawable.transcode);
        statusText.setText(res);
        cursorImage.imageView.getLayoutParams().height = UITools.dpToPxDefault(176);
        statusText.setVisibility(View.VISIBLE);
    }

    public UploadVideoInfo getInfo() {
        return info;
    }

    @Override
    public FaceInputEditText getEditText() {
        return cursorImage.editText;
    }

    @Override
    public void setEditing(boolean editMode) {
        cursorImage.setCursorVisible(editMode);
        // Shows or hides this block's cursor before the base class applies editing mode.
        super.setEditing(editMode);
    }

    @Override
    public CursorImageView getCursorView() {
        return cursorImage;
    }

    public CursorImageView getCursorImageView() {
        return cursorImage;
    }

    @Override
    public void onLoadStart(AsyncImageable image) {
    }

    @Override
    public void onLoadSuccess(AsyncImageable image) {
        // Runs relayoutImage, which posts the layout change to the UI thread.
        relayoutImage();
    }

    private void relayoutImage() {
        ThreadPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (info != null) {
                    // -2 equals ViewGroup.LayoutParams.WRAP_CONTENT, so the image takes its loaded
                    // height; the cursor height is then computed from the image and the container
                    // width.
                    int newHeight = -2;
                    cursorImage.imageView.getLayoutParams().height = newHeight;
                    cursorImage.setCursorImageHeight
                            (calcImageHeight(cursorImage.imageView, info.containerWidth));
                }
            }
        });
    }

    @Override
    public void onLoadFail(AsyncImageable image) {
        // Falls back to loading the local file path and records it as the thumbnail so later binds
        // use it; with no path the placeholder is kept at 176dp.
        final UploadVideoInfo info = this.info;
        if (info != null && !TextUtils.isEmpty(info.path)) {
            cursorImage.setThumbnailUrl(info.path);
            info.thumbnail = info.path;
        } else {
            cursorImage.imageView.getLayoutParams().height = UITools.dpToPxDefault(176);
        }
    }

}
