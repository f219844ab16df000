/*
 * Bottom action bar for a video topic. setData stores a VideoTopicInfo and fills in the comment
 * count, the like count and the heart icon. A tap on the praise area, for which this view is the
 * click listener, starts the login flow. On success it sends a like or unlike through a
 * TopicDetailManager, swaps the heart icon, reports the action and plays an animation. The click
 * path reads the same videoInfo field that setData writes, so nothing is sent until setData has
 * supplied a topic with a forum item and user.
 */
package com.tencent.mtgp.topic.topicdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.login.LoginListener;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.topic.R;
import com.tencent.mtgp.topic.topicdetail.data.VideoTopicInfo;
import com.tencent.mtgp.topic.topicdetail.manager.TopicDetailManager;
import com.lanvevan.appfeeds.feeddetail.helper.ReportHelper;
import com.lanvevan.appfeeds.feeddetail.widget.BaseActionView;
import com.lanvevan.appfeeds.model.ForumPicture;
import com.lanvevan.appfeeds.util.PraiseAnimHelper;

public class BottomActionView extends BaseActionView implements UIRequester {
    private TopicDetailManager topicDetailManager;
    /**
     * Last topic passed to setData. It is null until then, and both the display and the click
     * paths check it before use.
     */
    private VideoTopicInfo videoInfo;

    public BottomActionView(Context context) {
        super(context);
        initView();
    }

    public BottomActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BottomActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Only the praise area is wired to this view here.
        praiseLayout.setOnClickListener(this);
        topicDetailManager = new TopicDetailManager();
    }

    @Override
    protected void onActionClick(View view) {
        ForumPicture pic = getForumPicture();
        // The like flow runs only when there is no first picture or its flags field is 0. With a
        // non-zero flags value the tap does nothing.
        if (pic == null || pic.flags == 0) {
            LoginManager.getInstance().login(getContext(), new LoginListener() {
                @Override
                public void onLoginSuccess() {
                    // The request needs the author's userId from forumItem.user. If any link in
                    // the chain is missing, login still happens but no request is sent and the
                    // icon is left alone.
                    if (videoInfo != null && videoInfo.forumItem != null && videoInfo.forumItem.user != null) {
                        // 0 cancels the like, 1 likes the topic
                        if (videoInfo.hasLiked) {
                            topicDetailManager.praiseTopic(videoInfo.topicId, videoInfo.forumItem.user.userId, 0, null);
                            praiseHeartImage.setImageResource(R.drawable.ic_feed_like_gray);
                        } else {
                            topicDetailManager.praiseTopic(videoInfo.topicId, videoInfo.forumItem.user.userId, 1, null);
                            praiseHeartImage.setImageResource(R.drawable.ic_feed_like_red);
                        }
                        // The reported state is the negation of hasLiked. For example, hasLiked
                        // false reports true, meaning a like.
                        ReportHelper.reportPraiseAction(getContext(), "BOTTOM_PRAISE_BUTTON_CLICK", videoInfo.gameId, videoInfo.topicId, !videoInfo.hasLiked);
                        PraiseAnimHelper.playPraiseAnimation(praiseHeartImage);
                    }
                }

                @Override
                public void onLoginFailure() {
                }
            });
        }
    }

    /**
     * Returns the topic's first picture, or null when hasPictures finds none, so callers need no
     * null chain of their own.
     */
    public ForumPicture getForumPicture() {
        if (hasPictures()) {
            return videoInfo.forumItem.pictures.get(0);
        }
        return null;
    }

    public void setData(VideoTopicInfo info) {
        this.videoInfo = info;
        if (videoInfo != null && videoInfo.forumItem != null) {
            // A zero count shows a fixed text label instead of "0". Any other value, for example
            // 12, is shown as "12".
            if (videoInfo.forumItem.replyCount == 0) {
                commentCountText.setText("评论");
            } else {
                commentCountText.setText(String.valueOf(videoInfo.forumItem.replyCount));
            }
            if (videoInfo.forumItem.praiseCount == 0) {
                // Zero likes shows the praise string resource rather than a number.
                praiseCountText.setText(getResources().getText(R.string.praise));
            } else {
                praiseCountText.setText(String.valueOf(videoInfo.forumItem.praiseCount));
            }
            if (videoInfo.hasLiked) {
                praiseHeartImage.setImageResource(R.drawable.ic_feed_like_red);
            } else {
                praiseHeartImage.setImageResource(R.drawable.ic_feed_like_gray);
            }
        }
    }

    /**
     * Sets the like count text from outside this view. Zero shows a fixed literal label, whereas
     * setData takes its label from a string resource.
     */
    public void setPraiseNum(int num) {
        if (num == 0) {
            praiseCountText.setText("赞");
        } else {
            praiseCountText.setText(String.valueOf(num));
        }
    }

    @Override
    public boolean isFinishing() {
        // Defers to the host context when it is a UIRequester. Any other context reports not
        // finishing.
        return (getContext() instanceof UIRequester) ? ((UIRequester) getContext()).isFinishing() : false;
    }

    public boolean hasPictures() {
        // True only when the whole chain down to a non-empty pictures list exists. Null at any
        // step, or an empty list, gives false.
        if (videoInfo != null && videoInfo.forumItem != null && videoInfo.forumItem.pictures != null && videoInfo.forumItem.pictures.size() > 0) {
            return true;
        }
        return false;
    }
}
