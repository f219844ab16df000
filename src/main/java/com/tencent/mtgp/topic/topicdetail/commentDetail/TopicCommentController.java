/*
 * Shows the comment's content through the base content controller. The praise list is always
 * hidden, and praise taps go to the topic comment manager together with the topic id and the list
 * position.
 */
package com.tencent.mtgp.topic.topicdetail.commentDetail;

import android.view.View;

import com.tencent.mtgp.topic.R;
import com.tencent.mtgp.topic.topicdetail.data.VideoTopicInfo;
import com.tencent.mtgp.topic.topicdetail.manager.TopicCommentManager;
import com.lanvevan.appfeeds.feeddetail.base.commentdetail.BaseCommentContentController;
import com.lanvevan.appfeeds.feeddetail.data.CommentData;

public class TopicCommentController extends BaseCommentContentController {

    private TopicCommentManager commentManager;

    private VideoTopicInfo topicInfo;

    private int pos;

    public TopicCommentController(long commentId, CommentData commentData, VideoTopicInfo topicInfo, int pos) {
        super(commentId, commentData);
        this.topicInfo = topicInfo;
        this.pos = pos;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Created in onCreate, so onPraiseChanged relies on onCreate having run.
        commentManager = new TopicCommentManager(getActivity());
    }

    @Override
    protected void bindPraiseUsers(CommentData commentData) {
        //话题评论详情页中始终隐藏点赞布局
        praiseLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onPraiseChanged(long commentId, boolean isPraised) {
        // The request value and icon come from commentData.isTop, not from the isPraised argument:
        // isTop true sends 0 and shows the gray icon, and false sends 1 and shows the red icon.
        if (commentData != null && topicInfo != null) {
            if (commentData.isTop) {
                commentManager.operateReply(topicInfo.topicId, commentData.commentId, 1,
                        0, pos, null);
                praiseIcon.setImageResource(R.drawable.ic_feed_like_gray);
            } else {
                commentManager.operateReply(topicInfo.topicId, commentData.commentId, 1,
                        1, pos, null);
                praiseIcon.setImageResource(R.drawable.ic_feed_like_red);
            }
        }
    }
}
