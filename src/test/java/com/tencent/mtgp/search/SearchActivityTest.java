package com.tencent.mtgp.search;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.tencent.bible.router.ui.Routers;
import com.tencent.game.GameScreens;
import com.tencent.game.detail.GameDetailActivity;
import com.tencent.tgpmobile.R;
import com.tencent.tgpmobile.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * "Search": a keyword finds the game, whose result opens its page; the keyword is kept in the
 * search history.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchActivityTest {

    @Before
    public void signIn() throws Exception {
        TestApp.pointAtBackend();
        TestApp.signIn("20601");
    }

    @After
    public void closeScreens() {
        GameScreens.closeAll();
    }

    static Activity openSearch() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Routers.open(host, Uri.parse("tgpmobile://Search"), null);
        return GameScreens.open(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void searchFindsTheGameAndOpensIt() throws Exception {
        Activity search = openSearch();
        EditText input = (EditText) search.findViewById(R.id.input);
        input.setText("游戏2");
        // Presses the keyboard's search action, as a user would, instead of calling doSearch.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits for a result showing the keyword, then clicks the row that holds it.
        GameScreens.rowOf(GameScreens.waitForText(search, "游戏2")).performClick();
        Intent detail = TestApp.nextStarted(search);
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The default is -1, so a missing gameid extra fails rather than passes.
        assertEquals(10003L, detail.getLongExtra("gameid", -1));
    }

    @Test
    public void searchedKeywordIsOfferedNextTime() throws Exception {
        ActivityController<SearchActivity> first = Robolectric.buildActivity(SearchActivity.class).setup();
        first.get().doSearch("游戏3");
        GameScreens.waitForText(first.get(), "游戏3");
        first.get().findViewById(R.id.btn_cancel).performClick();
        TestApp.settle();
        // The first screen is taken all the way through destroy and the looper is settled. The
        // keyword therefore has to outlive that screen to show up on a new one.
        first.pause().stop().destroy();
        TestApp.settle();
        GameScreens.waitForText(openSearch(), "游戏3");
    }

    @Test
    public void blankKeywordIsRefused() throws Exception {
        SearchActivity search = (SearchActivity) openSearch();
        // A keyword of only spaces counts as blank, so no search starts and a toast says so.
        search.doSearch("   ");
        assertEquals("搜索内容不能空", ShadowToast.getTextOfLatestToast());
    }
}
