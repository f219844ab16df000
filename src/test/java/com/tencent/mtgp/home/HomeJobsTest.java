/*
 * Drives the home screens through the GameScreens and TestApp helpers against the backend that
 * TestApp points at before each test, and closes every opened screen after each test. Each test
 * signs in its own user id, opens a screen, then clicks a view found by its text or id. It then
 * checks the Intent the click started, a toast, or what the screen now shows. Waits on toasts, on
 * text and on polled conditions let asynchronous loads and requests finish before anything is
 * asserted.
 */
package com.tencent.mtgp.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.game.GameScreens;
import com.tencent.game.detail.GameDetailActivity;
import com.tencent.game.publish.PublishPicTextActivity;
import com.tencent.game.publish.PublishQAEntranceActivity;
import com.tencent.mtgp.quora.publish.InputQuestionNameActivity;
import com.tencent.tgpmobile.R;
import com.tencent.tgpmobile.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The home screen's jobs: the discover tab lists the games, opens one and follows one; the
 * recommend tab lists new posts and drops a disliked one; the publish button offers the editors;
 * back twice leaves the app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeJobsTest {

    @Before
    public void pointAtBackend() throws Exception {
        TestApp.pointAtBackend();
    }

    @After
    public void closeScreens() {
        // Runs after every test, so no screen opened by one test is still open when the next test
        // starts.
        GameScreens.closeAll();
    }

    @Test
    public void discoverListsTheGamesAndOpensOne() throws Exception {
        TestApp.signIn("20101");
        View page = GameScreens.openDiscover();
        // find returns null when no view shows the text, as the polled condition further down also
        // relies on, so this fails if the first game's row is missing.
        assertNotNull(GameScreens.find(page, "游戏1"));
        // The click goes to the whole row holding the second game's name, not to the name label
        // alone.
        GameScreens.rowOf(GameScreens.find(page, "游戏2")).performClick();
        // The page's context is cast to Activity because the started Intent is read from the
        // activity that hosts the page.
        Intent detail = TestApp.nextStarted((Activity) page.getContext());
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        // -1 is only the default for a missing extra, so a click that sent no game id fails this
        // comparison rather than matching.
        assertEquals(10003L, detail.getLongExtra("gameid", -1));
    }

    @Test
    public void followGameFromDiscover() throws Exception {
        TestApp.signIn("20102");
        View page = GameScreens.openDiscover();
        // rowShowing picks the row that shows both the game's name and the follow label, and the
        // click goes to that label inside the row.
        GameScreens.find(GameScreens.rowShowing(page, "游戏1", "+ 关注"), "+ 关注").performClick();
        // Waiting for the success toast lets the follow request finish before the row is checked
        // again.
        GameScreens.waitForToast("关注成功！");
        // After the follow, the same game's row must show the other label this code uses for a
        // followed game.
        GameScreens.rowShowing(page, "游戏1", "已关注");
    }

    @Test
    public void recommendTabShowsNewPostsAndDropsADislikedOne() throws Exception {
        TestApp.signIn("20103");
        // A post is published first, under the same game id the discover test opens, so the
        // recommend tab has a known new post to find.
        Activity editor = GameScreens.openFocused(new Intent(RuntimeEnvironment.getApplication(), PublishPicTextActivity.class)
                .putExtra("game_id", 10003L));
        ((EditText) editor.findViewById(R.id.pb_edit)).setText("推荐页上的新帖");
        TestApp.find(editor.getWindow().getDecorView(), TextView.class, "发表").performClick();
        // Publishing is asynchronous, and the toast wait makes sure the post exists before the
        // home screen is opened.
        GameScreens.waitForToast("发表成功");

        Activity home = GameScreens.open(new Intent(RuntimeEnvironment.getApplication(), HomeTabActivity.class));
        // waitForText polls until the new post's text shows on the home screen; rowOf then gives
        // the list row whose more-menu button is clicked.
        View row = GameScreens.rowOf(GameScreens.waitForText(home, "推荐页上的新帖"));
        row.findViewById(R.id.btn_more_menu).performClick();
        // The menu is a PopupWindow, so it is read from Robolectric's record of the latest popup
        // rather than from the activity's views.
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TestApp.find(menu.getContentView(), TextView.class, "不感兴趣").performClick();
        // The disliked post leaves the list asynchronously, so the test polls until its text is no
        // longer found anywhere in the home screen's views.
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                return GameScreens.find(home.getWindow().getDecorView(), "推荐页上的新帖") == null;
            }
        });
    }

    @Test
    public void publishButtonOffersTheEditors() throws Exception {
        TestApp.signIn("20105");
        Activity home = GameScreens.open(new Intent(RuntimeEnvironment.getApplication(), HomeTabActivity.class));
        // The publish button does not open an editor directly: it starts the entrance screen,
        // which is then opened from that same Intent so its question button can be clicked.
        home.findViewById(R.id.btn_publish).performClick();
        Intent entranceIntent = TestApp.nextStarted(home);
        assertEquals(PublishQAEntranceActivity.class.getName(), entranceIntent.getComponent().getClassName());
        Activity entrance = GameScreens.open(entranceIntent);
        entrance.findViewById(R.id.action_send_QA).performClick();
        assertEquals(InputQuestionNameActivity.class.getName(), TestApp.nextStarted(entrance).getComponent().getClassName());
    }

    @Test
    public void backTwiceLeavesTheApp() throws Exception {
        TestApp.signIn("20104");
        Activity home = GameScreens.open(new Intent(RuntimeEnvironment.getApplication(), HomeTabActivity.class));
        // The first back press must only show the exit hint and leave the activity running; a
        // second press within the hint's time finishes it.
        HomeRulesTest.pressBack(home);
        assertEquals(home.getString(R.string.press_again_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        HomeRulesTest.pressBack(home);
        assertTrue(home.isFinishing());
    }
}
