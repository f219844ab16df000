/*
 * Drives a floating comment input panel for an answer. showInputPanel binds the draft keys and
 * stores the answer, topic id and comment type. notifyPublish then sends the text through
 * FeedCommentManager, and commentCallback clears the drafts, collapses the input, posts an event
 * and reports exposure once the server returns a comment. The loading dialog is shown before
 * publishing and dismissed in both callback branches once a result arrives. Collapse and hide are
 * overridden so that, while the soft keyboard is up, collapsing only hides the keyboard and hiding
 * is skipped.
 */
package com.tencent.mtgp.quora.answer.helper;

import android.app.Activity;
import android.view.View;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.app.base.dialog.LoadingDialog;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.app.base.widget.comment.CommentDraftManger;
import com.tencent.mtgp.app.base.widget.comment.kpswitch.CommentViewUtil;
import com.tencent.mtgp.quora.answer.EventConstant;
import com.tencent.mtgp.quora.question.data.AnswerData;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.lanvevan.appfeeds.feeddetail.data.CommentData;
import com.lanvevan.appfeeds.feeddetail.helper.BaseFeedFloatPanleHelper;
import com.lanvevan.appfeeds.feeddetail.manager.FeedCommentManager;

public class AnswerCommentPanelHelper extends BaseFeedFloatPanleHelper implements UIRequester {

    /**
     * Reported as algorithm_id with each successful comment exposure; set once in the constructor.
     */
    private long algorithmId;
    /**
     * Holds the commentType argument of showInputPanel, not its inputType argument; notifyPublish
     * publishes only when this is 0.
     */
    private int inputType = 0;
    private OnPanelClose panelCloseListener;
    private long topicId;
    private AnswerData answer;

    private LoadingDialog loadingDialog;

    private FeedCommentManager commentManager;
    /**
     * Receives the publish result; a null comment returns early, before any draft is cleared or
     * the input is reset.
     */
    private UIManagerCallback<CommentData> commentCallback = new UIManagerCallback<CommentData>(this) {
        @Override
        protected void onResult(int requestId, RequestType type, CommentData data, Object... getter) {
            if (data == null) {
                return;
            }
            commentView.resetInput();
            commentView.collapse();
            // These draft keys must mirror the ones set in showInputPanel: the answer id and id
            // plus "url" when an answer exists, otherwise the topic id.
            if (answer != null) {
                CommentDraftManger.getInstance().removeDraft("" + answer.answerId);
                CommentDraftManger.getInstance().removeDraft(String.valueOf(answer.answerId) + "url");
            } else {
                CommentDraftManger.getInstance().removeDraft("" + topicId);
                CommentDraftManger.getInstance().removeDraft(String.valueOf(topicId) + "url");
            }

            if (answer != null) {
                EventCenter.getInstance().post(new EventConstant.CommentAnswer(answer.answerId, data));
                    if (getActivity() instanceof CommonControlActivity) {
                        // Reports the new comment with topic_type 9 and the returned comment id;
                        // only a CommonControlActivity host can report.
                        ReportManager.getUserBehaviorReportAgent().startExposureWithProperties((CommonControlActivity) getActivity(),
                          "COMMENT",
                          ReportManager.PropertiesBuilder.create()
                                .putLong("topic_id", answer.answerId)
                                .putLong("algorithm_id", algorithmId)
                                .putInt("topic_type", 9)
                                .putLong("comment_id", data.commentId)
                                .build());
                    }
            }
            loadingDialog.dismiss();
        }

        @Override
        protected void onCodedResult(int requestId, RequestType type, int code, String message, Object... getter) {
            // On a server error the message is shown as a toast and the loading dialog is closed,
            // leaving the input and drafts untouched.
            UITools.showToast(message);
            loadingDialog.dismiss();
        }
    };

    public AnswerCommentPanelHelper(Activity activity, long algorithmId) {
        super(activity);
        commentManager = new FeedCommentManager(activity);
        this.loadingDialog = new LoadingDialog(activity);
        this.algorithmId = algorithmId;
    }

