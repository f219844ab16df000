/*
 * Drives a floating comment input on a detail screen, for either a top-level comment or a reply.
 * showCommentPanel or showSubCommentPanel opens the panel and stores the target topic, ids and
 * positions in fields. notifyPublish later reads those fields and picks the request by
 * commentType. When a request succeeds, the handlers reset and collapse the input, delete the two
 * drafts keyed by topic id (or feed id) and its "url" variant, notify the OnCommentListener and
 * dismiss the loading dialog. When it fails, they toast and report the error. A show call must
 * therefore come before publish, since publish has no other source for its targets.
 */
package com.lanvevan.appfeeds.feeddetail.helper;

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
import com.tencent.mtgp.statistics.report.ReportManager;
import com.lanvevan.appfeeds.event.EventConstant;
import com.lanvevan.appfeeds.feeddetail.data.CommentData;
import com.lanvevan.appfeeds.feeddetail.manager.FeedCommentManager;
import com.lanvevan.appfeeds.model.Topic;

/**
 * 详情页的评论板
 */
public class FeedFloatCommentPanelHelper extends BaseFeedFloatPanleHelper implements UIRequester {
    private FeedCommentManager commentManager;
    private LoadingDialog loadingDialog;
    /**
     * 0 selects a top-level comment with an optional picture and 1 selects a reply. Any other
     * value makes notifyPublish send nothing.
     */
    private int commentType = 0;
    /**
     * parentCommentId, targetUid, commentPosition and subCommentPosition are set only by
     * showSubCommentPanel, and only the reply path reads them. Opening a top-level panel does not
     * reset them.
     */
    private long parentCommentId;
    private long feedId;
    private long targetUid;
    private Topic topic;
    private OnCommentListener commentListener;
    private int commentPosition;
    private int subCommentPosition;
    /**
     * algorithmId and topicType are used only as properties of the success exposure reports.
     */
    private long algorithmId;
    private int topicType;

    public FeedFloatCommentPanelHelper(Activity activity, RecyclerView recyclerView, RecyclerView.Adapter mAdapter, int emoticonsHeigth, long algorithmId, int topicType) {
        super(activity, recyclerView, mAdapter);
        commentManager = new FeedCommentManager(activity);
        loadingDialog = new LoadingDialog(activity);
        this.algorithmId = algorithmId;
        this.topicType = topicType;
    }

    /**
     * Opens a top-level panel with position 0, no anchor and feedId 0. With no topic id available,
     * the draft keys become "0" and "0url".
     */
    public void showAddCommentPanel(Topic topic) {
        showCommentPanel(topic, 0, null, 0, 0, "添加新评论", true, false, false,0);
    }

    public void showCommentPanel(Topic topic, int pos, View view, int yOffset, long feedId, String hintString,
                                 boolean isFocus, boolean autoVisiableInputPanel, boolean scollToFocus, int
                                         commentType) {
        // Draft keys prefer the topic id, falling back to feedId. For example, topicId 42 gives
        // "42" for text and "42url" for the image, and the success handlers remove this same pair.
        if(topic!=null&&topic.base!=null){
            setDraftKey(String.valueOf(topic.base.topicId));
            setDraftKey2(String.valueOf(topic.base.topicId)+"url");
        }else {
            setDraftKey(String.valueOf(feedId));
            setDraftKey2(String.valueOf(feedId)+"url");
        }
        super.showInputPanel(pos, view, yOffset, hintString, isFocus, autoVisiableInputPanel, scollToFocus);
        commentView.setCommentModel(0);
        // Image picking is shown for top-level comments. The reply panel hides it.
        if (commentView instanceof FloatCommentView) {
            ((FloatCommentView) commentView).setSelectImgVisibility(View.VISIBLE);
        }
        // These fields are stored after the panel opens, and notifyPublish reads them when the
        // user sends.
        this.topic = topic;
        DLog.debug("FeedFloatCommentPanelHelper", "showInputPanel:" + pos);
        this.feedId = feedId;
        this.commentType = commentType;
    }

