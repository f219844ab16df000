/*
 * Checks two rules behind the home screen, using the same helpers as the job tests. Once the
 * discover list is shown, it is written to GameRecListManager's cache; the back-press exit hint
 * lapses after about a second. Every test signs in the same user before it runs and closes all
 * screens after. pressBack is package-visible so HomeJobsTest sends back presses in exactly the
 * same way.
 */
package com.tencent.mtgp.home;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.tencent.game.GameScreens;
import com.tencent.mtgp.home.discover.DiscoverPageData;
import com.tencent.mtgp.home.discover.GameRecListManager;
import com.tencent.tgpmobile.R;
import com.tencent.tgpmobile.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * The rules under the home screen's jobs: the discover page is kept for the next start; the exit
 * hint expires after a second.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    @Before
    public void signIn() throws Exception {
        TestApp.pointAtBackend();
        TestApp.signIn("20111");
    }

    @After
    public void closeScreens() {
        GameScreens.closeAll();
    }

    @Test
    public void discoverPageIsKeptForTheNextStart() throws Exception {
        // After opening home, the click on the second child of the tabs view shows the discover
        // page; that index follows the tab order in the layout.
        Activity home = GameScreens.open(new Intent(RuntimeEnvironment.getApplication(), HomeTabActivity.class));
        ((ViewGroup) home.findViewById(R.id.tabs)).getChildAt(1).performClick();
        GameScreens.waitForText(home, "游戏1");
        // The cache is written after the list is shown, so the test keeps reading through a new
        // manager until a page comes back.
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                return new GameRecListManager().getCachedPageData() != null;
            }
        });
        // Read again with a new GameRecListManager, the cached page must hold three games, the
        // first game's name first, and no further page.
        DiscoverPageData cached = new GameRecListManager().getCachedPageData();
        assertNotNull(cached.datas);
        assertEquals("游戏1", cached.datas.get(0).gameName);
        assertEquals(3, cached.datas.size());
        assertFalse(cached.hasMore);
    }

    @Test
    public void exitHintExpiresAfterASecond() throws Exception {
        Activity home = GameScreens.open(new Intent(RuntimeEnvironment.getApplication(), HomeTabActivity.class));
        pressBack(home);
        // The main looper is advanced 1100 ms, past the one-second window, so the next back press
        // counts as a first press again.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        // Clearing the recorded toasts ensures the hint checked below can only come from the
        // second press.
        ShadowToast.reset();
        pressBack(home);
        assertEquals(home.getString(R.string.press_again_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
    }

    static void pressBack(Activity activity) {
        // One press is sent as a down event followed by an up event, both stamped with the same
        // uptime clock reading.
        long now = SystemClock.uptimeMillis();
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
    }
}
