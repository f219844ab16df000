/*
 * Opens the chooseGame route from a bare host and checks what the chooser hands back to its caller
 * through the activity result. openChooser also asserts that the route starts SearchGameActivity,
 * so a routing change fails before any list is searched. One test follows a game from its page so
 * the chooser can list it. The other types a name that matches no game and expects it back with a
 * zero id, and listed the next time the chooser opens.
 */
package com.tencent.game.search;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * "chooseGame": the user's followed games are offered; a picked one, or a typed name, goes back
 * to the screen that asked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchGameActivityTest {

    @Before
    public void signIn() throws Exception {
        TestApp.pointAtBackend();
        TestApp.signIn("20701");
    }

    @After
    public void closeScreens() {
        GameScreens.closeAll();
    }

    static Activity openChooser() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Routers.open(host, Uri.parse("tgpmobile://chooseGame"), null);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchGameActivity.class.getName(), started.getComponent().getClassName());
        return GameScreens.open(started);
    }

    @Test
    public void followedGameIsOfferedAndPicked() throws Exception {
        // the user follows a game on its page first
        Activity game = GameScreens.openGame(10005);
        game.findViewById(com.pro.appmodulegame.R.id.follow_game).performClick();
        // The follow is confirmed by the follow_success toast before the chooser opens, so the
        // chooser loads its list after the follow has succeeded.
        GameScreens.waitForToast(game.getString(com.pro.appmodulegame.R.string.follow_success));

        Activity chooser = openChooser();
        // The click goes to the row GameScreens.rowOf returns for the matched text view, not to
        // the text view itself.
        GameScreens.rowOf(GameScreens.waitForText(chooser, "游戏3")).performClick();
        ShadowActivity result = shadowOf(chooser);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        // The -1 default keeps a missing gameId from passing as a real id.
        assertEquals(10005L, result.getResultIntent().getLongExtra("gameId", -1));
        assertEquals("游戏3", result.getResultIntent().getStringExtra("gameName"));
    }

    @Test
    public void typedNameGoesBackWithoutIdAndIsOfferedNextTime() throws Exception {
        Activity chooser = openChooser();
        ((EditText) chooser.findViewById(R.id.search_input)).setText("没有的游戏");
        TestApp.find(chooser.getWindow().getDecorView(), TextView.class, "完成").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // A typed name that matches no game returns gameId 0. Because 0 differs from the -1
        // default, the extra must be present and set to zero.
        assertEquals(0L, shadowOf(chooser).getResultIntent().getLongExtra("gameId", -1));
        assertEquals("没有的游戏", shadowOf(chooser).getResultIntent().getStringExtra("gameName"));

        // A second chooser must list the typed name, so the name is kept between openings.
        GameScreens.waitForText(openChooser(), "没有的游戏");
    }
}
