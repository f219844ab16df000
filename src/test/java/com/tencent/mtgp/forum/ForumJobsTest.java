package com.tencent.mtgp.forum;

import android.app.Activity;
import android.view.View;

import com.tencent.tgpmobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.tencent.mtgp.forum.ForumScreens.FORUM;
import static com.tencent.mtgp.forum.ForumScreens.GAME;
import static com.tencent.mtgp.forum.ForumScreens.openRoute;
import static com.tencent.mtgp.forum.ForumScreens.postTopic;
import static com.tencent.mtgp.forum.ForumScreens.shows;
import static com.tencent.mtgp.forum.ForumScreens.waitShows;
import static org.junit.Assert.assertTrue;

/**
 * The forum's jobs as a user does them, against the stand-in backend: the forum's home with its
 * threads, posting a thread, searching the forum.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumJobsTest {

    @Before
    public void signIn() throws Exception {
        TestApp.pointAtBackend();
        TestApp.signIn("20001");
    }

    @Test
    public void forumHomeShowsTheForumAndItsThreads() throws Exception {
        postTopic("论坛首页的帖子", "首页正文");
        Activity home = openRoute("forum/home?forum_id=" + FORUM + "&game_id=" + GAME);
        waitShows(home, "论坛首页的帖子");
        assertTrue(shows(home.findViewById(R.id.title_txt), "游戏1"));
        assertTrue(!home.isFinishing());
    }

    @Test
    public void postedTopicOpensWithItsBody() throws Exception {
        long id = postTopic("新帖标题", "新帖的正文");
        Activity detail = openRoute("video_topic_detail?topic_id=" + id);
        waitShows(detail, "新帖的正文");
        assertTrue(shows(detail, "新帖标题"));
    }
}
