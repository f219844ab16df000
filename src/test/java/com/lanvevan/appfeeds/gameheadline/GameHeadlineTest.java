/*
 * Posts a forum thread, opens its game's page through the router and switches to the 精选阅读 tab,
 * which must list the thread. The title is waited for instead of being looked up at once.
 */
package com.lanvevan.appfeeds.gameheadline;

import android.app.Activity;
import android.net.Uri;

import com.lanvevan.appfeeds.FeedsData;
import com.tencent.bible.router.ui.Routers;
import com.tencent.tgpmobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertNotNull;

/**
 * A game's headlines (精选阅读): the newest threads of its forum, shown through the feeds'
 * headline view holders.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameHeadlineTest {

    @Before
    public void signIn() throws Exception {
        FeedsData.signIn("20005");
    }

    @Test
    public void forumThreadIsAHeadlineOfItsGame() throws Exception {
        FeedsData.publishThread("游戏头条的帖子", "帖子正文");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Routers.open(host, Uri.parse("tgpmobile://gamedetail?gameid=" + FeedsData.GAME_ID), null);
        Activity game = TestApp.open(TestApp.nextStarted(host));

        // The tab is found and tapped by its text label, not by a view id.
        FeedsData.findText(game.getWindow().getDecorView(), "精选阅读").performClick();
        FeedsData.waitForText(game.getWindow().getDecorView(), "游戏头条的帖子");
        TestApp.save(game);
        // Checked again after TestApp.save, so the title must still be on screen afterwards.
        assertNotNull(FeedsData.findText(game.getWindow().getDecorView(), "游戏头条的帖子"));
    }
}
