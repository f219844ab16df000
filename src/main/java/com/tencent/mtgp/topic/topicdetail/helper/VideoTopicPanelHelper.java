/*
 * Drives the floating comment input panel of a topic or feed detail screen and turns submitted
 * text into either a top-level comment or a sub-reply. The show methods store ids and an input
 * mode in fields and set the draft keys. notifyPublish later reads those fields to choose the
 * request, so a show call has to come before a publish. The three request callbacks share one
 * cleanup: reset and collapse the comment view, delete the draft pair for the current key, and
 * dismiss the loading dialog that publishing opened. Failures show a toast and report a failure
 * event carrying the message and the code.
 */
package com.tencent.mtgp.topic.topicdetail.helper;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.task.ITaskCallback;
import com.tencent.bible.task.Task;
import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.app.base.dialog.LoadingDialog;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.app.base.widget.comment.CommentDraftManger;
import com.tencent.mtgp.app.base.widget.comment.kpswitch.CommentViewUtil;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumPublishReplyRsp;
import com.tencent.mtgp.topic.topicdetail.event.EventConstant;
import com.tencent.mtgp.topic.topicdetail.manager.TopicCommentManager;
import com.tencent.mtgp.topic.topicdetail.manager.TopicDetailManager;
import com.lanvevan.appfeeds.feeddetail.data.CommentData;
import com.lanvevan.appfeeds.feeddetail.helper.BaseFeedFloatPanleHelper;

public class VideoTopicPanelHelper extends BaseFeedFloatPanleHelper implements UIRequester {
    private TopicCommentManager commentManager;
    /**
     * Picks the request in notifyPublish: 0 means a top-level comment and 1 means a sub-reply. The
     * show methods overwrite it on every call.
     */
    private int inputMode = 0;
    private long topicId;
    private long parentId;
    private long extraId;
    private int subType, flag;
    private long feedId;
    private long sourceId;
    private LoadingDialog loadingDialog;

    public VideoTopicPanelHelper(Activity activity) {
        super(activity);
        init();
    }

    public VideoTopicPanelHelper(Activity activity, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        super(activity, recyclerView, adapter);
        init();
    }

    /**
     * Runs after the superclass constructor and after the field initializers, so both managers
     * exist before any panel can be shown.
     */
    private void init() {
        commentManager = new TopicCommentManager(getActivity());
        loadingDialog = new LoadingDialog(getActivity());
    }

