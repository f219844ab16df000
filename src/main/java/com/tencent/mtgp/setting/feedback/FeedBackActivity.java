/*
 * Shows a feedback form where the user types text and attaches photos, then sends it through
 * FeedBackManager. imagePaths is shared by the grid adapter, the click handlers and the submit
 * action. Its last entry is always the add-photo placeholder: picker results are inserted before
 * it, long-press deletion never targets it, and it is stripped before submit. On create, the input
 * hint is set from the cached server config and then refreshed from the network. Submission with
 * photos reports back through SubmitCallback, and text-only submission through feedbackCallback;
 * both close the page on success.
 */
package com.tencent.mtgp.setting.feedback;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.bible.router.annotation.Router;
import com.tencent.bible.task.ITaskCallback;
import com.tencent.bible.task.Task;
import com.tencent.bible.utils.StringUtils;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.mtgp.app.base.dialog.LoadingDialog;
import com.tencent.mtgp.app.base.dialog.OperateDialog;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.media.photo.PhotoPickerActivity;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.setting.R;
import com.tencent.mtgp.upload.log.LogReporter;
import com.lanvevan.qqface.FaceInputEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 意见反馈页面
 */
@Router("feedback")
public class FeedBackActivity extends ActionBarActivity implements View.OnClickListener, View.OnLongClickListener {


    FaceInputEditText feedbackInput;
    GridView imageGrid;

    private FeedBackImgAdapter imageAdapter;

    /**
     * Backing list for the grid; FeedBackImgAdapter.DEFAULT_IMG is kept as the last entry so the
     * add tile stays after the chosen photos.
     */
    private ArrayList<String> imagePaths;

    /**
     * Created in loadFeedbackHint and used later by the submit action, so it exists before the
     * user can tap submit.
     */
    private FeedBackManager feedbackManager;

    private LoadingDialog loadingDialog;

