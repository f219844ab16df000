package com.tencent.mtgp.home;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.game.detail.GameDetailActivity;
import com.tencent.tgpmobile.R;
import com.tencent.tgpmobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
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
    public void signIn() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out; // PROBE
        TestApp.pointAtBackend();
        TestApp.signIn("20101");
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
        Activity home = openDiscover();
        assertTrue(TestApp.find(home.getWindow().getDecorView(), TextView.class, "游戏1") != null);
        rowOf(waitForText(home, "游戏2")).performClick();
        Intent detail = TestApp.nextStarted(home);
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(10003L, detail.getLongExtra("gameid", -1));
    }

    @Test
    public void followGameFromDiscover() throws Exception {
        Activity home = openDiscover();
        View row = rowOf(waitForText(home, "游戏1"));
        TestApp.find(row, TextView.class, "+ 关注").performClick();
        waitForText(home, "已关注");
        assertEquals("关注成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backTwiceLeavesTheApp() throws Exception {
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
