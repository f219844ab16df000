package com.tencent.mtgp.module.personal;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tencent.mtgp.login.LoginActivity;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.tgpmobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.tencent.mtgp.module.personal.PersonJobsTest.route;
import static com.tencent.tgpmobile.TestApp.nextStarted;
import static com.tencent.tgpmobile.TestApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The personal pages' rules: one's own uid opens one's own centre, unfollowing takes the fan back,
 * a signed-out centre offers the sign-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonRulesTest {

    @Before
    public void pointAtBackend() throws Exception {
        TestApp.pointAtBackend();
    }

    /**
     * Casts the view found by id to TextView, so an id that is absent or not a text view fails the
     * test with an exception.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void ownUidOpensOwnCentre() throws Exception {
        TestApp.signIn("31111");
        // The guest route is given the signed-in user's own id, and route returns whatever
        // activity the router started, so the instanceof check shows it resolved to the own
        // centre.
        Activity page = route("guestpersoncenter?personuid=" + LoginManager.getInstance().getCurrentUserId());
        assertTrue(page instanceof PersonCenterActivity);
    }

    @Test
    public void unfollowTakesTheFanBack() throws Exception {
        TestApp.signIn("31112");
        long star = LoginManager.getInstance().getCurrentUserId();
        TestApp.signIn("31113");
        Activity guest = route("guestpersoncenter?personuid=" + star);
        guest.findViewById(R.id.follow_btn).performClick();
        settle();
        // Opened again so that the followed state and fans count are those the page loads, not
        // those left by the click on the earlier page.
        Activity again = route("guestpersoncenter?personuid=" + star);
        assertEquals(View.VISIBLE, again.findViewById(R.id.followed_btn).getVisibility());
        assertEquals("1", text(again, R.id.personal_fans_num));

        // Clicking followed_btn unfollows; the same page must switch back to follow_btn and a
        // count of 0 without being reopened.
        again.findViewById(R.id.followed_btn).performClick();
        settle();
        assertEquals(View.VISIBLE, again.findViewById(R.id.follow_btn).getVisibility());
        assertEquals("0", text(again, R.id.personal_fans_num));
        // A third fresh page confirms that the unfollow was kept and not only shown.
        Activity last = route("guestpersoncenter?personuid=" + star);
        assertEquals(View.VISIBLE, last.findViewById(R.id.follow_btn).getVisibility());
        assertEquals("0", text(last, R.id.personal_fans_num));
    }

    @Test
    public void signedOutCentreOffersSignIn() throws Exception {
        // With no user info the centre hides its info list and shows a login button instead.
        LoginManager.clearUserInfo();
        Activity centre = route("self_person_center");
        assertEquals(View.GONE, centre.findViewById(R.id.personal_info_recyclerview).getVisibility());
        centre.findViewById(R.id.login_button).performClick();
        // nextStarted gives the intent, not an activity, so the started class is compared by name.
        assertEquals(LoginActivity.class.getName(), nextStarted(centre).getComponent().getClassName());
    }
}
