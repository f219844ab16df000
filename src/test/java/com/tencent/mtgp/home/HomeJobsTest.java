package com.tencent.mtgp.home;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.game.GameScreens;
import com.tencent.game.detail.GameDetailActivity;
import com.tencent.game.publish.PublishPicTextActivity;
import com.tencent.tgpmobile.R;
import com.tencent.tgpmobile.TestApp;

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
import static org.junit.Assert.assertTrue;

/**
 * The home screen's jobs: the discover tab lists the games, opens one and follows one; back twice
 * leaves the app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeJobsTest {

    @Before
    public void pointAtBackend() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out; // PROBE
        TestApp.pointAtBackend();
    }

    /** The home screen with its discover tab clicked, once the backend's games are listed. */
    static Activity openDiscover() throws Exception {
        final Activity home = TestApp.open(new Intent(RuntimeEnvironment.getApplication(), HomeTabActivity.class));
        ((ViewGroup) home.findViewById(R.id.tabs)).getChildAt(1).performClick();
        waitForText(home, "游戏2");
        TestApp.save(home);
        return home;
    }

    static TextView waitForText(final Activity activity, final String text) throws InterruptedException {
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                return TestApp.find(activity.getWindow().getDecorView(), TextView.class, text) != null;
            }
        });
        return TestApp.find(activity.getWindow().getDecorView(), TextView.class, text);
    }

    /** The list row that shows the text. */
    static View rowOf(View view) {
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void discoverListsTheGamesAndOpensOne() throws Exception {
        TestApp.signIn("20101");
        Activity home = openDiscover();
        waitForText(home, "游戏1");
        rowOf(waitForText(home, "游戏2")).performClick();
        Intent detail = TestApp.nextStarted(home);
        assertEquals(detail.toString(), GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(10003L, detail.getLongExtra("gameid", -1));
    }

    @Test
    public void followGameFromDiscover() throws Exception {
        TestApp.signIn("20102");
        Activity home = openDiscover();
        View row = rowOf(waitForText(home, "游戏1"));
        TestApp.find(row, TextView.class, "+ 关注").performClick();
        waitForText(home, "已关注");
        assertEquals("关注成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recommendTabShowsNewPostsAndDropsADislikedOne() throws Exception {
        TestApp.signIn("20103");
        Activity editor = GameScreens.openFocused(new Intent(RuntimeEnvironment.getApplication(), PublishPicTextActivity.class)
                .putExtra("game_id", 10003L));
        ((EditText) editor.findViewById(R.id.pb_edit)).setText("推荐页上的新帖");
        TestApp.find(editor.getWindow().getDecorView(), TextView.class, "发表").performClick();
        GameScreens.waitForToast("发表成功");

        Activity home = TestApp.open(new Intent(RuntimeEnvironment.getApplication(), HomeTabActivity.class));
        View row = GameScreens.rowOf(GameScreens.waitForText(home, "推荐页上的新帖"));
        row.findViewById(R.id.btn_more_menu).performClick();
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TestApp.find(menu.getContentView(), TextView.class, "不感兴趣").performClick();
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                return GameScreens.find(home.getWindow().getDecorView(), "推荐页上的新帖") == null;
            }
        });
    }

    @Test
    public void backTwiceLeavesTheApp() throws Exception {
        TestApp.signIn("20104");
        Activity home = TestApp.open(new Intent(RuntimeEnvironment.getApplication(), HomeTabActivity.class));
        pressBack(home);
        assertEquals(home.getString(R.string.press_again_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        pressBack(home);
        assertTrue(home.isFinishing());
    }

    private static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
