/*
 * Follows games from the chooser opened by the "choose_game" route. The discover view is opened
 * first and kept, so the test can check afterwards that it shows the picked game as followed. The
 * chooser keeps its enter button disabled until a row is picked. Entering follows the picked
 * games, shows a toast and finishes the chooser, and the test waits for each of these in turn. The
 * @After method closes every screen that GameScreens opened, so later tests start without leftover
 * screens.
 */
package com.tencent.mtgp.guide;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.bible.router.ui.Routers;
import com.tencent.game.GameScreens;
import com.tencent.tgpmobile.R;
import com.tencent.tgpmobile.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * "choose_game": the user picks games from the grid and enters; the picked games are followed,
 * the home's game list reloads, and the chooser closes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChooseGameActivityTest {

    @Before
    public void signIn() throws Exception {
        TestApp.pointAtBackend();
        TestApp.signIn("20501");
    }

    @After
    public void closeScreens() {
        GameScreens.closeAll();
    }

    @Test
    public void pickedGamesAreFollowedAndTheChooserCloses() throws Exception {
        // Opened before the chooser so that the list already exists and must reload after the
        // follow.
        View discover = GameScreens.openDiscover();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Routers.open(host, Uri.parse("tgpmobile://choose_game?source=0"), null);
        // The route's intent is taken from the host and checked to start ChooseGameActivity before
        // it is launched.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ChooseGameActivity.class.getName(), started.getComponent().getClassName());
        final Activity chooser = GameScreens.open(started);
        // The enter button is disabled while nothing is picked.
        assertFalse(chooser.findViewById(R.id.enter).isEnabled());
        // Waits for the game's name to appear, then clicks the row that holds it to pick the game.
        GameScreens.rowOf(GameScreens.waitForText(chooser, "游戏2")).performClick();
        assertTrue(chooser.findViewById(R.id.enter).isEnabled());
        chooser.findViewById(R.id.enter).performClick();
        // The follow toast comes before the chooser finishes, so it is checked first.
        GameScreens.waitForToast("关注成功");
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                return chooser.isFinishing();
            }
        });
        // the home's list shows the game as followed
        GameScreens.rowShowing(discover, "游戏2", "已关注");
    }
}
