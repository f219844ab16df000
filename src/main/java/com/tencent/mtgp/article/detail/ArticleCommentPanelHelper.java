/*
 * Drives the floating comment input panel of an article detail screen. The show methods pick draft
 * keys from the topic id (or a fallback id), open the panel through the base helper and record
 * which topic, comment and mode the next submission targets. When the base helper calls
 * notifyPublish, inputMode picks either a top-level comment with an optional picture (mode 0) or a
 * reply inside a comment (mode 1), and a loading dialog is shown first. The success callbacks
 * reset and collapse the input, delete both drafts, notify the OnCommentListener, report exposure
 * and dismiss the dialog; the failure callbacks show a toast, report the error and dismiss it. The
 * target fields are shared state written by a show call and read later by notifyPublish and the
 * callbacks, so a show call must come before publishing.
 */
package com.tencent.mtgp.article.detail;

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
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.app.base.dialog.LoadingDialog;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.app.base.widget.comment.CommentDraftManger;
import com.tencent.mtgp.app.base.widget.comment.kpswitch.CommentViewUtil;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishTopicCommentRsp;
import com.tencent.mtgp.statistics.report.IExposureableUI;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.lanvevan.appfeeds.event.EventConstant;
import com.lanvevan.appfeeds.feeddetail.data.CommentData;
import com.lanvevan.appfeeds.feeddetail.helper.BaseFeedFloatPanleHelper;
import com.lanvevan.appfeeds.feeddetail.helper.ReportHelper;
import com.lanvevan.appfeeds.feeddetail.manager.FeedCommentManager;
import com.lanvevan.appfeeds.model.Topic;

/*
    思路：
    该类继承于BaseFeedFloatPanleHelper类，需要重写该类部分接口，主要设置回调和设置view。
    提交时显示loading框，逻辑完成之后在回调中调dismiss方法
    提供评论和提交评论回调

 */
public class ArticleCommentPanelHelper extends BaseFeedFloatPanleHelper implements UIRequester
{
    /**
     * Sends both kinds of publish request; the callback passed with each request receives its
     * result.
     */
    private FeedCommentManager commentManager;
    /**
     * Shown at the start of notifyPublish and dismissed by the callback that finishes the request,
     * or directly when no request is sent.
     */
    private LoadingDialog loadingDialog;

    /**
     * Target of the next submission. The show methods write it, and the callbacks read it to pick
     * draft keys and report properties.
     */
    private Topic topic;
    private long commentId;
    /**
     * Used for the draft keys when topic or its base is null, and passed as the second id of a
     * reply in mode 1.
     */
    private long fallbackTopicId;
    private long replyId;
    private int commentPosition;
    /**
     * Read by notifyPublish: 0 sends a top-level comment, 1 sends a reply inside a comment, and
     * any other value sends nothing.
     */
    private int inputMode = 0;
    private OnCommentListener commentListener;
    private OnChangeCommentTextListener textListener;
    private int sourceType;
    private long algorithmId;
    private int topicType;

    /**
     * pathId is stored as algorithmId and sourceType as topicType; both go into the exposure
     * reports after a successful publish.
     */
    public ArticleCommentPanelHelper(Activity context, RecyclerView rv, RecyclerView.Adapter adapter, int selectionPos, long pathId, int sourceType) {
        super(context, rv, adapter);
        commentManager = new FeedCommentManager(context);
        loadingDialog = new LoadingDialog(context);
        this.algorithmId = pathId;
        this.topicType = sourceType;
    }

    /**
     * 显示新增回复
     * @param topic 回复那条帖子
     */
    public void showAddCommentPanel(Topic topic) {
        // Delegates with pathId 0 and inputMode 0. Without a topic base, the draft keys become "0"
        // and "0url".
        showCommentPanel(topic, 0, null, 0,
                0L, "添加新评论", true, false, false,
                0);
    }


