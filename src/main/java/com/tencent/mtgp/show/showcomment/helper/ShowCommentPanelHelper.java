/*
 * Drives the floating comment input for show feeds and sends its text. Each panel-opening call
 * records the target feed, or a fallback id when there is none, keys the drafts by that id and
 * opens the panel; showReplyPanel then stores the reply target ids. onSendComment publishes either
 * a reply or a top-level comment through CommentCommonManager and shows a loading dialog. On
 * success commentCallback clears the input, hides the panel and removes the drafts; on failure it
 * toasts the error.
 */
package com.tencent.mtgp.show.showcomment.helper;

import android.app.Activity;
import android.view.View;

import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.dialog.LoadingDialog;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.app.base.widget.comment.CommentDraftManger;
import com.tencent.mtgp.show.photoshow.ShowFeedsInfo;
import com.lanvevan.appfeeds.feeddetail.base.manager.CommentCommonManager;
import com.lanvevan.appfeeds.feeddetail.data.CommentData;
import com.lanvevan.appfeeds.feeddetail.helper.BaseFeedFloatPanleHelper;
import com.lanvevan.appfeeds.model.Feed;

public class ShowCommentPanelHelper extends BaseFeedFloatPanleHelper implements UIRequester {
    private ShowFeedsInfo info;
    private long fallbackId;
    /**
     * Only mode 0 makes onSendComment publish anything; any other value does nothing on send.
     */
    private int commentMode = 0;

    /**
     * A send is published as a reply only when both ids are above zero. showAddComment sets them
     * to 0, so it posts a new top-level comment.
     */
    private long replyCommentId ;
    private long replyUserId ;
    private LoadingDialog loadingDialog;
    private CommentCommonManager commentManager;

    private UIManagerCallback<CommentData> commentCallback = new UIManagerCallback<CommentData>(this) {
        @Override
        protected void onRequestSucceed(int from, RequestType what, CommentData result,
                         Object... params) {
            if (result != null) {
                commentView.clearContent();
                commentView.hidePanel();
                // These draft keys mirror those set in showInputPanel: the feed id and the id
                // followed by "url", or the fallback id when no feed info was given.
                if (info != null) {
                    CommentDraftManger.getInstance().removeDraft(String.valueOf(info.feedId));
                    CommentDraftManger.getInstance().removeDraft(info.feedId + "url");
                }else {
                    CommentDraftManger.getInstance().removeDraft(String.valueOf(fallbackId));
                    CommentDraftManger.getInstance().removeDraft(fallbackId + "url");
                }
                loadingDialog.dismiss();
            }
        }

        @Override
        protected void onRequestFailed(int from, RequestType what, int errCode, String errMsg,
                       Object... params) {
            UITools.showToast(errMsg);
            loadingDialog.dismiss();
        }

    };

    public ShowCommentPanelHelper(Activity activity){
        super(activity);
        commentManager = new CommentCommonManager(activity);
        loadingDialog = new LoadingDialog(activity);
    }

    @Override
    protected void initCommentView(Activity activity) {
        commentView = new BaseFeedFloatPanleHelper.FloatCommentView(activity);
        commentView.setMaxLength(60);
        if (commentView.getEditText() != null) {
            commentView.getEditText().setLimitText(String.format("已达到输入上限%1d字了哟~", 30));
        }
    }

    public void showFeedComment(Feed feed){
        // Only a feed with both topic and topic.info is used, and a new ShowFeedsInfo is built
        // holding that feedId and the feed itself.
        if (feed != null && feed.topic != null && feed.topic.info != null){
            ShowFeedsInfo info = new ShowFeedsInfo();
            info.feedId = feed.topic.info.feedId;
            info.feed = feed;
            showAddComment(info);
        }
    }

    public void showAddComment(ShowFeedsInfo info) {
        showReplyPanel(info, 0, 0, "添加新评论");
    }

    /**
     * Opens the panel at position 0 with no parent view, emoji shown, fallback id 0 and comment
     * mode 0. It then stores the reply target for onSendComment to read.
     */
    public void showReplyPanel(ShowFeedsInfo info, long commentId, long userId, String hint) {
        showInputPanel(info, 0, null, 0, 0, hint, true, false, false, 0);
        this.replyCommentId = commentId;
        this.replyUserId = userId;
    }

    public void showInputPanel(ShowFeedsInfo info, int position, View parent, int offset, long
            fallbackId, String hint, boolean showEmoji, boolean disableEmojis, boolean showAt, int
                                       commentMode) {
        if (info != null) {
            setDraftKey(String.valueOf(info.feedId));
            setImageDraftKey(info.feedId + "url");
        } else {
            setDraftKey(String.valueOf(fallbackId));
            setImageDraftKey(fallbackId + "url");
        }
        super.showPanel(position, parent, offset, hint, showEmoji, disableEmojis, showAt);
        // Model 0 is set on the view whatever the commentMode argument is; that argument is kept
        // only in this helper's field.
        commentView.setCommentModel(0);
        this.info = info;
        DLog.debug("ShowCommentPanelHelper", "showInputPanel:" + position);
        this.fallbackId = fallbackId;
        this.commentMode = commentMode;
    }

    @Override
    protected void onSendComment(String content) {
        switch (commentMode) {
            case 0:
                if (commentView instanceof BaseFeedFloatPanleHelper.FloatCommentView) {
                    if (info != null) {
                        loadingDialog.show();
                        if (replyCommentId > 0 && replyUserId > 0) {
                            commentManager.publishReply(info.feedId, replyCommentId, replyUserId, content, commentCallback);
                        } else {
                            commentManager.publishComment(info.feedId, content, "", null, commentCallback);
                        }
                    } else {
                        // With no feed info in mode 0, nothing is sent and only a toast is shown;
                        // the fallback id is not used for publishing.
                        UITools.showToast("答案为空");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isFinishing() {
        // Returns true when the activity is gone or finishing, for the callbacks that are built
        // with this helper as their requester.
        return getActivity() == null || getActivity().isFinishing();
    }
}