    public void showSubCommentPanel(Topic topic, int pos, View view, int yOffset,
                                    long parentCommentId, long feedId, long targetUid, String hintString,
                                    int commentPosition, int subCommentPosition,
                                    boolean isFocus, boolean autoVisiableInputPanel, boolean scollToFocus, int commentType) {
        // Uses the same draft-key choice as showCommentPanel, so a reply and a top-level comment
        // on the same topic share one draft pair.
        if(topic!=null&&topic.base!=null){
            setDraftKey(String.valueOf(topic.base.topicId));
            setDraftKey2(String.valueOf(topic.base.topicId)+"url");
        }else {
            setDraftKey(String.valueOf(feedId));
            setDraftKey2(String.valueOf(feedId)+"url");
        }
        super.showInputPanel(pos, view, yOffset, hintString, isFocus, autoVisiableInputPanel, scollToFocus);
        // clearSelectedImage hides and clears any chosen image once image selection is hidden.
        if (commentView instanceof FloatCommentView) {
            ((FloatCommentView) commentView).setSelectImgVisibility(View.GONE);
            ((FloatCommentView)commentView).clearSelectedImage();
        }
        commentView.setCommentModel(0);
        this.topic = topic;
        DLog.debug("FeedFloatCommentPanelHelper", "showInputPanel:" + pos);
        // All reply targeting is captured here for notifyPublish case 1. commentPosition is also
        // what the manager receives for the reply.
        this.parentCommentId = parentCommentId;
        this.feedId = feedId;
        this.targetUid = targetUid;
        this.commentType = commentType;
        this.commentPosition = commentPosition;
        this.subCommentPosition = subCommentPosition;
    }

    @Override
    protected void notifyPublish(String content) {
        // The dialog is shown before dispatch. Each completion handler dismisses it, and the
        // top-level branch also dismisses it when nothing can be sent.
        loadingDialog.show();
        switch (commentType) {
            case 0: // 提交评论
                // A top-level comment needs the FloatCommentView, for its image URL, and a topic
                // id. Without either, no request is made.
                if (commentView instanceof FloatCommentView && topic != null && topic.base != null) {
                    // Two callbacks go to the manager. PublishCommentCallback gets the raw
                    // protocol response, and commentCallback gets a converted CommentData.
                    commentManager.publishCommentWithPicture(topic.base.topicId, content, ((FloatCommentView) commentView).getImageContentUrl(),
                            new PublishCommentCallback(),
                            commentCallback);
                } else {
                    loadingDialog.dismiss();
                }
                break;
            case 1: // 提交回复
                // A reply is sent even without a topic, using -1 as the target id alongside
                // feedId.
                long targetId = -1;
                if (topic != null && topic.base != null) {
                    targetId = topic.base.topicId;
                }
                commentManager.publishReply(targetId, feedId, content, parentCommentId, targetUid, commentPosition,
                        subCommentCallback);
                break;
            default:
                break;
        }
    }

    /**
     * Reopens the panel at the last selected position and anchor with an empty hint, focused and
     * with input showing. It then gives the image path to restoreDraft.
     */
    public void showImage(String path) {
        showInputPanel(selectionPos, anchorView, 0, "", true, true, true);
        if (commentView instanceof FloatCommentView) {
            ((FloatCommentView) commentView).restoreDraft(path);
        }
    }

    @Override
    protected void onSelectImageClick() {
        super.onSelectImageClick();
        // The click is reported only when both the game id and topic id are reachable.
        if (topic != null && topic.base != null && topic.extra != null && topic.extra.game != null) {
            ReportHelper.reportEvent(getActivity(),"COMMENT_INSERT_PIC_CLICK",topic.extra.game.id,topic.base.topicId);
        }
    }

    /**
     * While the soft keyboard is showing, collapsing only hides it and runs the
     * collapse hook. The base collapse is used only in the other case.
     */
    @Override
    protected void collapsePanel() {
        if (isSoftInputShowing()) {
            Tools.hideSoftInput(getActivity(), commentView);
            onPanelCollapsed();
        } else {
            super.collapsePanel();
        }

    }

    /**
     * While the soft keyboard is showing, hiding is a no-op, so the panel stays attached.
     */
    @Override
    protected void hidePanel() {
        if (!isSoftInputShowing()) {
            super.hidePanel();
        }
    }