    /**
     * 显示新增回复,带图片的
     * @param topic 回复那条帖子
     * @param showSelectImage 是否有选图
     */
    public void showInputPanel(Topic topic, boolean showSelectImage) {
        // The text draft is keyed by the topic id and the image draft by the same id plus "url";
        // for example, topic id 42 gives "42" and "42url". The success callbacks remove these same
        // keys.
        if (topic != null && topic.base != null) {
            setDraftKey(String.valueOf(topic.base.topicId));
            setDraftKey2(String.valueOf(topic.base.topicId) + "url");
        } else {
            setDraftKey(String.valueOf(0));
            setDraftKey2(String.valueOf(0) + "url");
        }
        // Opens the panel at selection 0 with no anchor and state 0, without scrolling to the
        // input or restoring a draft.
        super.showInputPanel(0, null, 0, "添加新评论，150字以内", true, false, false);
        commentView.setCommentModel(0);
        if (commentView instanceof FloatCommentView) {
            // The image picker is only made visible when requested; otherwise it keeps whatever
            // visibility the view already had.
            if (showSelectImage)
                ((FloatCommentView) commentView).setSelectImgVisibility(View.VISIBLE);
        }
        this.topic = topic;
        DLog.debug("ArticleCommentPanelHelper", "showInputPanel:" + commentPosition);
        // Resetting the fallback id to 0 means that, without a topic base, a successful publish
        // removes the "0" and "0url" drafts.
        this.fallbackTopicId = 0L;
        this.inputMode = 0;
    }
    /**
     * 显示回复
     * @param topic 回复那条帖子
     */
    public void showCommentPanel(Topic topic, int selectionPos, View anchorView, int state, long pathId,
                                 String seedsName, boolean show, boolean scrollToInput, boolean restoreDraft,
                                 int inputMode) {
        if (topic != null && topic.base != null) {
            setDraftKey(String.valueOf(topic.base.topicId));
            setDraftKey2(String.valueOf(topic.base.topicId) + "url");
        } else {
            // With no topic base, pathId keys the drafts, and the callbacks later remove the same
            // keys through fallbackTopicId.
            setDraftKey(String.valueOf(pathId));
            setDraftKey2(String.valueOf(pathId) + "url");
        }
        super.showInputPanel(selectionPos, anchorView, state, seedsName, show, scrollToInput, restoreDraft);
        commentView.setCommentModel(0);
        // On this path the image picker is always shown, whatever its earlier state.
        if (commentView instanceof FloatCommentView) {
            ((FloatCommentView) commentView).setSelectImgVisibility(View.VISIBLE);
        }
        this.topic = topic;
        DLog.debug("ArticleCommentPanelHelper", "showInputPanel:" + selectionPos);
        this.fallbackTopicId = pathId;
        // The caller's mode decides which request notifyPublish sends.
        this.inputMode = inputMode;
    }
    /**
     * 显示楼中楼的回复
     * @param topic 回复那条帖子
     */
    public void showSubCommentPanel(Topic topic, int selectionPos, View anchorView, int state, long commentId,
                                    long pid, long rid, String fromName, int pos, int sourceType, boolean show, boolean scrollToInput,
                                    boolean restoreDraft, int inputMode) {
        if (topic != null && topic.base != null) {
            setDraftKey(String.valueOf(topic.base.topicId));
            setDraftKey2(String.valueOf(topic.base.topicId) + "url");
        } else {
            // Replies without a topic base key their drafts by pid, which is kept as
            // fallbackTopicId for draft removal.
            setDraftKey(String.valueOf(pid));
            setDraftKey2(String.valueOf(pid) + "url");
        }
        super.showInputPanel(selectionPos, anchorView, state, fromName, show, scrollToInput, restoreDraft);
        // Replies inside a comment hide image selection and clear the selected image, so only text is
        // sent on that path.
        if (commentView instanceof FloatCommentView) {
            ((FloatCommentView) commentView).setSelectImgVisibility(View.GONE);
            ((FloatCommentView) commentView).clearSelectedImage();
        }
        commentView.setCommentModel(0);
        this.topic = topic;
        DLog.debug("ArticleCommentPanelHelper", "showInputPanel:" + selectionPos);
        // commentId, pid, rid and pos are all passed to publishReply when inputMode is 1.
        this.commentId = commentId;
        this.fallbackTopicId = pid;
        this.replyId = rid;
        this.inputMode = inputMode;
        this.commentPosition = pos;
        this.sourceType = sourceType;
    }

    /**
     * 发表评论回调
     */
    private class PublishCommentCallback implements ITaskCallback<ProtocolResponse> {

