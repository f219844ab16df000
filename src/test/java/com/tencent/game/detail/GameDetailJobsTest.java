/*
 * Drives the game detail screen under Robolectric as signed-in user 20201 and checks what the user
 * sees and which screens it starts. Each test opens a game through openGame, acts on views found
 * by id or by their text through the GameScreens and TestApp helpers, and waits for results by
 * polling conditions, toasts or the next started intent. The before and after hooks bracket every
 * test: the backend and sign-in come first, and every game screen is closed at the end. The last
 * test skips the screen and calls the description manager directly, first over the network and
 * then from its cache.
 */
package com.tencent.game.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.lanvevan.appfeeds.FeedsData;
import com.pro.appmodulegame.R;
import com.tencent.game.GameScreens;
import com.tencent.game.detail.gamedsc.business.GameDscManager;
import com.tencent.game.detail.gamedsc.data.GameDscInfo;
import com.tencent.mtgp.forum.ForumScreens;
import com.tencent.mtgp.network.FalconPeer;
import com.tencent.tgpmobile.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The game page's jobs: it shows the game with its tabs, follows and unfollows the game, lists
 * the forum's threads as headlines, opens its privilege and its forum.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameDetailJobsTest {

    /**
     * Runs before each test: the backend is chosen first, then user 20201 signs in, so each test
     * starts signed in.
     */
    @Before
    public void signIn() throws Exception {
        TestApp.pointAtBackend();
        TestApp.signIn("20201");
    }

    /**
     * Closes every game screen after each test, so screens from one test are not left open for the
     * next.
     */
    @After
    public void closeScreens() {
        GameScreens.closeAll();
    }

    /**
     * Opens the game's screen, lets pending work settle and passes the screen to TestApp.save
     * before handing it back; a test that must read the screen without that settle calls
     * GameScreens.openGame directly instead.
     */
    static Activity openGame(long gameId) throws Exception {
        Activity detail = GameScreens.openGame(gameId);
        TestApp.settle();
        TestApp.save(detail);
        return detail;
    }

    /**
     * Game 10001 must show its name in the title, both tab labels and its banner; the tab labels
     * are waited for, while the title is read at once after openGame's settle.
     */
    @Test
    public void showsTheGameWithItsTabs() throws Exception {
        Activity detail = openGame(10001);
        assertEquals("游戏1", ((TextView) detail.findViewById(R.id.title_txt)).getText().toString());
        assertNotNull(GameScreens.waitForText(detail, "开发者说"));
        assertNotNull(GameScreens.waitForText(detail, "详情"));
        // the header draws the game's banner (the stand-in's dark teal picture) under its white title
        TestApp.waitForPicture(detail.findViewById(R.id.game_bg), Color.rgb(0x1F, 0x4E, 0x5A));
    }

    /**
     * The first visit fills the cache; the second open goes through GameScreens.openGame without
     * openGame's settle step and reads the title straight away.
     */
    @Test
    public void gameSeenBeforeShowsFromTheCacheWhileTheNetworkIsSilent() throws Exception {
        openGame(10001);
        GameScreens.closeAll();
        // a peer that answers no game command: only the cache can draw the page
        FalconPeer.start();
        Activity detail = GameScreens.openGame(10001);
        assertEquals("游戏1", ((TextView) detail.findViewById(R.id.title_txt)).getText().toString());
    }

    /**
     * The label starts as add_follow; after the click the test polls until the latest toast is the
     * follow_success text, and only then checks that the label reads followed.
     */
    @Test
    public void followsTheGame() throws Exception {
        final Activity detail = openGame(10003);
        TextView follow = (TextView) detail.findViewById(R.id.follow_game);
        assertEquals(detail.getString(R.string.add_follow), follow.getText().toString());
        follow.performClick();
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                return detail.getString(R.string.follow_success).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(detail.getString(R.string.followed), follow.getText().toString());
        // the follow bar goes away once the game is followed
        assertFalse(follow.isShown());
    }

    /**
     * Game 10005 is followed first, and the more icon is waited for only after that; its menu is
     * found as the latest dialog after a settle, and the unfollow item is clicked by its text.
     */
    @Test
    public void moreMenuUnfollowsTheGame() throws Exception {
        final Activity detail = openGame(10005);
        detail.findViewById(R.id.follow_game).performClick();
        GameScreens.waitForToast(detail.getString(R.string.follow_success));
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                return detail.findViewById(R.id.more_image_view).isShown();
            }
        });
        detail.findViewById(R.id.more_image_view).performClick();
        TestApp.settle();
        TestApp.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "取消关注").performClick();
        // The expected toast is cancel_follow_msg with the game's name filled in by String.format,
        // so the string's placeholder decides what is awaited here.
        GameScreens.waitForToast(String.format(detail.getString(R.string.cancel_follow_msg), "游戏3"));
        // After unfollowing, the follow bar must be shown again with its add_follow label; both
        // are checked in one condition, so the test waits until they hold together.
        final TextView follow = (TextView) detail.findViewById(R.id.follow_game);
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                return follow.isShown() && detail.getString(R.string.add_follow).contentEquals(follow.getText());
            }
        });
    }

    /**
     * The thread is posted before the page opens so that it exists when the headlines tab loads;
     * the tab is clicked through the view that waitForText returns for its label.
     */
    @Test
    public void headlinesTabListsTheForumsThreads() throws Exception {
        ForumScreens.postTopic("游戏1的精选", "精选正文");
        Activity detail = openGame(10001);
        GameScreens.waitForText(detail, "精选阅读").performClick();
        GameScreens.waitForText(detail, "游戏1的精选");
    }

    /**
     * Clicking the header container must start the video subject list; the started intent is
     * compared by its class name as a string.
     */
    @Test
    public void videoSubjectShowsOnTheGamePageAndOpensTheSubjectList() throws Exception {
        Activity detail = openGame(10001);
        GameScreens.waitForText(detail, "#游戏1视频专题#");
        detail.findViewById(R.id.head_container).performClick();
        Intent list = TestApp.nextStarted(detail);
        assertEquals("com.tencent.mtgp.topic.videotopic.topiclist.VideoTopicListActivity", list.getComponent().getClassName());
    }

    /**
     * The privilege button is polled until shown with its label; its new mark must be shown before
     * the click and hidden after it, and the click must start the web view activity with a URI
     * containing "privilege".
     */
    @Test
    public void privilegeOpensItsPage() throws Exception {
        final Activity detail = openGame(10001);
        final TextView privilege = (TextView) detail.findViewById(R.id.privilege_btn);
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                return privilege.isShown() && "礼包".contentEquals(privilege.getText());
            }
        });
        assertTrue(detail.findViewById(R.id.privilege_red_view).isShown());
        privilege.performClick();
        Intent page = TestApp.nextStarted(detail);
        assertEquals("com.tencent.mtgp.webview.AppWebViewActivity", page.getComponent().getClassName());
        assertTrue(page.toUri(0).contains("privilege"));
        // the new-privilege mark goes once it was used
        assertFalse(detail.findViewById(R.id.privilege_red_view).isShown());
    }

    /**
     * The forum tab of game 10005 must open forum 10006; getLongExtra falls back to -1, so a
     * missing forum_id extra fails the check rather than passing.
     */
    @Test
    public void forumTabOpensTheGamesForum() throws Exception {
        Activity detail = openGame(10005);
        detail.findViewById(R.id.bbs_layout).performClick();
        Intent forum = TestApp.nextStarted(detail);
        assertEquals("com.tencent.mtgp.forum.ForumHomeActivity", forum.getComponent().getClassName());
        assertEquals(10006L, forum.getLongExtra("forum_id", -1));
    }

    @Test
    public void refreshedGameSummaryIsReadBackFromTheCache() throws Exception {
        // the game's summary as the description part of its page asks for it: the network first,
        // then the cached copy that the next visit shows before the network answers
        GameDscManager manager = new GameDscManager();
        FeedsData.Result<GameDscInfo> fresh = new FeedsData.Result<GameDscInfo>();
        manager.requestGameDsc(10001, fresh);
        // fresh is read before loadGameDsc is called, so the cache is asked only after the
        // request's result has been taken.
        fresh.get();
        FeedsData.Result<GameDscInfo> cached = new FeedsData.Result<GameDscInfo>();
        manager.loadGameDsc(10001, cached);
        GameDscInfo info = cached.get();
        // The message names the failure when the cache gives back null instead of a summary.
        assertNotNull("no summary in the cache", info);
        assertEquals("游戏1的简介", info.gameDescrib);
    }
}
