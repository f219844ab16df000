/*
 * Tests the manager_game route against the test backend with a signed-in user. Routing from a host
 * activity only starts an intent; the test reads that intent and opens ManagerGameActivity through
 * GameScreens, and closes it after each test. One test follows a game from its row and waits for
 * the toast and the changed label. The other waits until GameListManager's cache holds the listed
 * pages, then checks the first cached game.
 */
package com.tencent.game.addgame;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.tencent.bible.router.ui.Routers;
import com.tencent.game.GameScreens;
import com.tencent.game.addgame.data.GameInfo;
import com.tencent.game.addgame.data.PageData;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.tgpmobile.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * "manager_game": the games the user does not follow yet, each followed from its row; the list is
 * kept for the next visit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ManagerGameActivityTest {

    @Before
    public void signIn() throws Exception {
        // The backend is chosen before signing in, so the sign-in goes to it.
        TestApp.pointAtBackend();
        TestApp.signIn("20401");
    }

    @After
    public void closeScreens() {
        // Runs after every test, failed ones too, so no screen carries over into the next test.
        GameScreens.closeAll();
    }

    @Test
    public void listsUnfollowedGamesAndFollowsOne() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Routers.open(host, Uri.parse("tgpmobile://manager_game"), null);
        // Routers.open starts the activity from the host instead of showing it; the started intent
        // is read from the shadow.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ManagerGameActivity.class.getName(), started.getComponent().getClassName());
        Activity screen = GameScreens.open(started);

        View row = GameScreens.rowOf(GameScreens.waitForText(screen, "游戏1"));
        // Searched within the row only, so another row's follow button cannot match.
        TextView follow = TestApp.find(row, TextView.class, "关注");
        assertTrue(TestApp.drawsReadably(follow));
        follow.performClick();
        GameScreens.waitForToast("关注成功！");
        assertTrue(TestApp.drawsReadably(GameScreens.waitForText(screen, "已关注")));
    }

    /** The pages the add-game list keeps, as the screen reads them when it opens. */
    static List<PageData> cachedPages() throws InterruptedException {
        // A fresh GameListManager is made on each call. A null cache list leaves pages empty.
        final List<PageData> pages = new ArrayList<PageData>();
        final CountDownLatch loaded = new CountDownLatch(1);
        new GameListManager().addCacheListener(new ProtocolCacheManager.LoadCacheListener<PageData>() {
            @Override
            public void onLoaded(List<PageData> caches) {
                if (caches != null) {
                    pages.addAll(caches);
                }
                loaded.countDown();
            }
        });
        // Waits at most one second; if onLoaded never runs, the caller gets an empty list instead
        // of blocking.
        loaded.await(1, TimeUnit.SECONDS);
        return pages;
    }

    @Test
    public void listIsKeptForTheNextVisit() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Routers.open(host, Uri.parse("tgpmobile://manager_game"), null);
        GameScreens.waitForText(GameScreens.open(shadowOf(host).getNextStartedActivity()), "游戏3");
        // Polls because the cache is written some time after the list shows; an interrupt counts
        // as not met.
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                try {
                    return !cachedPages().isEmpty();
                } catch (InterruptedException e) {
                    return false;
                }
            }
        });
        // The first cached page's first game must be the first game the screen lists.
        List<GameInfo> games = cachedPages().get(0).gameInfoList;
        assertEquals("游戏1", games.get(0).gameName);
    }
}
