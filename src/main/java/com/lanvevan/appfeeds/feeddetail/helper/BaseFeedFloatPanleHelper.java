/*
 * Extends the floating comment panel with one image attachment: a picker button opens a camera or
 * album menu, a thumbnail row shows the chosen image, and the image path is kept as a draft under
 * draftKey2. onPanelCollapsed stores the current image through CommentDraftManger, and
 * showInputPanel reads it back and shows it when the panel reopens, so setDraftKey2 should be
 * called before either. The inner FloatCommentView, built in createCommentView, owns the extra
 * views and keeps the typed text in savedText while a photo screen is open, for restoreDraft to
 * put back.
 */
package com.lanvevan.appfeeds.feeddetail.helper;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.bible.utils.log.XLog;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.app.base.dialog.OperateDialog;
import com.tencent.mtgp.app.base.widget.comment.BaseFloatCommentPanelHelper;
import com.tencent.mtgp.app.base.widget.comment.CommentDraftManger;
import com.tencent.mtgp.foundataion.R;
import com.tencent.mtgp.media.photo.PhotoCaptureActivity;
import com.tencent.mtgp.media.photo.PhotoPickerActivity;
import com.lanvevan.appfeeds.feeddetail.widget.PanelImgLayout;
import com.lanvevan.qqface.FaceInputEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础帖子浮动面板(图层)
 */

public class BaseFeedFloatPanleHelper extends BaseFloatCommentPanelHelper {
    /**
     * Key for the image draft, separate from the draftKey argument of showInputPanel; stays empty
     * until setDraftKey2 is called.
     */
    private String draftKey2 = "";

    public BaseFeedFloatPanleHelper(Activity context) {
        super(context);
    }

    public BaseFeedFloatPanleHelper(Activity context, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        super(context, recyclerView, adapter);
    }


    @Override
    protected void onImeVisibilityChanged(boolean imeVisible) {

    }

    @Override
    public void showInputPanel(int commentType, View anchorViewHasLayout, int position, String draftKey, boolean isScrollAdapter, boolean openSoft, boolean disableScrollTop) {
        // The base panel is set up first, then any image draft under draftKey2 is shown; an empty
        // or null draft leaves the thumbnail as it is.
        super.showInputPanel(commentType, anchorViewHasLayout, position, draftKey, isScrollAdapter, openSoft, disableScrollTop);
        String imagePath = CommentDraftManger.getInstance().getDraft(String.valueOf(draftKey2));

        if (!TextUtils.isEmpty(imagePath) && commentView instanceof FloatCommentView) {
            ((FloatCommentView) commentView).showImage(imagePath);
        }
    }

    /**
     * Supplies the image-capable view; the instanceof checks in this class rely on commentView
     * being this type.
     */
    @Override
    protected void createCommentView(Activity context) {
        commentView = new FloatCommentView(context);
    }

    /**
     * 设置草稿key2
     *
     * @param draftKey
     */
    public void setDraftKey2(String draftKey) {
        draftKey2 = draftKey;
    }

    /**
     * Hook run when the picker button is tapped, right after the image source menu is shown; empty
     * here so subclasses can add their own handling.
     */
    protected void onSelectImageClick() {
    }


    /**
     * Saves the image only when one is selected; with no image, an earlier draft under draftKey2
     * stays until the thumbnail's close button removes it.
     */
    @Override
    public void onPanelCollapsed() {
        super.onPanelCollapsed();
        if (commentView instanceof FloatCommentView) {
            if (!TextUtils.isEmpty(((FloatCommentView) commentView).getImageContentUrl())) {
                CommentDraftManger.getInstance().saveDraft(draftKey2, ((FloatCommentView) commentView).getImageContentUrl());
            }
        }
    }

    /**
     * Panel view with the extra image row; it reads draftKey2 and calls hooks on the enclosing
     * helper.
     */
    public class FloatCommentView extends BaseFloatCommentPanelHelper.FloatCommentView {

        private LinearLayout bottomLayout;
        private ImageView selectImageView;
        private PanelImgLayout imageLayout;
        private OperateDialog menuDialog;
        /**
         * 临时缓存用户输入信息
         */
        private String savedText;

        public FloatCommentView(Context context) {
            super(context);
            setupViews();
        }

