/*
 * Shows and toggles the current user's praise on one comment, and opens the reply panel for it.
 * updateData stores the comment and its topic and paints the heart. A throttled praise click asks
 * for login, sends the change through FeedCommentManager and repaints the heart at once.
 * praiseCallback then updates the count, the praise user list and isPraised on the shared
 * CommentData, repaints, and tells the listener; on failure it restores the heart from the
 * unchanged state.
 */
package com.lanvevan.appfeeds.feeddetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.bible.utils.UITools;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.login.LoginListener;
import com.tencent.mtgp.login.LoginManager;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.feeddetail.data.CommentData;
import com.lanvevan.appfeeds.feeddetail.data.CommentUserInfo;
import com.lanvevan.appfeeds.feeddetail.helper.FeedFloatCommentPanelHelper;
import com.lanvevan.appfeeds.feeddetail.manager.FeedCommentManager;
import com.lanvevan.appfeeds.model.Topic;
import com.lanvevan.appfeeds.util.PraiseAnimHelper;

import java.util.ArrayList;

/**
 * Praise and reply bar for a single comment: isPraised is this user's praise state and praiseCount
 * the praise count.
 */
public class CommentActionView extends BaseActionView implements UIRequester {

    /**
     * Must be set through setCommentPanelHelper before a reply is sent, because sendReply calls it
     * without a null check.
     */
    private FeedFloatCommentPanelHelper commentPanelHelper;

    private FeedCommentManager commentManager;
    private CommentData commentData;
    private Topic topic;

    /**
     * Optional; it is notified after each successful praise change.
     */
    private OnActionViewChangeListener actionViewChangeListener;

    public CommentActionView(Context context) {
        super(context);
        initListeners();
    }

