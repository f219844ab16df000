/*
 * Robolectric tests of the message centre. Before each test a fresh pair of accounts is made from
 * a counter, the second follows the first, and the first signs in again, so every test starts with
 * one follow notice waiting. noticeTab opens the centre through its route, builds it with an
 * ActivityController so it can be torn down, and selects pager index 1. tab finds a
 * MsgListFragment by its msgType argument, and startingWith and rowOf find rows inside its list.
 * Every centre opened is kept in centres and destroyed by leaveCentres, both before a new one
 * opens and after each test.
 */
package com.tencent.mtgp.msgcenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.bible.router.ui.Routers;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.module.personal.PersonGuestActivity;
import com.tencent.mtgp.quora.QuoraJobsTest;
import com.tencent.mtgp.quora.question.QuestionDetailActivity;
import com.tencent.tgpmobile.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.tencent.tgpmobile.TestApp.find;
import static com.tencent.tgpmobile.TestApp.nextStarted;
import static com.tencent.tgpmobile.TestApp.open;
import static com.tencent.tgpmobile.TestApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The message centre: what others did to the user arrives in its tab, opens what it is about, and
 * can be deleted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MsgCenterJobsTest {

    /**
     * Static, so it keeps counting across the tests of the class and every test gets account names
     * no earlier test used.
     */
    private static int accounts;
    /**
     * Every centre noticeTab builds, kept so that leaveCentres can take each one down its
     * lifecycle.
     */
    private final List<ActivityController<MsgCenterActivity>> centres = new ArrayList<ActivityController<MsgCenterActivity>>();
    private String account;
    private long me;
    private long fan;

    @Before
    public void someoneFollowsMe() throws Exception {
        TestApp.pointAtBackend();
        // The first test gets prefix "31401" and signs in "314011" and "314012"; the next gets
        // "31402", and so on.
        account = "3140" + (++accounts);
        TestApp.signIn(account + "1");
        me = LoginManager.getInstance().getCurrentUserId();
        TestApp.signIn(account + "2");
        fan = LoginManager.getInstance().getCurrentUserId();
        // Still signed in as the second account, so the follow comes from the fan to me.
        Activity guest = route("guestpersoncenter?personuid=" + me);
        // follow_btn belongs to the personal module, so its id is taken from that module's R.
        guest.findViewById(com.tencent.mtgp.module.personal.R.id.follow_btn).performClick();
        settle();
        // Tests then run as the followed user, the one who receives the notice.
        TestApp.signIn(account + "1");
    }

    /**
     * Same as PersonJobsTest.route: the router must accept the URL, and the activity it started is
     * returned.
     */
    static Activity route(String url) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Routers.open(host, Uri.parse("tgpmobile://" + url), null));
        return open(nextStarted(host));
    }

    /** The first shown text view whose text starts with the prefix. */
    static TextView startingWith(View view, String prefix) {
        // The first match in depth-first order, children visited by index; null when nothing shown
        // starts with the prefix.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().startsWith(prefix)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = startingWith(((ViewGroup) view).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The centre, opened by its route and on its notices tab, after leaving the one opened before.
     * Leaving ends its push subscription, which would otherwise outlive it.
     */
    private Activity noticeTab() throws Exception {
        leaveCentres();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Routers.open(host, Uri.parse("tgpmobile://msgcenter"), null));
        // The centre is built from the routed intent and set up to resumed, rather than opened
        // through TestApp.open, so that its controller can take it down later.
        ActivityController<MsgCenterActivity> controller = Robolectric.buildActivity(MsgCenterActivity.class,
                nextStarted(host)).setup();
        centres.add(controller);
        Activity centre = controller.get();
        ((ViewPager) centre.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Index 1 is selected before settle; the answer test then selects index 0 to reach the
        // comments list.
        settle();
        return centre;
    }

    @After
    public void leaveCentres() {
        for (ActivityController<MsgCenterActivity> centre : centres) {
            // Paused, stopped and destroyed in lifecycle order; the list is cleared afterwards, so
            // @After does not take down a centre that noticeTab already took down.
            centre.pause().stop().destroy();
        }
        centres.clear();
    }

    /** The list of the message type's tab (1 comments, 2 praises, 3 notices). */
    private static View tab(Activity centre, int msgType) {
        // Searches every fragment in the support manager; -1 as default means a fragment without a
        // msgType never matches a real type, and a missing tab fails the test with its number.
        for (Fragment fragment : ((FragmentActivity) centre).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MsgListFragment && fragment.getArguments().getInt("msgType", -1) == msgType) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab " + msgType);
    }

    /** The list row that holds the view. */
    private static View rowOf(View view) {
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void followNoticeArrivesAndOpensTheFan() throws Exception {
        Activity centre = noticeTab();
        TextView notice = startingWith(tab(centre, 3), "关注");
        assertNotNull(notice);
        assertNotNull(find(tab(centre, 3), TextView.class, account + "2"));
        // The follow notice must be in the notices list only, not in the comments list.
        assertNull(startingWith(tab(centre, 1), "关注"));
        rowOf(notice).performClick();
        Activity opened = open(nextStarted(centre));
        assertTrue(opened instanceof PersonGuestActivity);
        // The fan page must be opened for the follower: personuid in its intent must equal the
        // fan's id, with 0 if absent.
        assertEquals(fan, opened.getIntent().getLongExtra("personuid", 0));
    }

    @Test
    public void answerToMyQuestionArrivesAndOpensIt() throws Exception {
        // Asked as account+"1"; the second account then answers, and the first signs in again to
        // see the result.
        long question = QuoraJobsTest.questionId(QuoraJobsTest.ask("谁的技能最强", "求排名"));
        TestApp.signIn(account + "2");
        QuoraJobsTest.answer(QuoraJobsTest.route("quora/question_detail?question_id=" + question), "都差不多");
        TestApp.signIn(account + "1");
        Activity centre = noticeTab();
        ((ViewPager) centre.findViewById(R.id.view_pager)).setCurrentItem(0);
        settle();
        // The comment row is found by its text starting with the answerer's name.
        TextView answer = startingWith(tab(centre, 1), account + "2");
        assertNotNull(answer);
        rowOf(answer).performClick();
        // Only the started intent is checked: the question detail class and the question id extra.
        Intent opened = nextStarted(centre);
        assertEquals(QuestionDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(question, opened.getLongExtra("question_id", 0));
    }

    @Test
    public void seenNoticesGoBelowTheReadDivider() throws Exception {
        // The first opening shows the one existing notice and no read divider yet; the opening
        // itself counts as seeing it.
        assertNull(find(tab(noticeTab(), 3), TextView.class, "以下为已读消息"));
        TestApp.signIn(account + "3");
        // A third account follows me, so the next opening has one unseen and one seen notice.
        route("guestpersoncenter?personuid=" + me).findViewById(com.tencent.mtgp.module.personal.R.id.follow_btn).performClick();
        settle();
        TestApp.signIn(account + "1");
        View list = tab(noticeTab(), 3);
        int newer = top(find(list, TextView.class, account + "3"));
        int divider = top(find(list, TextView.class, "以下为已读消息"));
        int older = top(find(list, TextView.class, account + "2"));
        // Tops within one list: for example the new notice at 0, the divider at 100 and the old
        // notice at 200 pass, and any other order fails.
        assertTrue(newer < divider && divider < older);
    }

    /** Where the view's row is in the list. */
    private static int top(View view) {
        assertNotNull(view);
        // getTop is the row's position in its RecyclerView, so rows of the same list can be
        // compared.
        return rowOf(view).getTop();
    }

    @Test
    public void deletedNoticeStaysGone() throws Exception {
        Activity centre = noticeTab();
        // A long press on the follow notice's row opens a dialog whose 删除 button deletes it.
        rowOf(startingWith(centre.getWindow().getDecorView(), "关注")).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), TextView.class, "删除").performClick();
        settle();
        assertNull(startingWith(centre.getWindow().getDecorView(), "关注"));
        // A newly opened centre must not show the notice either, so the deletion outlives the open
        // list.
        assertNull(startingWith(noticeTab().getWindow().getDecorView(), "关注"));
    }
}