    @Override
    protected void notifyPublish(String commentContent) {
        // The dialog opens before the request is chosen. Only the callbacks dismiss it, so each
        // path that sends a request must end in one of them.
        loadingDialog.show();
        switch (inputMode) {
            case 0:
                if (commentView instanceof FloatCommentView) {
                    // Only a FloatCommentView supplies an image URL, so a top-level comment is
                    // sent only when the view is that type. Both the task callback and
                    // addCommentCallback are handed over.
                    commentManager.publishComment(2, feedId, commentContent, ((FloatCommentView) commentView).getImageContentUrl(),
                            new CommentSubmitCallback(), addCommentCallback);
                }
                break;
            case 1:
                // Sub-replies use the ids stored by showInputPanelWithIds. They carry no image,
                // which matches that method hiding the image picker.
                commentManager.publishSubReply(commentContent, feedId, topicId, parentId, subType, extraId,
                        replyCallback);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isFinishing() {
        return getActivity() == null || getActivity().isFinishing();
    }

    /**
     * 发表一级评论回调
     */
    private UIManagerCallback<Object> addCommentCallback = new UIManagerCallback<Object>(getRequester()) {

        @Override
        protected void onResult(int requestId, RequestType requestType, Object object, Object... contentArgs) {
            if (commentView != null) {
                commentView.resetInput();
                commentView.collapse();
            }
            // Uses the same key rule as the show methods, feedId when it is positive and topicId
            // otherwise, so the draft that was saved is the one removed. For example, feedId 42
            // clears "42" and "42url".
            if (feedId > 0) {
                CommentDraftManger.getInstance().removeDraft(String.valueOf(feedId));
                CommentDraftManger.getInstance().removeDraft(String.valueOf(feedId) + "url");
            } else {
                CommentDraftManger.getInstance().removeDraft(String.valueOf(topicId));
                CommentDraftManger.getInstance().removeDraft(String.valueOf(topicId) + "url");
            }

            loadingDialog.dismiss();

        }

        @Override
        protected void onCodedResult(int requestId, RequestType requestType, int errorCode, String errorMsg, Object... contentArgs) {
            // The failure path leaves the input and the draft in place, so the user can retry the
            // same text.
            UITools.showToast(errorMsg);
            com.lanvevan.appfeeds.feeddetail.helper.ReportHelper.reportEventWithReason(getActivity(), "FEED_DETAIL_COMMENT_FAILED", "errorMsg : " + errorMsg + " errorCode : " + errorCode);
            loadingDialog.dismiss();
        }
    };
    /**
     * 发表二级回复回调
     */
    private UIManagerCallback<Object> replyCallback = new UIManagerCallback<Object>(getRequester()) {

        // Success handling for sub-replies is identical to addCommentCallback, with the same view
        // reset, draft removal and dialog dismissal.
        @Override
        protected void onResult(int requestId, RequestType requestType, Object object, Object... contentArgs) {
            if (commentView != null) {
                commentView.resetInput();
                commentView.collapse();
            }
            if (feedId > 0) {
                CommentDraftManger.getInstance().removeDraft(String.valueOf(feedId));
                CommentDraftManger.getInstance().removeDraft(String.valueOf(feedId) + "url");
            } else {
                CommentDraftManger.getInstance().removeDraft(String.valueOf(topicId));
                CommentDraftManger.getInstance().removeDraft(String.valueOf(topicId) + "url");
            }

            loadingDialog.dismiss();

        }

        @Override
        protected void onCodedResult(int requestId, RequestType requestType, int errorCode, String errorMsg, Object... contentArgs) {
            UITools.showToast(errorMsg);
            com.lanvevan.appfeeds.feeddetail.helper.ReportHelper.reportEventWithReason(getActivity(), "FEED_DETAIL_COMMENT_FAILED", "errorMsg : " + errorMsg + " errorCode : " + errorCode);
            loadingDialog.dismiss();
        }
    };

    /**
     * Activity 实现了 UIRequester 时返回 Activity，否则返回自身
     */
    private UIRequester getRequester() {
        Activity activity = getActivity();
        // An instanceof test is false for null, so the result is the activity only when it
        // implements UIRequester. Otherwise the helper itself is returned, and its isFinishing
        // reports true once the activity is gone.
        return activity != null && (activity instanceof UIRequester) ? (UIRequester) activity : this;
    }

    @Override
    protected void collapsePanel() {
        // While the soft keyboard is up, hiding it and calling onPanelCollapsed directly replaces
        // the base collapse.
        if (isKeyboardVisible()) {
            Tools.hideSoftInput(getActivity(), commentView);
            onPanelCollapsed();
        } else {
            super.collapsePanel();
        }
    }

    /**
     * 判断键盘是否显示
     */
    private boolean isKeyboardVisible() {
        return CommentViewUtil.isSoftInputShowing(getActivity());
    }


    public void showAddCommentPanel(long feedId) {
        // A new top-level comment passes topicId 0 and inputMode 0. A non-positive feedId
        // therefore gives the draft keys "0" and "0url".
        showInputPanel(feedId, 0, null, 0, 0, "添加新评论", true, false, false, 0);
    }

    public void showInputWithText(String text) {

        // Opens the panel first so that commentView exists, and then restores the given text into
        // it as a draft.
        showInputPanel(subType, anchorView, 0, "", true, true, true);
        if (commentView instanceof FloatCommentView) {
            ((FloatCommentView) commentView).restoreDraft(text);
        }
    }

    public void showInputPanel(long feedId, int type, View anchorView, int selectIndex, long topicId, String hint, boolean showEmoji, boolean autoPopKeyboard, boolean scrollToInput, int inputMode) {
        // Draft text and the draft image URL are stored under two keys. The second key is the
        // first key with "url" appended.
        if (feedId > 0) {
            setDraftKey(String.valueOf(feedId));
            setDraftKey2(String.valueOf(feedId) + "url");
        } else {
            setDraftKey(String.valueOf(topicId));
            setDraftKey2(String.valueOf(topicId) + "url");
        }
        // The base panel is shown before the ids are stored. The fields matter only when
        // notifyPublish runs later.
        super.showInputPanel(type, anchorView, selectIndex, hint, showEmoji, autoPopKeyboard, scrollToInput);
        commentView.setCommentModel(0);
        if (commentView instanceof FloatCommentView) {
            ((FloatCommentView) commentView).setSelectImgVisibility(View.VISIBLE);
        }
        DLog.debug("VideoTopicPanelHelper", "showInputPanel:" + type);
        this.topicId = topicId;
        this.inputMode = inputMode;
        this.feedId = feedId;

    }

    public void showInputPanelWithIds(long feedId, int selectionPos, View anchorView, int selectIndex, long parentId, long topicId,
                                      long extraId, String hintStr, int subType, int flag, boolean showEmoji, boolean showImg, boolean autoPopKeyboard, int inputMode) {
        if (feedId > 0) {
            setDraftKey(String.valueOf(feedId));
            setDraftKey2(String.valueOf(feedId) + "url");
        } else {
            setDraftKey(String.valueOf(topicId));
            setDraftKey2(String.valueOf(topicId) + "url");
        }
        super.showInputPanel(selectionPos, anchorView, selectIndex, hintStr, showEmoji, showImg, autoPopKeyboard);
        // The reply panel hides the image picker and drops any image already chosen, so a previous
        // top-level draft image does not carry over.
        if (commentView instanceof FloatCommentView) {
            ((FloatCommentView) commentView).setSelectImgVisibility(View.GONE);
            ((FloatCommentView) commentView).clearSelectedImage();
        }
        commentView.setCommentModel(0);
        DLog.debug("VideoTopicPanelHelper", "showInputPanel:" + selectionPos);
        this.parentId = parentId;
        this.topicId = topicId;
        this.extraId = extraId;
        this.inputMode = inputMode;
        this.subType = subType;
        this.flag = flag;
        this.feedId = feedId;
        // selectionPos is kept on the helper as well as passed to the base panel.
        this.selectionPos = selectionPos;

    }

    @Override
    protected void onSelectImageClick() {
        super.onSelectImageClick();
        // Reports the click after the base class has handled the image selection.
        com.lanvevan.appfeeds.feeddetail.helper.ReportHelper.reportEvent(getActivity(), "COMMENT_INSERT_PIC_CLICK", sourceId, feedId);
    }

    private class CommentSubmitCallback implements ITaskCallback<ProtocolResponse> {

        @Override
        public void onProgress(Task task, float progress) {
        }

        @Override
        public void onResult(Task task, ProtocolResponse response) {
            // When the body or its replyInfo is null, no PublishComment event is posted, but the
            // UI cleanup below still runs.
            TForumPublishReplyRsp rsp = (TForumPublishReplyRsp) response.getBody();
            if (rsp != null && rsp.replyInfo != null) {
                CommentData commentData = TopicDetailManager.buildComment(rsp.replyInfo);
                // Other screens learn about the new comment through this event, which is keyed by
                // the feedId in effect when the callback runs.
                EventCenter.getInstance().post(new EventConstant.PublishComment(feedId, commentData));
            }
            // View and dialog work is posted to the UI thread, whichever thread delivers the task
            // result.
            ThreadPool.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commentView != null) {
                        commentView.resetInput();
                        commentView.collapse();
                    }
                    if (feedId > 0) {
                        CommentDraftManger.getInstance().removeDraft(String.valueOf(feedId));
                        CommentDraftManger.getInstance().removeDraft(String.valueOf(feedId) + "url");
                    } else {
                        CommentDraftManger.getInstance().removeDraft(String.valueOf(topicId));
                        CommentDraftManger.getInstance().removeDraft(String.valueOf(topicId) + "url");
                    }

                    loadingDialog.dismiss();
                }
            });

        }

        @Override
        public void onError(Task task, int errorCode, String msg) {
            // A null or empty server message is replaced by a fixed fallback toast, and the same
            // text is used in the report.
            if (!TextUtils.isEmpty(msg)) {
                UITools.showToast(msg);
                com.lanvevan.appfeeds.feeddetail.helper.ReportHelper.reportEventWithReason(getActivity(), "FEED_DETAIL_COMMENT_FAILED", "errorMsg : " + msg + " errorCode : " + errorCode);
            } else {
                UITools.showToast("提交失败，请检查网络重试");
                com.lanvevan.appfeeds.feeddetail.helper.ReportHelper.reportEventWithReason(getActivity(), "FEED_DETAIL_COMMENT_FAILED", "errorMsg : 提交失败，请检查网络重试" + " errorCode : " + errorCode);
            }
            loadingDialog.dismiss();

        }

        @Override
        public void onStateChanged(Task task, int statusID) {

        }
    }

}