    public CommentActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public CommentActionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListeners();
    }

    /**
     * Runs after the field initializers, so replyClickListener and praiseCallback already exist
     * when used here. Praise clicks go through the inherited throttled onClick; reply clicks do
     * not.
     */
    private void initListeners() {
        commentManager = new FeedCommentManager(getContext());

        praiseLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(replyClickListener);
    }

    /**
     * praiseCallback is created with this view as its requester. This method answers for it by
     * asking the hosting context when that context is a UIRequester, and returns false otherwise.
     */
    @Override
    public boolean isFinishing() {
        if (getContext() instanceof UIRequester) {
            return ((UIRequester) getContext()).isFinishing();
        }
        return false;
    }

    @Override
    protected void onActionClick(View v) {
        // Nothing happens until login succeeds, and a failed login does nothing.
        LoginManager.login(getContext(), new LoginListener() {
            @Override
            public void onLoginSuccess() {
                if (commentData != null) {
                    // Sends 2 when the comment is already praised and 1 otherwise, and flips the
                    // heart before the reply arrives. isPraised itself stays unchanged until
                    // praiseCallback succeeds.
                    if (commentData.isPraised) {
                        commentManager.praiseComment(commentData.commentId, 2, -1, praiseCallback);
                        praiseHeartImage.setImageResource(R.drawable.ic_feed_like_gray);
                    } else {
                        commentManager.praiseComment(commentData.commentId, 1, -1, praiseCallback);
                        praiseHeartImage.setImageResource(R.drawable.ic_feed_like_red);
                    }
                    PraiseAnimHelper.playPraiseAnimation(praiseHeartImage);
                }
            }

            @Override
            public void onLoginFailure() {
            }
        });
    }

    /**
     * Relies on commentData.isPraised still holding the state from before the request: a praised
     * comment loses one from praiseCount, an unpraised one gains one, and only then is isPraised
     * inverted. For example, isPraised false with praiseCount 3 becomes true with 4.
     */
    private UIManagerCallback praiseCallback = new UIManagerCallback(this) {
        @Override
        protected void onResult(int requestId, RequestType type, Object response,
                                Object... result) {
            if (commentData != null) {
                if (commentData.isPraised) {
                    commentData.praiseCount--;
                    // The praise user list holds the topic author only when the current user is that
                    // author, so it is cleared on unpraise and set on praise.
                    if (topic != null && topic.base.userInfo != null && topic.base.userInfo.userId == LoginManager
                            .getInstance().getCurrentUserId()) {
                        if (commentData.praiseUsers != null) {
                            commentData.praiseUsers.clear();
                        }
                    }
                } else {
                    commentData.praiseCount++;
                    if (topic != null && topic.base.userInfo != null && topic.base.userInfo.userId == LoginManager
                            .getInstance().getCurrentUserId()) {
                        if (commentData.praiseUsers == null) {
                            commentData.praiseUsers = new ArrayList<>();
                        }
                        // Clearing before adding keeps the list at exactly the one user built
                        // here.
                        commentData.praiseUsers.clear();
                        CommentUserInfo user = new CommentUserInfo();
                        user.uid = topic.base.userInfo.userId;
                        user.nickName = topic.base.userInfo.nickname;
                        user.avatarUrl = topic.base.userInfo.avatarUrl;
                        user.userType = topic.base.userInfo.userType;
                        user.authTitle = topic.base.userInfo.signature;
                        commentData.praiseUsers.add(user);
                    }
                }
                // Inverted only after the count and user list have been adjusted from the old
                // value.
                commentData.isPraised = !commentData.isPraised;
                // updateData sets only the heart image in this view.
                updateData(commentData, topic);
                if (actionViewChangeListener != null && commentData != null) {
                    // Type 0 is the only type this class sends.
                    actionViewChangeListener.onActionViewChanged(0, commentData.isPraised, commentData);
                }
            }
        }

        @Override
        protected void onCodedResult(int requestId, RequestType type, int errorCode,
                                     String errorMsg, Object... result) {
            super.onCodedResult(requestId, type, errorCode, errorMsg, result);
            // The heart was changed before the request, and isPraised was never flipped on
            // failure, so repainting from it restores the image shown before the click.
            UITools.showToast(errorMsg);
            if (commentData != null) {
                if (commentData.isPraised) {
                    praiseHeartImage.setImageResource(R.drawable.ic_feed_like_red);
                } else {
                    praiseHeartImage.setImageResource(R.drawable.ic_feed_like_gray);
                }
            }
        }
    };

    private OnClickListener replyClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (commentData != null && commentData.author != null) {
                // sendReply adds the reply prefix itself
                sendReply(commentData.author.uid, commentData.commentId, commentData.topicId,
                        commentData.author.nickName, -1, -1);
            }
        }
    };

    public void updateData(CommentData commentData, Topic topic) {
        this.commentData = commentData;
        this.topic = topic;
        if (commentData != null) {
            if (commentData.isPraised) {
                praiseHeartImage.setImageResource(R.drawable.ic_feed_like_red);
            } else {
                praiseHeartImage.setImageResource(R.drawable.ic_feed_like_gray);
            }
        }
    }

    /**
     * Goes through onClick, so the 2000 ms throttle applies to programmatic praises too.
     */
    public void performPraiseClick() {
        onClick(praiseLayout);
    }

    public void setCommentPanelHelper(FeedFloatCommentPanelHelper commentPanelHelper) {
        this.commentPanelHelper = commentPanelHelper;
    }

    public void sendReply(long userId, long commentId, long topicId, String nickName, int commentPos, int subCommentPos) {
        // Opens the sub-comment panel addressed to the given user; the reply click passes -1 for
        // both positions.
        commentPanelHelper.showSubCommentPanel(null, 0, null, 0, userId, commentId, topicId, "回复" + nickName,
                commentPos, subCommentPos, true, true, true, 1);
    }

    public void setOnActionViewChangeListener(OnActionViewChangeListener actionViewChangeListener) {
        this.actionViewChangeListener = actionViewChangeListener;
    }

    public interface OnActionViewChangeListener {
        void onActionViewChanged(int type, boolean isPraised, CommentData commentData);
    }
}
