package com.tencent.mtgp.topic;

import android.app.Activity;
import android.widget.EditText;

import com.tencent.mtgp.forum.ForumScreens;
import com.tencent.tgpmobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.tencent.mtgp.forum.ForumScreens.openRoute;
import static com.tencent.mtgp.forum.ForumScreens.postTopic;
import static com.tencent.mtgp.forum.ForumScreens.shows;
import static com.tencent.mtgp.forum.ForumScreens.waitShows;
import static com.tencent.tgpmobile.TestApp.settle;
import static org.junit.Assert.assertTrue;

/**
 * The thread page's jobs as a user does them, against the stand-in backend: reading a thread,
 * commenting on it, liking it, a comment's own page with its replies.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TopicJobsTest {

    @Before
    public void signIn() throws Exception {
        TestApp.pointAtBackend();
        TestApp.signIn("20002");
    }

    @Test
    public void commentFromTheThreadPageShowsInItsList() throws Exception {
        long id = postTopic("等评论的帖子", "评论区");
        Activity detail = openRoute("video_topic_detail?topic_id=" + id);
        waitShows(detail, "评论区");
        detail.findViewById(R.id.comment).performClick();
        settle();
        ((EditText) detail.findViewById(R.id.editText01)).setText("第一条评论");
        detail.findViewById(R.id.sendbutton).performClick();
        waitShows(detail, "第一条评论");
        Activity again = openRoute("video_topic_detail?topic_id=" + id);
        waitShows(again, "第一条评论");
        ForumScreens.dump(again.getWindow().getDecorView(), "");
    }

    @Test
    public void likeCountsOnTheThread() throws Exception {
        long id = postTopic("点赞的帖子", "赞我");
        Activity detail = openRoute("video_topic_detail?topic_id=" + id);
        waitShows(detail, "赞我");
        detail.findViewById(R.id.praise).performClick();
        settle();
        Activity again = openRoute("video_topic_detail?topic_id=" + id);
        waitShows(again, "1个赞");
    }
}
