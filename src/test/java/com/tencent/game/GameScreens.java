/*
 * Helpers for the game-page tests, built on TestApp. They open activities through Robolectric
 * controllers and register them so closeAll can close them after the test. They poll a window for
 * a shown text or the latest toast, and they navigate to the discover tab or a game page. find
 * walks the view tree depth-first. The waiting helpers poll through TestApp.waitFor and then look
 * the view up again once the condition holds.
 */
package com.tencent.game;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvevan.celltextview.CellTextView;
import com.tencent.game.detail.GameDetailActivity;
import com.tencent.tgpmobile.TestApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


/**
 * What the tests of the game pages, home, guide, download button and search share: screens opened
 * and closed again after the test, the game page and the discover tab opened, and waiting for a text
 * on a screen (plain text views and the feeds' cell text views) or for a toast.
 */
public final class GameScreens {

    private GameScreens() {
    }

    /** The shown view that shows the text: a text view (not an input), or a feed's cell text view. */
    public static View find(View view, String text) {
        // A hidden view cuts off its whole subtree from the search.
        if (!view.isShown()) {
            return null;
        }
        // && binds tighter than ||, so these are two alternatives. contentEquals lets styled text
        // match a plain String, and EditText is left out so typed input never counts as shown
        // text.
        if (view instanceof TextView && !(view instanceof EditText) && text.contentEquals(((TextView) view).getText())
                || view instanceof CellTextView && text.equals(((CellTextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order: the first match wins, and null means no shown view holds
            // the text.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static View waitForText(final Activity activity, final String text) throws InterruptedException {
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                return find(activity.getWindow().getDecorView(), text) != null;
            }
        });
        // The condition keeps no result, so the view is looked up again once the wait ends.
        return find(activity.getWindow().getDecorView(), text);
    }

    public static void waitForToast(final String text) throws InterruptedException {
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                // Only the latest toast is checked; an earlier toast with the text is missed once
                // another toast follows it.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The list row (the child of the list) that holds the view. */
    public static View rowOf(View view) {
        // Climbs until the direct parent is a RecyclerView, so the view must lie inside one.
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Opens the activity as TestApp.open does; closeAll closes it again. */
    public static Activity open(Intent intent) throws Exception {
        return open(intent, false);
    }

    /** Opens the activity and gives its window the focus, as a device does. */
    public static Activity openFocused(Intent intent) throws Exception {
        return open(intent, true);
    }

    private static Activity open(Intent intent, boolean focus) throws Exception {
        // The activity class is loaded from the intent's component name, so the intent must name
        // an Activity class explicitly.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        // Order: the controller is set up, focused if asked, settled, then saved so closeAll can
        // close it.
        TestApp.setUp(controller);
        if (focus) {
            controller.windowFocusChanged(true);
        }
        TestApp.settle();
        TestApp.save(controller.get());
        return controller.get();
    }

    /**
     * Closes the screens a test opened, as leaving them does, so that they stop listening to the
     * program's events (EventCenter outlives a test).
     */
    public static void closeAll() {
        TestApp.closeAll();
    }

    /** The discover tab's page, clicked open on a new home screen, once it lists the games. */
    public static View openDiscover() throws Exception {
        final Activity home = open(new Intent(RuntimeEnvironment.getApplication(), com.tencent.mtgp.home.HomeTabActivity.class));
        ((ViewGroup) home.findViewById(com.tencent.tgpmobile.R.id.tabs)).getChildAt(1).performClick();
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                View title = home.findViewById(com.tencent.tgpmobile.R.id.discover_title);
                // Waits until the discover title is shown and the page lists the named game, so
                // the list has loaded.
                return title != null && title.isShown() && find(discoverPage(home), "游戏2") != null;
            }
        });
        return discoverPage(home);
    }

    private static View discoverPage(Activity home) {
        // The page is the grandparent of the discover title view.
        return (View) home.findViewById(com.tencent.tgpmobile.R.id.discover_title).getParent().getParent();
    }

    /** The discover row of the game, once its follow button shows the text. */
    public static View rowShowing(final View page, final String game, final String follow) throws InterruptedException {
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                View name = find(page, game);
                // The follow text must sit in the same row as the game's name, not just anywhere
                // on the page.
                return name != null && find(rowOf(name), follow) != null;
            }
        });
        return rowOf(find(page, game));
    }

    /** The game's page, opened as the program opens it, once it shows the game's name. */
    public static Activity openGame(long gameId) throws Exception {
        Activity detail = open(new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class)
                .putExtra("gameid", gameId));
        final TextView title = (TextView) detail.findViewById(com.pro.appmodulegame.R.id.title_txt);
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                // A non-empty title is the sign that the game's data has arrived.
                return title.getText().length() > 0;
            }
        });
        return detail;
    }
}