        /**
         * Expects the inflated layout to contain R.id.bottom and R.id.select_image; the thumbnail
         * row is built here and starts hidden.
         */
        private void setupViews() {
            bottomLayout = (LinearLayout) findViewById(R.id.bottom);
            //选图按钮
            selectImageView = (ImageView) findViewById(R.id.select_image);
            selectImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showImageSourceMenu();
                    BaseFeedFloatPanleHelper.this.onSelectImageClick();

                }
            });
            //图片显示view
            imageLayout = new PanelImgLayout(getContext());
            // Index 1 places the thumbnail right after the first child of the bottom layout.
            bottomLayout.addView(imageLayout, 1);
            imageLayout.setCloseImgClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears both the view and the stored draft, so the image does not come back
                    // on the next showInputPanel.
                    clearSelectedImage();
                    //清除草稿
                    CommentDraftManger.getInstance().removeDraft(draftKey2);
                }
            });
            imageLayout.setVisibility(View.GONE);

            // When the editor reaches its text limit, the event is logged and reported against the
            // helper's activity.
            this.getEditText().setOnTextLimitListerner(new FaceInputEditText.OnTextLimitListerner() {
                @Override
                public void onTextLimit() {
                    XLog.log("ReportHelper report onInputTextLimit");
                    ReportHelper.reportEventWithReason(BaseFeedFloatPanleHelper.this.getActivity(), "FEED_DETAIL_COMMENT_COUNT_LIMIT", null);
                }
            });
            this.getEditText().setLimitText(String.format("已达到输入上限%1d字了哟~", Integer.valueOf(150)));


        }


        /**
         * 恢复草稿图片与已输入文本
         */
        public void restoreDraft(final String draftStr) {
            // Shows draftStr as the image and puts back the text saved when a menu item was
            // picked, then clears savedText so it is used only once.
            showImage(draftStr);
            this.getEditText().setText(savedText);
            savedText = null;
            //延时弹出键盘
            ThreadPool.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    focusAndShowKeyboard();
                }
            }, 500L);

        }

        /**
         * 展示图片
         *
         * @param url
         */
        public void showImage(String url) {
            //显示图片缩略图
            imageLayout.setVisibility(VISIBLE);
            imageLayout.setContentImageUrl(url);
        }

        /**
         * 隐藏并清除已选图片
         */
        public void clearSelectedImage() {
            // Unlike resetInput, this leaves the typed text and the picker button as they are.
            imageLayout.setVisibility(GONE);
            imageLayout.setContentImageUrl(null);

        }

        /**
         * 设置选图按钮可见性
         */
        public void setSelectImgVisibility(int visliable) {
            selectImageView.setVisibility(visliable);
        }

        /**
         * 获取选择的图片路径/URL
         *
         * @return
         */
        public String getImageContentUrl() {
            // Returns null if imageLayout has not been created yet.
            return imageLayout == null ? null : imageLayout.getContentImageUrl();
        }

        @Override
        protected void onTextLimitExceeded() {
        }

        /**
         * Clears text and image and also hides the picker button, which stays hidden until
         * setSelectImgVisibility shows it again.
         */
        @Override
        public void resetInput() {
            this.getEditText().setText("");
            if (imageLayout != null) {
                imageLayout.setContentImageUrl(null);

            }
            if (imageLayout != null) {
                imageLayout.setVisibility(GONE);
            }

            if (selectImageView.getVisibility() == VISIBLE) {
                selectImageView.setVisibility(GONE);
            }
        }

        /**
         * 弹出拍照/相册选择菜单
         */
        public void showImageSourceMenu() {
            // The dialog is created once and reused, while its menu list is rebuilt on every call.
            if (menuDialog == null) {
                menuDialog = new OperateDialog(getContext());
            }

            List<OperateDialog.Menu> menus = new ArrayList<>();
            OperateDialog.Menu takePictureMenu = new OperateDialog.Menu();
            takePictureMenu.title = "拍照";
            takePictureMenu.listener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The typed text is kept in savedText so restoreDraft can put it back later; a
                    // null editable is stored as an empty string.
                    PhotoCaptureActivity.start(getContext(), 444);
                    //保存当前文本
                    if (getEditText().getEditableText() == null) {
                        savedText = "";
                    } else {
                        savedText = getEditText().getEditableText().toString();
                    }
                    // Calls the helper's own onPanelCollapsed, which also saves any image already
                    // selected as a draft.
                    BaseFeedFloatPanleHelper.this.onPanelCollapsed();


                }
            };
            menus.add(takePictureMenu);

            OperateDialog.Menu albumMenu = new OperateDialog.Menu();
            albumMenu.title = "相册";
            albumMenu.listener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same text saving and collapse as the camera item, but the album picker is
                    // started from the helper's activity.
                    PhotoPickerActivity.showForChoosePicture(BaseFeedFloatPanleHelper.this.getActivity(), 1, 445);
                    //保存当前文本
                    if (getEditText().getEditableText() == null) {
                        savedText = "";
                    } else {
                        savedText = getEditText().getEditableText().toString();
                    }

                    BaseFeedFloatPanleHelper.this.onPanelCollapsed();

                }
            };
            menus.add(albumMenu);

            menuDialog.setMenus(menus, true);
            menuDialog.show();

        }
    }
}
