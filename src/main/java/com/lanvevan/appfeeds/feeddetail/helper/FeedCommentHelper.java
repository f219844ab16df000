/*
 * Connects the topic detail's bottom action view to the floating comment panel and keeps the
 * comment count in step. Clicking the comment button asks LoginManager to log in and, on success,
 * opens the add-comment panel and reports a click event. When the panel reports a sent comment or
 * reply, the helper forwards it to its OnCommentListener, bumps the count in the action view and
 * in topic.extra.commentCount, and tells the TopicViewUpdateListener. decreaseCommentCount does
 * the reverse.
 */
package com.lanvevan.appfeeds.feeddetail.helper;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.mtgp.login.LoginListener;
import com.tencent.mtgp.login.LoginManager;
import com.lanvevan.appfeeds.feeddetail.FeedDetailActivity;
import com.lanvevan.appfeeds.feeddetail.data.CommentData;
import com.lanvevan.appfeeds.feeddetail.widget.TopicDetailActionView;
import com.lanvevan.appfeeds.model.Topic;

public class FeedCommentHelper implements View.OnClickListener
        , FeedFloatCommentPanelHelper.OnCommentListener {

    private TopicDetailActionView actionView;
    private Topic topic;
    private FeedFloatCommentPanelHelper commentPanelHelper;
    private OnCommentListener commentListener;
    private Activity activity;
    private FeedDetailActivity.TopicViewUpdateListener topicViewUpdateListener;

    /**
     * Fills the action view with topic and clickPosition and points its comment button at onClick,
     * then builds the panel helper, which reports back through this object.
     */
    public FeedCommentHelper(TopicDetailActionView actionView
            , @NonNull final Topic topic
            , Activity activity
            , RecyclerView topicDetailRecyclerView
            , RecyclerView.Adapter adapter
            , long clickPosition
            , int threeClickScreenHeight) {
        this.topic = topic;
        this.actionView = actionView;
        this.activity = activity;
        this.actionView.updateData(this.topic, clickPosition);

        actionView.setCommentOnClickListener(this);
        initCommentPanel(activity, topicDetailRecyclerView, adapter,
                clickPosition,
                threeClickScreenHeight
        );
    }

    public void setOnCommentListener(OnCommentListener commentListener) {
        this.commentListener = commentListener;
    }

    public FeedFloatCommentPanelHelper getCommentPanelHelper() {
        return commentPanelHelper;
    }


    /**
     * Updates the same three places as onCommentSuccess, in the other direction;
     * topic.extra.commentCount only changes when topic and extra are present.
     */
    public void decreaseCommentCount() {
        actionView.decreaseCommentCount();
        if (topic != null && topic.extra != null) {
            topic.extra.commentCount--;
        }
        if (topicViewUpdateListener != null) {
            topicViewUpdateListener.onCommentCountChanged(false);
        }
    }

    private void initCommentPanel(Activity topicDetailActivity,
                                  RecyclerView topicDetailRecyclerView,
                                  RecyclerView.Adapter adapter,
                                  long clickPosition,
                                  int threeClickScreenHeight) {
        // clickPosition and threeClickScreenHeight are passed through unchanged.
        commentPanelHelper = new FeedFloatCommentPanelHelper(topicDetailActivity
                , topicDetailRecyclerView
                , adapter
                , 0
                , clickPosition
                , threeClickScreenHeight
        );
        commentPanelHelper.setCommentListener(this);
    }

    /**
     * The topic argument goes to commentListener, but the count change is applied to this helper's
     * own topic field, which the parameter shadows.
     */
    @Override
    public void onCommentSuccess(CommentData commentData, int position, Topic topic) {
        if (commentListener != null) {
            commentListener.onCommentSent(commentData, position, topic);
        }
        actionView.increaseCommentCount();
        if (this.topic != null && this.topic.extra != null) {
            this.topic.extra.commentCount++;
        }
        if (topicViewUpdateListener != null) {
            topicViewUpdateListener.onCommentCountChanged(true);
        }
    }

    @Override
    public void onSubCommentSuccess(CommentData commentData, int position, Topic topic) {
        if (commentListener != null) {
            commentListener.onReplySent(commentData, position, topic);
        }
        actionView.increaseCommentCount();
        if (this.topic != null && this.topic.extra != null) {
            this.topic.extra.commentCount++;
        }
        if (topicViewUpdateListener != null) {
            topicViewUpdateListener.onCommentCountChanged(true);
        }
    }

    @Override
    public void onCommentFailed(int code, String errorMsg) {

    }

    @Override
    public void onClick(View v) {
        // With a null activity the click does nothing.
        if (activity != null) {
            LoginManager.getInstance().login(activity, new LoginListener() {
                @Override
                public void onLoginSuccess() {
                    // Runs only after login succeeds; a failed login leaves the panel closed.
                    commentPanelHelper.showAddCommentPanel(topic);
                    if (topic != null && topic.base != null && topic.extra != null && topic.extra.game != null) {
                        ReportHelper.reportEvent(activity,
                                "BOTTOM_COMMENT_BUTTON_CLICK",
                                topic.extra.game.id, topic.base.topicId);
                    }
                }

                @Override
                public void onLoginFailure() {

                }
            });
        }
    }

    /**
     * Optional; until it is set, count changes skip this notification.
     */
    public void setTopicViewUpdateListener(FeedDetailActivity.TopicViewUpdateListener topicViewUpdateListener) {
        this.topicViewUpdateListener = topicViewUpdateListener;
    }

    /**
     * Receives sent comments and replies before the count is updated.
     */
    public interface OnCommentListener {
        void onCommentSent(CommentData commentData, int position, Topic topic);

        void onReplySent(CommentData commentData, int position, Topic topic);
    }
}
