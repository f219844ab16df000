/*
 * Posts a topic, opens the home screen through the router and taps the topic in the recommended
 * list. The tap must start FeedDetailActivity with the topic's id, and opening that very intent
 * must show the title in the detail's list.
 */
package com.lanvevan.appfeeds.recommendfeed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lanvevan.appfeeds.FeedsData;
import com.lanvevan.appfeeds.feeddetail.FeedDetailActivity;
import com.lanvevan.appfeeds.model.Topic;
import com.tencent.bible.router.ui.Routers;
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
 * The home screen's recommended feeds: a topic just posted is listed through the feeds' view
 * holders and opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeFeedsTest {

    @Before
    public void signIn() throws Exception {
        FeedsData.signIn("20003");
    }

    @Test
    public void postedTopicIsRecommendedAndOpensItsDetail() throws Exception {
        Topic topic = FeedsData.publishPictext("首页推荐的动态");
        // A bare activity gives Routers a context; the home screen is the intent it starts next.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Routers.open(host, Uri.parse("tgpmobile://home_game"), null);
        Activity home = TestApp.open(TestApp.nextStarted(host));
        FeedsData.clickItem(home.getWindow().getDecorView(), "首页推荐的动态");
        Intent detail = FeedsData.started(home, FeedDetailActivity.class);
        assertEquals(topic.base.topicId, detail.getLongExtra("topic_id", 0));
        // Opens the intent the tap produced, so the detail is checked exactly as the list launched
        // it.
        assertNotNull(FeedsData.findText(FeedsData.list(TestApp.open(detail)), "首页推荐的动态"));
    }
}
