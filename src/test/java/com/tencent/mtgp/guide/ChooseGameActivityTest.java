package com.tencent.mtgp.guide;

import android.app.Activity;
import android.content.Intent;

import com.tencent.game.GameScreens;
import com.tencent.tgpmobile.R;
import com.tencent.tgpmobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * "choose_game": the user picks games from the grid and enters; the picked games are followed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChooseGameActivityTest {

    @Before
    public void signIn() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out; // PROBE
        TestApp.pointAtBackend();
        TestApp.signIn("20501");
    }

    @Test
    public void pickedGamesAreFollowed() throws Exception {
        Activity screen = TestApp.open(new Intent(RuntimeEnvironment.getApplication(), ChooseGameActivity.class)
                .putExtra("source", 0));
        assertFalse(screen.findViewById(R.id.enter).isEnabled());
        GameScreens.rowOf(GameScreens.waitForText(screen, "游戏2")).performClick();
        assertTrue(screen.findViewById(R.id.enter).isEnabled());
        screen.findViewById(R.id.enter).performClick();
        GameScreens.waitForToast("关注成功");
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                return false;
            }
        });
    }
}
