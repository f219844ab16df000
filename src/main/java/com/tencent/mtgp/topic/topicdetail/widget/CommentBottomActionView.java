/*
 * Bottom action bar for a single comment on a topic. bindComment stores the comment, the topic id
 * and the list position, and sets the heart icon from the comment's isTop flag. A tap on the
 * praise area requires login, then sends a like or unlike through a TopicCommentManager, switches
 * the icon and plays an animation. Taps on the comment area are handled by whatever listener the
 * caller passes to setCommentClickListener.
 */
package com.tencent.mtgp.topic.topicdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.login.LoginListener;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.topic.R;
import com.tencent.mtgp.topic.topicdetail.manager.TopicCommentManager;
import com.lanvevan.appfeeds.feeddetail.data.CommentData;
import com.lanvevan.appfeeds.feeddetail.widget.BaseActionView;
import com.lanvevan.appfeeds.util.PraiseAnimHelper;

public class CommentBottomActionView extends BaseActionView implements UIRequester {
    private TopicCommentManager commentManager;
    private CommentData commentData;
    private long topicId;
    /**
     * List index received by bindComment and passed unchanged to operateReply.
     */
    private int position;

    public CommentBottomActionView(Context context) {
        super(context);
        initViews();
    }

    public CommentBottomActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CommentBottomActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        commentManager = new TopicCommentManager(getContext());
        praiseLayout.setOnClickListener(this);
    }

    /**
     * The given listener replaces any earlier one on the comment area. This view does not handle
     * comment taps itself.
     */
    public void setCommentClickListener(OnClickListener listener) {
        commentLayout.setOnClickListener(listener);
    }

    @Override
    protected void onActionClick(View view) {
        // Every tap starts the login flow here, with no picture check as in BottomActionView.
        LoginManager.getInstance().login(getContext(), new LoginListener() {
            @Override
            public void onLoginSuccess() {
                if (commentData != null) {
                    // 0 cancels the like, 1 likes the comment
                    if (commentData.isTop) {
                        commentManager.operateReply(topicId, commentData.commentId, 1, 0, position, null);
                        praiseHeartImage.setImageResource(R.drawable.ic_feed_like_gray);
                    } else {
                        commentManager.operateReply(topicId, commentData.commentId, 1, 1, position, null);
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
     * Must be called before a tap for any request to go out. A null comment clears the stored one,
     * so taps do nothing, and it leaves the icon as it was.
     */
    public void bindComment(CommentData commentData, long topicId, int position) {
        this.topicId = topicId;
        this.commentData = commentData;
        this.position = position;
        if (commentData != null) {
            if (commentData.isTop) {
                praiseHeartImage.setImageResource(R.drawable.ic_feed_like_red);
            } else {
                praiseHeartImage.setImageResource(R.drawable.ic_feed_like_gray);
            }
        }
    }

    @Override
    public boolean isFinishing() {
        // When the host context is not a UIRequester this reports finishing, the opposite default
        // to BottomActionView.
        return (getContext() instanceof UIRequester) ? ((UIRequester) getContext()).isFinishing() : true;
    }
}
