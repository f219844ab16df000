/*
 * Wires the article's bottom bar to comment input and to comment-count bookkeeping. The
 * constructor pushes the topic's id, like count and liked flag into the bottom panel. It makes
 * itself the panel's comment click handler and builds an ArticleCommentPanelHelper that reports
 * back to it. Clicking the comment entry asks for login and then opens the input panel. A
 * published comment or sub-comment is forwarded to the outer listener, raises the topic's comment
 * count and notifies the topic view listener if one is set, and decreaseCommentCount lowers the
 * count the same way.
 */
package com.tencent.mtgp.article.detail;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.mtgp.login.LoginListener;
import com.tencent.mtgp.login.LoginManager;
import com.lanvevan.appfeeds.feeddetail.FeedDetailActivity;
import com.lanvevan.appfeeds.feeddetail.data.CommentData;
import com.lanvevan.appfeeds.feeddetail.helper.FeedCommentHelper;
import com.lanvevan.appfeeds.feeddetail.helper.ReportHelper;
import com.lanvevan.appfeeds.model.Topic;

/**
 * 文章评论，赞帮助类
 */

public class ArticleBottomViewHelper implements View.OnClickListener,ArticleCommentPanelHelper.OnCommentListener {

    public interface OnCommentListener{
    }

    private ArticleCommentPanel commentPanel;

    private ArticleCommentPanelHelper commentPanelHelper;
    /**
     * Outer listener for each published comment or reply; while it is null, forwarding is skipped.
     */
    private FeedCommentHelper.OnCommentListener commentListener;
    /**
     * The topic's extra.commentCount is changed on this object itself rather than on a copy.
     */
    private Topic topic;
    private Activity activity;
    /**
     * Called with true when a comment is added and false when one is removed, and only while it is
     * non-null.
     */
    private FeedDetailActivity.TopicViewUpdateListener topicViewUpdateListener;


    public ArticleBottomViewHelper(ArticleCommentPanel commentPanel, @NonNull Topic topic, Activity activity,
                                   RecyclerView recyclerView, RecyclerView.Adapter adapter, long articleId, int articleContentType) {
        this.topic = topic;
        this.commentPanel = commentPanel;
        this.activity = activity;

        // These defaults (id 0, no likes, not liked) are used when topic, topic.base or
        // topic.extra is null, despite the @NonNull hint.
        long topicId = 0;
        long praiseCount = 0;
        boolean praised = false;

        if (topic != null) {
            if (topic.base != null) {
                topicId = topic.base.topicId;
            }

            if (topic.extra != null) {
                praiseCount = topic.extra.praiseCount;
                praised = topic.extra.praised;
            }
        }
        // articleId goes into the panel's second slot, which the panel stores and passes back on
        // every redraw.
        this.commentPanel.bindData(topicId,articleId,praiseCount,praised);
        commentPanel.setCommentOnClickListener(this);
        // This must run after commentPanel is assigned, because the helper registers that panel as
        // its text-change listener and would otherwise receive null.
        initCommentPanelHelper(activity,recyclerView,adapter,articleId,articleContentType);
    }



    public void setCommentListener(FeedCommentHelper.OnCommentListener commentListener) {
        this.commentListener = commentListener;
    }

    public ArticleCommentPanelHelper getCommentPanelHelper() {
        return commentPanelHelper;
    }

    /**
     * 让评论数－1
     */
    public void decreaseCommentCount() {
        if (topic != null && topic.extra != null) {
            topic.extra.commentCount--;
        }

        if (topicViewUpdateListener != null) {
            // Passes false to tell listeners a comment was removed.
            topicViewUpdateListener.onCommentCountChanged(false);
        }
    }

    private void initCommentPanelHelper(Activity activity, RecyclerView recyclerView, RecyclerView.Adapter adapter,
                                        long bibleArticleId, int articleContentType) {
        // Passes 0 and the article id through unchanged; the helper then routes published comments
        // back to onCommentPublished and onSubCommentPublished.
        commentPanelHelper = new ArticleCommentPanelHelper(activity, recyclerView, adapter, 0,
                bibleArticleId, articleContentType);
        commentPanelHelper.setCommentListener(this);
        commentPanelHelper.setChangeCommentTextListener(commentPanel);
    }

    /**
     * The outer listener is told before the count changes, so it still sees the old commentCount.
     */
    @Override
    public void onCommentPublished(CommentData news, int commentIndex, Topic topic) {
        if (commentListener != null) {
            commentListener.onCommentSent(news, commentIndex, topic);
        }

        if (this.topic != null && this.topic.extra != null) {
            this.topic.extra.commentCount++;
        }

        if (topicViewUpdateListener != null) {
            topicViewUpdateListener.onCommentCountChanged(true);
        }
    }

    @Override
    public void onSubCommentPublished(CommentData news, int commentIndex, Topic topic) {
        if (commentListener != null) {
            commentListener.onReplySent(news,commentIndex,topic);
        }

        // Sub-comments raise the same count as top-level comments, so 3 becomes 4 either way.
        if (this.topic != null && this.topic.extra != null) {
            this.topic.extra.commentCount++;
        }

        if(topicViewUpdateListener != null){
            topicViewUpdateListener.onCommentCountChanged(true);
        }
    }

    /**
     * Errors are ignored: nothing is shown and no count changes.
     */
    @Override
    public void onCommentError(int errorCode, String msg) {

    }

    @Override
    public void onClick(View v) {
        if (null != activity) {
            // The input panel opens only after login succeeds; a failed login does nothing.
            LoginManager.getInstance().login(activity, new LoginListener() {
                @Override
                public void onLoginSuccess() {
                    commentPanelHelper.showInputPanel(topic, false);
                    // The click is reported only when base, extra and game all exist; the panel
                    // has already opened in any case.
                    if (topic != null && topic.base != null && topic.extra != null && topic.extra.game != null) {
                        ReportHelper.reportEvent(activity, "BOTTOM_COMMENT_BUTTON_CLICK", topic.extra.game.id, topic.base.topicId);
                    }
                }

                @Override
                public void onLoginFailure() {

                }
            });
        }
    }

}
