/*
 * Wires the bottom action bar's comment button to a comment input panel. The constructor hands the
 * topic to the bar, registers itself as the bar's comment click listener and builds its own
 * VideoTopicPanelHelper. A click then checks the bar's current picture and asks LoginManager to
 * log in. Only on login success does it open the add-comment panel for the topic and report the
 * click.
 */
package com.tencent.mtgp.topic.topicdetail.helper;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.mtgp.login.LoginListener;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.topic.topicdetail.data.VideoTopicInfo;
import com.tencent.mtgp.topic.topicdetail.widget.BottomActionView;
import com.lanvevan.appfeeds.model.ForumPicture;

public class CommentHelper implements View.OnClickListener {
    private VideoTopicPanelHelper panelHelper;
    private BottomActionView bottomView;
    private VideoTopicInfo topicInfo;
    private Activity activity;

    public CommentHelper(BottomActionView bottomView, @NonNull VideoTopicInfo topicInfo, Activity activity,
                         RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        this.topicInfo = topicInfo;
        this.bottomView = bottomView;
        this.activity = activity;

        if (bottomView != null) {
            this.bottomView.setData(this.topicInfo);
            this.bottomView.setCommentOnClickListener(this);
        }
        // The panel helper is created even when bottomView is null, so getPanelHelper returns a
        // non-null helper after construction.
        initPanelHelper(activity, recyclerView, adapter);
    }

    public VideoTopicPanelHelper getPanelHelper() {
        return panelHelper;
    }

    private void initPanelHelper(Activity activity, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        panelHelper = new VideoTopicPanelHelper(activity, recyclerView, adapter);
    }

    @Override
    public void onClick(View v) {
        if (activity == null || bottomView == null) {
            return;
        }
        final ForumPicture forumPicture = bottomView.getForumPicture();
        // 仅在无图片或图片标记为0时允许评论
        if (forumPicture != null
                && forumPicture.flags != 0) {
            return;
        }
        // Opening the panel and the report both wait for the login callback; onLoginFailure is
        // empty, so a failed login triggers nothing.
        LoginManager.getInstance().login(activity, new LoginListener() {
            @Override
            public void onLoginSuccess() {
                if (topicInfo == null || panelHelper == null) {
                    return;
                }
                panelHelper.showAddCommentPanel(topicInfo.topicId);
                // Reports through the appfeeds ReportHelper, not the same-named helper in this
                // package.
                com.lanvevan.appfeeds.feeddetail.helper.ReportHelper.reportEvent(activity,
                        "BOTTOM_COMMENT_BUTTON_CLICK", topicInfo.gameId, topicInfo.topicId);
            }

            @Override
            public void onLoginFailure() {

            }
        });
    }
}