    private OperateDialog operateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first because loadFeedbackHint writes to feedbackInput, which is
        // looked up there.
        initViews();
        loadFeedbackHint();
    }

    private void initViews() {
        setContentView(R.layout.feedback_ctr_layout);
        feedbackInput = (FaceInputEditText) findViewById(R.id.feedback_input);
        imageGrid = (GridView) findViewById(R.id.feedback_image_layout);
        setContentMode(CONTENT_MODE_BELOW_ACTION_BAR);

        loadingDialog = new LoadingDialog(this);
        initInputLimit();
        initTitleBar();
        initImageGrid();
    }

    private void loadFeedbackHint() {
        feedbackManager = new FeedBackManager(this);
        // The cached hint is shown at once so the field is not bare while the config request is in
        // flight; a missing or empty cached text falls back to the default string.
        FeedbackConfigInfo cached = feedbackManager.getCachedConfig();
        if (cached != null && !TextUtils.isEmpty(cached.feedbackHideText)) {
            feedbackInput.setHint(cached.feedbackHideText);
        } else {
            feedbackInput.setHint(R.string.feedback_default_hint_string);
        }
        feedbackManager.fetchConfig(new UIManagerCallback<FeedbackConfigInfo>(this) {
            @Override
            protected void onResult(int requestCode, RequestType type, FeedbackConfigInfo data, Object... extra) {
                // The response can arrive after the page has started closing; its views are then
                // left alone.
                if (isFinishing()) {
                    return;
                }
                if (data != null && !TextUtils.isEmpty(data.feedbackHideText)) {
                    feedbackInput.setHint(data.feedbackHideText);
                } else {
                    feedbackInput.setHint(R.string.feedback_default_hint_string);
                }
            }
        });
    }

    /**
     * 设置输入字数上限及提示
     */
    private void initInputLimit() {
        int inputLimit = 400;
        // The editor is given twice the number shown in the limit message: 800 against 400.
        feedbackInput.setMaxLength(inputLimit * 2);
        feedbackInput.setLimitText(String.format("已达到输入上限%1d字了哟~", inputLimit));

    }

    /**
     * 初始化头部bar
     */
    private void initTitleBar() {
        setActionBarTitle(getResources().getString(R.string.feedback_title));
        TextView commit = (TextView) getTitleBar().addTextAction(getResources().getString(R.string.feedback_commit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text shows the limit-info toast; text made only of whitespace shows the
                // default toast, and nothing is sent in either case.
                String content = feedbackInput.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    if (StringUtils.isBlank(content)) {
                        UITools.showDefaultToast();
                        return;
                    }
                    // The submit list is a copy, so removing the placeholder leaves the grid's
                    // list intact. For example, [a.jpg, DEFAULT_IMG] yields [a.jpg], and
                    // [DEFAULT_IMG] yields an empty list, which FeedBackManager sends as text
                    // only.
                    ArrayList<String> saveList = new ArrayList<String>();
                    saveList.addAll(imagePaths);
                    saveList.remove(FeedBackImgAdapter.DEFAULT_IMG);

                    loadingDialog.show();
                    // The device lines are prepended to the text. Both callbacks are passed
                    // because FeedBackManager chooses the upload chain or the plain request
                    // depending on the list.
                    feedbackManager.submitWithImages((getDeviceInfo() + content), saveList, new SubmitCallback(), feedbackCallback);
                    // The log upload starts alongside the submission with a fresh random id,
                    // whichever path the submission takes.
                    LogReporter.uploadLog(UUID.randomUUID().toString(), content, 0L, 0L, null);
                } else {
                    UITools.showToast(getResources().getString(R.string.feedback_limit_info));
                }
            }
        });
        commit.setTextColor(getResources().getColor(R.color.CT0));
    }

    /**
     * Builds four labelled lines (brand, model, SDK, release), each ending in a newline, so the
     * user's text starts on its own line after them.
     */
    private String getDeviceInfo() {

        StringBuilder sb = new StringBuilder();

        sb.append("手机品牌:").append(Build.BRAND).append("\n");
        sb.append("手机型号:").append(Build.MODEL).append("\n");
        sb.append("SDK 版本:").append(Build.VERSION.SDK) .append("\n");
        sb.append("系统版本:").append(Build.VERSION.RELEASE).append("\n");

        DLog.debug("FeedBackActivity","FeedBackActivity getDeviceInfo:" + sb.toString());

        return sb.toString();
    }

    /**
     * 初始化图片列表
     */
    private void initImageGrid() {
        // The activity serves as both the click and the long-click listener for every tile.
        imageAdapter = new FeedBackImgAdapter(this, this, this);
        imagePaths = new ArrayList<>();
        // The list starts with just the placeholder, so the grid first shows only the add tile.
        imagePaths.add(FeedBackImgAdapter.DEFAULT_IMG);
        imageAdapter.setData(imagePaths);
        imageGrid.setAdapter(imageAdapter);
    }

    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View v) {
        // The tag is the {item, position} pair set in FeedBackImgAdapter.ViewHolder.bind; only the
        // placeholder tile opens the picker.
        Object[] tag = (Object[]) v.getTag();
        if (tag.length == 2) {
            if (tag[0] != null && tag[0] instanceof String && FeedBackImgAdapter.DEFAULT_IMG == tag[0]) {
                // The size counts the placeholder. With two photos the list size is 3, so 4 - 3 =
                // 1 more may be picked; with three photos the result is 0 and the picker does not
                // open.
                int pickCount = FeedBackImgAdapter.MAX_IMG_PICKER - imagePaths.size();
                if (pickCount > 0) {
                    // Request code 10 is the one matched in onActivityResult.
                    PhotoPickerActivity.showForChoosePicture(this, pickCount, 10);
                }
            }
        }
    }

    /**
     * 处理返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<String> newPath = PhotoPickerActivity.getPictureArray(data);
                if (newPath != null && newPath.size() > 0) {
                    // Inserting at size - 1 puts new photos before the placeholder: [a,
                    // DEFAULT_IMG] plus [b, c] becomes [a, b, c, DEFAULT_IMG].
                    imagePaths.addAll(imagePaths.size() - 1, newPath);
                    imageAdapter.setData(imagePaths);
                }
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        Object[] tag = (Object[]) v.getTag();
        if (tag.length == 2) {
            // Only photo tiles open the delete menu; the placeholder is excluded, and the tile's
            // position is passed on.
            if (tag[1] != null && tag[0] != null && !FeedBackImgAdapter.DEFAULT_IMG.equals(tag[0])) {
                if (tag[1] instanceof Integer) {
                    int position = (int) tag[1];
                    showImageMenu(position);
                }
            }

        }
        // Returning true consumes the long press for every tile, so no click follows it.
        return true;
    }

    private void showImageMenu(final int position) {
        if (operateDialog == null) {
            operateDialog = new OperateDialog(this);
        }

        List<OperateDialog.Menu> menus = new ArrayList<OperateDialog.Menu>();
        OperateDialog.Menu delete = new OperateDialog.Menu();
        delete.title = getString(R.string.delete);
        delete.textColor = 0xFFFF5C50;
        delete.listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the adapter index from the tile's tag, which is the same index in
                // imagePaths because the adapter is given this list.
                imagePaths.remove(position);
                imageAdapter.setData(imagePaths);
            }
        };
        menus.add(delete);

        operateDialog.setMenus(menus, true);
        operateDialog.show();
    }

    /**
     * Receives the outcome of the photo-upload chain; progress and state changes are ignored.
     */
    private class SubmitCallback implements ITaskCallback<ProtocolResponse> {

        @Override
        public void onProgress(Task task, float progress) {

        }

        @Override
        public void onResult(Task task, ProtocolResponse result) {

            // finish is called only while the page is still active, but the success toast is shown
            // either way.
            if (!isFinishing()) {
                loadingDialog.dismiss();
                finish();
            }
            UITools.showToast(getResources().getString(R.string.feedback_success_string));
        }

        @Override
        public void onError(Task task, int errCode, String errMsg) {

            if (!isFinishing()) {
                loadingDialog.dismiss();
            }
            // Falls back to a fixed network-error message when the task reports none.
            if (!TextUtils.isEmpty(errMsg)) {
                UITools.showToast(errMsg);
            } else {
                UITools.showToast("提交失败，请检查网络重试");
            }
        }

        @Override
        public void onStateChanged(Task task, int state) {

        }
    }

    /**
     * Receives the text-only submission result: onResult gets the server's result message, and
     * onCodedResult gets the failure code and message from FeedBackManager.onRequestFailed.
     */
    private UIManagerCallback<String> feedbackCallback = new UIManagerCallback<String>(this) {
        @Override
        protected void onResult(int requestCode, RequestType type, String data, Object... extra) {
            UITools.showToast(getResources().getString(R.string.feedback_success_string));
            finish();
        }

        @Override
        protected void onCodedResult(int requestCode, RequestType type, int code, String message, Object... extra) {
            if (!isFinishing()) {
                loadingDialog.dismiss();
            }
            UITools.showToast(message);
        }
    };
}