    /**
     * Handles the CommentData outcome of a top-level publish.
     */
    private UIManagerCallback<CommentData> commentCallback = new UIManagerCallback<CommentData>(this) {
        @Override
        protected void onResult(int i, RequestType requestType, CommentData commentData, Object... extraDatas) {

            // A null result triggers none of the cleanup below.
            if (commentData != null) {
                commentView.resetInput();
                commentView.collapse();

                if(topic!=null&&topic.base!=null){
                    CommentDraftManger.getInstance().removeDraft(String.valueOf(topic.base.topicId));
                    CommentDraftManger.getInstance().removeDraft(String.valueOf(topic.base.topicId) + "url");
                }else {
                    CommentDraftManger.getInstance().removeDraft(String.valueOf(feedId));
                    CommentDraftManger.getInstance().removeDraft(String.valueOf(feedId) + "url");
                }
                if (commentListener != null) {
                    commentListener.onCommentSuccess(commentData, 0, topic);
                }
                // The "COMMENT" exposure carries topic id, algorithm id, topic type and the new
                // comment id. It is sent only from a CommonControlActivity.
                if(getActivity() instanceof CommonControlActivity){
                    ReportManager.getUserBehaviorReportAgent().startExposureWithProperties((CommonControlActivity)getActivity(),"COMMENT", ReportManager.PropertiesBuilder.create()
                            .putLong("topic_id",topic.base.topicId)
                            .putLong("algorithm_id",algorithmId)
                            .putInt("topic_type",topicType)
                            .putLong("comment_id",commentData.commentId)
                            .build());
                }

                loadingDialog.dismiss();
            }
        }

        @Override
        protected void onCodedResult(int requestId, RequestType requestType, int errCode, String errMsg, Object... extraDatas) {
            // The server message is toasted and reported as a failure with its code. Listeners get
            // the same code and message.
            UITools.showToast(errMsg);
            ReportHelper.reportEventWithReason(getActivity(),"FEED_DETAIL_COMMENT_FAILED","errorMsg : "+errMsg+" errorCode : "+errCode);
            if (commentListener != null) {
                commentListener.onCommentFailed(errCode, errMsg);
            }
            loadingDialog.dismiss();
        }
    };

    /**
     * Handles the CommentData outcome of a reply publish.
     */
    private UIManagerCallback<CommentData> subCommentCallback = new UIManagerCallback<CommentData>(this) {
        @Override
        protected void onResult(int i, RequestType requestType, CommentData commentData, Object... extraDatas) {
            if (commentData != null) {
                commentView.resetInput();
                commentView.collapse();
                if(topic!=null&&topic.base!=null){
                    CommentDraftManger.getInstance().removeDraft(String.valueOf(topic.base.topicId));
                    CommentDraftManger.getInstance().removeDraft(String.valueOf(topic.base.topicId) + "url");
                }else {
                    CommentDraftManger.getInstance().removeDraft(String.valueOf(feedId));
                    CommentDraftManger.getInstance().removeDraft(String.valueOf(feedId) + "url");
                }
                if (commentListener != null) {
                    // The position given to the listener is read from the request's
                    // "comment_position" extra, not the commentPosition field. The listener is
                    // skipped when the first extra is not a LazyProtocolRequest.
                    if (extraDatas != null && extraDatas[0] != null && extraDatas[0] instanceof LazyProtocolRequest) {
                        LazyProtocolRequest request = (LazyProtocolRequest) extraDatas[0];
                        if(request != null){
                            commentListener.onSubCommentSuccess(commentData, (Integer) request.getExtra("comment_position"), topic);
                        }

                    }
                }
                // Unlike the top-level handler, this report checks for the topic first and
                // includes the returned reply id as sub_comment_id.
                if (getActivity() instanceof CommonControlActivity && topic != null && topic.base != null) {
                    ReportManager.getUserBehaviorReportAgent().startExposureWithProperties((CommonControlActivity)getActivity(), "SUB_COMMENT",
                            ReportManager.PropertiesBuilder.create()
                            .putLong("topic_id", topic.base.topicId)
                            .putLong("algorithm_id", algorithmId)
                            .putInt("topic_type", topicType)
                            .putLong("comment_id", commentData.commentId)
                            .putLong("sub_comment_id", commentData.replyId)
                            .build());
                }

                loadingDialog.dismiss();
            }
        }

        @Override
        protected void onCodedResult(int requestId, RequestType requestType, int errCode, String errMsg, Object... extraDatas) {
            UITools.showToast(errMsg);
            ReportHelper.reportEventWithReason(getActivity(),"FEED_DETAIL_COMMENT_FAILED","errorMsg : "+errMsg+" errorCode : "+errCode);
            if (commentListener != null) {
                commentListener.onCommentFailed(errCode, errMsg);
            }
            loadingDialog.dismiss();
        }
    };