    public void showNewComment(AnswerData answer) {
        // Opens a plain comment input for the answer: no root view, position or topic id, pasting
        // allowed, emoticons and speech off, and comment type 0 so that notifyPublish will
        // publish.
        showInputPanel(answer, 0, null, 0, 0, "添加新评论", true, false, false, 0);
    }

    public void showInputPanel(AnswerData answer, int inputType, View rootView, int position, long topicId, String hint, boolean canPasteContent, boolean isEmoticonsEnable, boolean isSpeechEnable, int commentType) {
        // Draft keys are set before the base showInputPanel runs, and the answer id wins over
        // topicId when an answer is given; with answer id 42 the keys are "42" and "42url".
        if (answer != null) {
            setDraftKey(String.valueOf(answer.answerId));
            setDraftKey2(String.valueOf(answer.answerId) + "url");
        } else {
            setDraftKey(String.valueOf(topicId));
            setDraftKey2(String.valueOf(topicId) + "url");
        }
        super.showInputPanel(inputType, rootView, position, hint, canPasteContent, isEmoticonsEnable, isSpeechEnable);
        commentView.setCommentModel(0);
        this.answer = answer;
        DLog.debug("AnswerCommentPanelHelper", "showInputPanel:" + inputType);
        this.topicId = topicId;
        this.inputType = commentType;
    }

    @Override
    protected void notifyPublish(String publishContent) {
        // Publishing happens only for comment type 0, only when the view is a FloatCommentView and
        // only with an answer set; other types do nothing.
        switch (inputType) {
            case 0:
                if (commentView instanceof FloatCommentView) {
                    if (answer != null) {
                        loadingDialog.show();
                        // Sends the text for the answer id with empty and null values for the
                        // remaining arguments; the result arrives in commentCallback, which
                        // dismisses the loading dialog.
                        commentManager.publishCommentWithPicture(answer.answerId, publishContent, "", null, commentCallback);
                        // The close listener is told right after the request is sent, without
                        // waiting for the result.
                        if (panelCloseListener != null) {
                            panelCloseListener.onClose();
                        }
                        if (getActivity() instanceof CommonControlActivity) {
                            DLog.debug("AnswerCommentPanelHelper", " reportEvent : COMMENT_ANSWER_CLICK");
                            CommonControlActivity activity = (CommonControlActivity) getActivity();
                            ReportManager.getUserBehaviorReportAgent().startExposureWithProperties(activity,
                              "COMMENT_ANSWER_CLICK", ReportManager.PropertiesBuilder.create()
                                    .putLong("answerId", answer.answerId)
                                    .build());
                        }
                    } else
                        UITools.showToast("答案为空");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void collapsePanel() {
        // While the soft keyboard is up, collapsing only hides it and calls onPanelCollapsed
        // directly instead of running the base collapse.
        if (isCommentInputShown()) {
            Tools.hideSoftInput(getActivity(), commentView);
            onPanelCollapsed();
        } else {
            super.collapsePanel();
        }
    }

    @Override
    protected void hidePanel() {
        // Hiding is ignored while the keyboard is showing, so the panel stays up until the input
        // is dismissed.
        if (!isCommentInputShown()) {
            super.hidePanel();
        }
    }

    @Override
    public void onPanelCollapsed() {
        super.onPanelCollapsed();
        if (panelCloseListener != null) {
            // Hands the text still in the input to the listener, so the caller receives unsent
            // content.
            String cacheText = commentView.getCommentPanel().getEditText().getText().toString();
            panelCloseListener.onClose(cacheText);
        }
    }

    private boolean isCommentInputShown() {
        return CommentViewUtil.isSoftInputShowing(getActivity());
    }


    @Override
    public boolean isFinishing() {
        // A missing activity counts as finishing.
        return getActivity() == null || getActivity().isFinishing();
    }

    public interface OnPanelClose {
        void onClose();

        void onClose(String cacheText);
    }

    public void setPanelCloseListener(OnPanelClose listener) {
        panelCloseListener = listener;
    }

}
