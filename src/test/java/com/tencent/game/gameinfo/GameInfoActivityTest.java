/*
 * Opens the game_info route for a signed-in user and checks two things: what the screen shows, and
 * what GameInfoManager keeps afterwards. Routers.open only records the intent on the host's
 * shadow. The tests read that intent back, check its extras, and hand it to GameScreens.open to
 * run the real screen. GameScreens.closeAll runs after each test, so no screen carries over into
 * the next one.
 */
package com.tencent.game.gameinfo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tencent.bible.router.ui.Routers;
import com.tencent.game.GameScreens;
import com.tencent.tgpmobile.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * "game_info": the game's developer, type and introduction, kept for the next visit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameInfoActivityTest {

    @Before
    public void signIn() throws Exception {
        TestApp.pointAtBackend();
        TestApp.signIn("20801");
    }

    @After
    public void closeScreens() {
        GameScreens.closeAll();
    }

    @Test
    public void showsTheGamesDeveloperAndIntroduction() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Routers.open(host, Uri.parse("tgpmobile://game_info?gameid=10001"), null);
        Intent started = shadowOf(host).getNextStartedActivity();
        // The route's gameid query parameter arrives as a long extra. The default of -1 makes a
        // missing extra fail the assertion instead of reading as zero.
        assertEquals(10001L, started.getLongExtra("gameid", -1));
        Activity info = GameScreens.open(started);
        GameScreens.waitForText(info, "开发商：开发商1");
        GameScreens.waitForText(info, "游戏1的简介");
    }

    @Test
    public void infoIsKeptForTheNextVisit() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Routers.open(host, Uri.parse("tgpmobile://game_info?gameid=10003"), null);
        GameScreens.open(shadowOf(host).getNextStartedActivity());
        // The cached entry may appear only after the screen has opened, so the test polls until an
        // entry for 10003 exists. Only then does it read the name; calling .name earlier could
        // throw on null.
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                return new GameInfoManager().getCachedGameInfo(10003) != null;
            }
        });
        assertEquals("游戏2", new GameInfoManager().getCachedGameInfo(10003).name);
    }
}