    /**
     * Reports finishing when the activity is gone or already finishing.
     */
    @Override
    public boolean isFinishing() {
        return getActivity() == null || getActivity().isFinishing();
    }

    /**
     * Receives the raw response of a top-level publish. Its UI work is posted to the UI thread.
     */
    private class PublishCommentCallback implements ITaskCallback<ProtocolResponse> {

        @Override
        public void onResult(Task task, ProtocolResponse protocolResponse) {

            TPublishTopicCommentRsp rsp = (TPublishTopicCommentRsp) protocolResponse.getBody();
            // A response with no body or no commentInfo returns silently, without dismissing the
            // dialog or clearing drafts.
            if (rsp == null || rsp.commentInfo == null) {
                return;
            }
            if(topic!=null&&topic.base!=null){
                // The event is posted with the topic id and the raw response before any UI update,
                // and only when a topic id exists.
                EventCenter.getInstance().post(new EventConstant.PublishComment(topic.base.topicId, rsp));
            }
            // Converted here so the UI-thread block can hand the listener a CommentData. The
            // listener always gets position 0.
            final CommentData comment = FeedCommentManager.toCommentData(rsp.commentInfo, false,rsp.commentId);
            ThreadPool.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    commentView.resetInput();
                    commentView.collapse();
                    if(topic!=null&&topic.base!=null){
                        CommentDraftManger.getInstance().removeDraft(String.valueOf(topic.base.topicId));
                        CommentDraftManger.getInstance().removeDraft(String.valueOf(topic.base.topicId) + "url");
                    }else {
                        CommentDraftManger.getInstance().removeDraft(String.valueOf(feedId));
                        CommentDraftManger.getInstance().removeDraft(String.valueOf(feedId) + "url");
                    }
                    if (commentListener != null) {
                        commentListener.onCommentSuccess(comment, 0, topic);
                    }

                    loadingDialog.dismiss();
                }
            });

        }

        @Override
        public void onError(Task task, int errorCode, String msg) {
            // An empty message falls back to a fixed "check network and retry" text, used both for
            // the toast and in the reported reason.
            if (!TextUtils.isEmpty(msg)) {
                UITools.showToast(msg);
                ReportHelper.reportEventWithReason(getActivity(),"FEED_DETAIL_COMMENT_FAILED","errorMsg : "+msg+" errorCode : "+errorCode);
            } else {
                UITools.showToast("提交失败，请检查网络重试");
                ReportHelper.reportEventWithReason(getActivity(),"FEED_DETAIL_COMMENT_FAILED","errorMsg : 提交失败，请检查网络重试"+" errorCode : "+errorCode);
            }
            loadingDialog.dismiss();
        }

        @Override
        public void onStateChanged(Task task, int newState) {

        }

        @Override
        public void onProgress(Task task, float progress) {

        }
    }

    /**
     * Queries keyboard visibility for the activity. collapsePanel and hidePanel branch on it.
     */
    private boolean isSoftInputShowing() {
        return CommentViewUtil.isSoftInputShowing(getActivity());
    }


    public void setCommentListener(OnCommentListener commentListener) {
        this.commentListener = commentListener;

    }

    /**
     * onCommentSuccess always receives position 0 from this class. onSubCommentSuccess receives
     * the request's comment_position.
     */
    public interface OnCommentListener {
        void onCommentSuccess(CommentData commentData, int position, Topic topic);

        void onSubCommentSuccess(CommentData commentData, int position, Topic topic);

        void onCommentFailed(int errCode, String errMsg);
    }
}
