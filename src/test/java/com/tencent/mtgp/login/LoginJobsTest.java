/*
 * Tests the login state across restarts. Before each test a user is signed in through TestApp.
 * restart() removes LoginManagerServer from EventCenter and runs its init again on the same
 * singleton, so what follows is read back from the stored user. The logout tests open the logout
 * screen through LoginManager.logout on a bare host activity, then act on the dialog that screen
 * shows.
 */
package com.tencent.mtgp.login;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.tencent.bible.event.EventCenter;
import com.tencent.tgpmobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A signed-in user against the backend stand-in: the user is back at the next start (the user-info
 * cache), and the logout screen signs him out for good or, closed, keeps him.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Before
    public void signIn() throws Exception {
        TestApp.pointAtBackend();
        TestApp.signIn("10004");
    }

    /** What the next start of the program does: the login manager reads the signed-in user back. */
    private static void restart() {
        // The observer is removed before init runs again; LoginManagerServerTest's setUp uses the
        // same two steps.
        EventCenter.getInstance().removeObserver(LoginManagerServer.getInstance());
        LoginManagerServer.getInstance().init();
    }

    private static Dialog openLogoutScreen() throws Exception {
        // A plain activity is built and set up only so that logout has something to start the
        // logout screen from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginManager.logout(host);
        // The Intent that logout started must open a LogoutActivity; the screen's content is a
        // dialog, taken as the latest dialog shown.
        assertTrue(TestApp.open(TestApp.nextStarted(host)) instanceof LogoutActivity);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void signedInUserIsBackAtTheNextStart() throws Exception {
        // The user is read before the restart so the id and nickname after it can be compared with
        // it.
        UserInfo user = LoginManager.getInstance().getCurrentUserInfo();

        restart();

        assertTrue(LoginManager.getInstance().isLogined());
        assertEquals(user.getUserId(), LoginManager.getInstance().getCurrentUserId());
        assertEquals(user.getNickName(), LoginManager.getInstance().getCurrentUserInfo().getNickName());
    }

    @Test
    public void logoutScreenSignsTheUserOutForGood() throws Exception {
        String nickName = LoginManager.getInstance().getCurrentUserInfo().getNickName();
        Dialog dialog = openLogoutScreen();
        // The dialog shows the nickname followed by a fixed suffix for a QQ login.
        assertEquals(nickName + "（QQ登录）", ((TextView) dialog.findViewById(R.id.user_name)).getText().toString());

        dialog.findViewById(R.id.btn_logout).performClick();
        TestApp.settle();

        // Signed out at once after the click has been handled.
        assertFalse(LoginManager.getInstance().isLogined());
        // A restart after logout must not bring the user back, so the sign-out also reached what a
        // later start reads.
        restart();
        assertFalse(LoginManager.getInstance().isLogined());
    }

    @Test
    public void closedLogoutScreenKeepsTheUser() throws Exception {
        // Closing the dialog instead of logging out must leave the user signed in.
        openLogoutScreen().findViewById(R.id.btn_close).performClick();
        TestApp.settle();

        assertTrue(LoginManager.getInstance().isLogined());
    }
}
