/*
 * Posts a forum thread, opens the forum's home through the router from a bare host activity and
 * taps the thread in the list. The tap must start VideoTopicDetailActivity with the thread's id.
 * Without any reload, the listed read count must also show 1.
 */
package com.lanvevan.appfeeds.forum;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lanvevan.appfeeds.FeedsData;
import com.tencent.bible.router.ui.Routers;
import com.tencent.mtgp.topic.topicdetail.VideoTopicDetailActivity;
import com.tencent.tgpmobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * A forum's feeds (route forum/home): a thread just posted is listed through the feeds' forum
 * view holder and opens the thread.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumFeedsTest {

    @Before
    public void signIn() throws Exception {
        FeedsData.signIn("20006");
    }

    @Test
    public void postedThreadIsListedAndOpens() throws Exception {
        long threadId = FeedsData.publishThread("论坛里的新帖子", "论坛帖子的正文");
        // A plain activity only gives Routers a context to start from; the forum screen is taken
        // from the intent it starts next.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Routers.open(host, Uri.parse("tgpmobile://forum/home?forum_id=" + FeedsData.FORUM_ID
                + "&game_id=" + FeedsData.GAME_ID), null);
        Activity forum = TestApp.open(TestApp.nextStarted(host));
        FeedsData.clickItem(forum.getWindow().getDecorView(), "论坛里的新帖子");
        Intent thread = FeedsData.started(forum, VideoTopicDetailActivity.class);
        assertEquals(threadId, thread.getLongExtra("topic_id", 0));
        // Checked on the same list right after the tap, with no refresh in between.
        assertNotNull("the read count goes up at once", FeedsData.findText(forum.getWindow().getDecorView(), "1阅读"));
    }
}