        /**
         * Progress and state updates are ignored; only the result and the error are handled.
         */
        @Override
        public void onProgress(Task task, float progress) {

        }

        @Override
        public void onResult(Task task, ProtocolResponse protocolResponse) {
            // A missing body or missing commentInfo returns before any event, view change or
            // listener call.
            final TPublishTopicCommentRsp rsp = (TPublishTopicCommentRsp) protocolResponse.getBody();
            if (rsp == null || rsp.commentInfo == null) return;
            // The PublishComment event is only posted when the topic has a base, and it is posted
            // before the UI work below is queued.
            if (topic != null && topic.base != null)
                EventCenter
                        .getInstance()
                        .post(new EventConstant.PublishComment(topic.base.topicId, rsp));

            // Converts the response to CommentData, with the comment id taken from rsp.commentId.
            final CommentData comment = FeedCommentManager.toCommentData(rsp.commentInfo, false, rsp.commentId);

            // View changes, draft removal, listener calls and dialog dismissal all run on the UI
            // thread through ThreadPool.
            ThreadPool.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    commentView.resetInput();
                    commentView.collapse();
                    // Removes the same two keys that the show methods set, so a reopened panel
                    // does not restore the sent text or image.
                    if (topic != null && topic.base != null) {
                        CommentDraftManger.getInstance().removeDraft(String.valueOf(topic.base.topicId));
                        CommentDraftManger.getInstance().removeDraft(String.valueOf(topic.base.topicId) + "url");
                    } else {
                        CommentDraftManger.getInstance().removeDraft(String.valueOf(fallbackTopicId));
                        CommentDraftManger.getInstance().removeDraft(String.valueOf(fallbackTopicId) + "url");
                    }
                    if (commentListener != null) {
                        // A top-level comment is always reported at position 0.
                        commentListener.onCommentPublished(comment, 0, topic);
                    }
                    loadingDialog.dismiss();
                }
            });
        }

        @Override
        public void onError(Task task, int errorCode, String msg) {
            // A server message is shown as is; an empty message is replaced with a network-failure
            // text in both the toast and the report.
            if (!TextUtils.isEmpty(msg)) {
                UITools.showToast(msg);
                ReportHelper.reportEventWithReason(getActivity(), "FEED_DETAIL_COMMENT_FAILED", "errorMsg : " + msg + " errorCode : " + errorCode);
            } else {
                UITools.showToast("提交失败，请检查网络重试");
                ReportHelper.reportEventWithReason(getActivity(), "FEED_DETAIL_COMMENT_FAILED", "errorMsg : 提交失败，请检查网络重试 errorCode : " + errorCode);
            }
            loadingDialog.dismiss();
        }

        @Override
        public void onStateChanged(Task task, int state) {

        }
    }

    /**
     * 发表评论的回调
     */
    private UIManagerCallback<CommentData> topCommentCallback = new UIManagerCallback<CommentData>(ArticleCommentPanelHelper.this) {

        // A null result does nothing, so the input, the drafts and the dialog are left unchanged.
        @Override
        protected void onResult(int request, RequestType type, CommentData commentData, Object... extras) {
            if (commentData != null) {
                commentView.resetInput();
                commentView.collapse();
                if (topic != null && topic.base != null) {
                    CommentDraftManger.getInstance().removeDraft(String.valueOf(topic.base.topicId));
                    CommentDraftManger.getInstance().removeDraft(String.valueOf(topic.base.topicId) + "url");
                } else {
                    CommentDraftManger.getInstance().removeDraft(String.valueOf(fallbackTopicId));
                    CommentDraftManger.getInstance().removeDraft(String.valueOf(fallbackTopicId) + "url");
                }

                if (commentListener != null) {
                    // The listener gets the new comment at position 0 together with the current
                    // topic.
                    commentListener.onCommentPublished(commentData, 0, topic);
                }

                // Exposure is only reported when the activity is a CommonControlActivity, which is
                // cast to IExposureableUI, and it carries the topic, algorithm, topic type and
                // comment ids.
                if (getActivity() instanceof CommonControlActivity) {
                    ReportManager.getUserBehaviorReportAgent().startExposureWithProperties((IExposureableUI) getActivity(), "COMMENT",
                            ReportManager.PropertiesBuilder.create()
                                    .putLong("topic_id", topic.base.topicId)
                                    .putLong("algorithm_id", ArticleCommentPanelHelper.this.algorithmId)
                                    .putInt("topic_type", ArticleCommentPanelHelper.this.topicType)
                                    .putLong("comment_id", commentData.commentId)
                                    .build()
                    );
                }

                loadingDialog.dismiss();
            }

        }

        @Override
        protected void onCodedResult(int request, RequestType type, int code, String msg, Object... extras) {
            // The failure toast, the error report, the listener notification and the dialog
            // dismissal happen in the same order in both callbacks.
            UITools.showToast(msg);
            ReportHelper.reportEventWithReason(getActivity(), "FEED_DETAIL_COMMENT_FAILED", "errorMsg : " + msg + " errorCode : " + code);
            if (commentListener != null)
                commentListener.onCommentError(code, msg);
            loadingDialog.dismiss();
        }

    };

    /**
     * 选图返回后重新打开输入面板，并把图片放进评论框
     */
    public void addImage(String path) {
        // Reopening through showInputPanel resets inputMode to 0 and fallbackTopicId to 0, so a
        // picked image always belongs to a top-level comment.
        showInputPanel(topic, true);
        if (commentView instanceof FloatCommentView) {
            ((FloatCommentView) commentView).showImage(path);
        }
    }

    /**
     * 错误信息回复
     */
    public void showCommentError(String errorMsg) {
        // Reopens with the base helper's stored selection and anchor, scrolling to the input and
        // restoring the draft, and then restoreDraft puts errorMsg into the editor.
        showInputPanel(selectionPos, anchorView, 0, "", true, true, true);
        if (commentView instanceof FloatCommentView) {
            ((FloatCommentView) commentView).restoreDraft(errorMsg);
        }
    }
    /*
     * 发表楼中楼的回调
     */
    private UIManagerCallback<CommentData> subCommentCallback = new UIManagerCallback<CommentData>(ArticleCommentPanelHelper.this) {

        @Override
        protected void onResult(int request, RequestType type, CommentData commentData, Object... extras) {

            // As with top-level comments, a null result leaves the panel and the dialog unchanged.
            if (commentData != null) {
                commentView.resetInput();
                commentView.collapse();
                if (topic != null && topic.base != null) {
                    CommentDraftManger.getInstance().removeDraft(String.valueOf(topic.base.topicId));
                    CommentDraftManger.getInstance().removeDraft(String.valueOf(topic.base.topicId) + "url");
                } else {
                    CommentDraftManger.getInstance().removeDraft(String.valueOf(fallbackTopicId));
                    CommentDraftManger.getInstance().removeDraft(String.valueOf(fallbackTopicId) + "url");
                }

                if (commentListener != null) {
                    // The position comes from the request's "comment_position" extra and is
                    // unboxed from Integer. The listener is only called when extras[0] is a
                    // LazyProtocolRequest.
                    if (extras != null && extras[0] != null && extras[0] instanceof LazyProtocolRequest) {
                        LazyProtocolRequest lazyProtocolRequest = (LazyProtocolRequest) extras[0];
                        if (lazyProtocolRequest != null)
                            commentListener.onSubCommentPublished(commentData, (Integer) lazyProtocolRequest.getExtra("comment_position"), topic);
                    }
                }

                // Unlike the top-level callback, this one also requires a topic with a base, and
                // it reports commentData.topicId as the sub-comment id.
                if (getActivity() instanceof CommonControlActivity && topic != null && topic.base != null) {
                        ReportManager.getUserBehaviorReportAgent().startExposureWithProperties((IExposureableUI) getActivity(), "SUB_COMMENT",
                                    ReportManager.PropertiesBuilder.create()
                                            .putLong("topic_id", topic.base.topicId)
                                            .putLong("algorithm_id", ArticleCommentPanelHelper.this.algorithmId)
                                            .putInt("topic_type", ArticleCommentPanelHelper.this.topicType)
                                            .putLong("comment_id", commentData.commentId)
                                            .putLong("sub_comment_id", commentData.topicId)
                                            .build()
                        );
                }
                // The dialog is dismissed last, after the listener call and the report.
                loadingDialog.dismiss();
            }

        }

        @Override
        protected void onCodedResult(int request, RequestType type, int code, String msg, Object... extras) {
            UITools.showToast(msg);
            ReportHelper.reportEventWithReason(getActivity(), "FEED_DETAIL_COMMENT_FAILED", "errorMsg : " + msg + " errorCode : " + code);
            if (commentListener != null)
                commentListener.onCommentError(code, msg);
            loadingDialog.dismiss();
        }

    };

    /**
     * 提交评论调用此方法
     */
    @Override
    protected void notifyPublish(String content) {
        // The dialog is shown before the request is sent; the request's callbacks dismiss it when
        // it finishes.
        loadingDialog.show();
        switch (inputMode) {
            case 0:
                // Mode 0 only sends when the view is a FloatCommentView, because the image URL
                // comes from that view.
                if(commentView instanceof BaseFeedFloatPanleHelper.FloatCommentView) {
                    // A top-level comment is only sent when a topic with a base is present.
                    // Otherwise no callback runs, so the loading dialog is dismissed here.
                    if (topic != null && topic.base != null) {
                        commentManager.publishCommentWithPicture(topic.base.topicId, content,
                                ((BaseFeedFloatPanleHelper.FloatCommentView) commentView).getImageContentUrl(),
                                new PublishCommentCallback(), topCommentCallback);
                    } else {
                        loadingDialog.dismiss();
                    }
                }
                // The text listener is told the text is now empty, whether or not a request was
                // sent.
                if (textListener != null) {
                    textListener.onCommentTextChanged("");
                }
                break;
            case 1:
                // tid becomes -1 when there is no topic base; the reply is still sent, with
                // fallbackTopicId as its second id.
                long tid = topic != null && topic.base != null ? topic.base.topicId : -1L;
                commentManager.publishReply(tid, fallbackTopicId, content, commentId, replyId, commentPosition, subCommentCallback);
                break;
        }

    }

    /**
     * After the base collapse, mode 0 passes the unsent editor text to the text listener; replies
     * pass nothing.
     */
    @Override
    public void onPanelCollapsed() {
        super.onPanelCollapsed();
        if (textListener != null && inputMode == 0
                && commentView.getCommentPanel().getEditText().getText() != null) {
            textListener.onCommentTextChanged(commentView.getCommentPanel().getEditText().getText().toString());
        }
    }

    @Override
    protected void onSelectImageClick() {
        super.onSelectImageClick();
        if (topic != null && topic.base != null && topic.extra != null && topic.extra.game != null) {
            ReportHelper.reportEvent(getActivity(), "COMMENT_INSERT_PIC_CLICK", topic.extra.game.id, topic.base.topicId);
        }
    }

    @Override
    protected void collapsePanel() {
        // While the soft keyboard is up, collapsing only hides the keyboard and calls
        // onPanelCollapsed directly, and the base collapse is skipped.
        if (isSoftInputShowing()) {
            Tools.hideSoftInput(getActivity(), commentView);
            onPanelCollapsed();
        } else {
            super.collapsePanel();
        }
    }

    @Override
    protected void hidePanel() {
        // Hiding is skipped while the soft keyboard is showing, so the panel stays open with the
        // keyboard.
        if (!isSoftInputShowing()) {
            super.hidePanel();
        }
    }

    @Override
    public boolean isFinishing() {
        // Counts as finishing when there is no activity or the activity is finishing.
        return getActivity() == null || getActivity().isFinishing();
    }

    private boolean isSoftInputShowing() {
        return CommentViewUtil.isSoftInputShowing(getActivity());
    }

    /**
     * Receives the editor's current text on collapse, or an empty string after a top-level comment
     * is sent.
     */
    public interface OnChangeCommentTextListener {

        void onCommentTextChanged(String text);

    }

    public void setCommentListener(OnCommentListener commentListener) {
        this.commentListener = commentListener;
    }

    /**
     * Callbacks for top-level results, reply results with their position in the list, and coded
     * errors.
     */
    public interface OnCommentListener {
        void onCommentError(int code, String msg);
        void onCommentPublished(CommentData commentData, int pos, Topic topic);
        void onSubCommentPublished(CommentData commentData, int pos, Topic topic);
    }

    public void setChangeCommentTextListener(OnChangeCommentTextListener listener) {
        this.textListener = listener;
    }

}
