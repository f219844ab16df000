package com.tencent.mtgp.module.personal;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.tencent.bible.router.ui.Routers;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.tgpmobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.tencent.tgpmobile.TestApp.find;
import static com.tencent.tgpmobile.TestApp.nextStarted;
import static com.tencent.tgpmobile.TestApp.open;
import static com.tencent.tgpmobile.TestApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The personal pages: one's own centre, another user's page and following him, his fans and
 * one's follows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonJobsTest {

    @Before
    public void pointAtBackend() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        TestApp.pointAtBackend();
    }

    static Activity route(String url) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Routers.open(host, Uri.parse("tgpmobile://" + url), null));
        return open(nextStarted(host));
    }

    static void dump(View v) {
        if (v instanceof TextView) System.out.println("DUMP " + v.getClass().getSimpleName() + " shown=" + v.isShown() + " '" + ((TextView) v).getText() + "'");
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i));
        else System.out.println("DUMP " + v.getClass().getSimpleName() + " " + v.isShown());
    }

    static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void ownCentreShowsNameAndRows() throws Exception {
        TestApp.signIn("20101");
        Activity centre = route("self_person_center");
        assertEquals("20101", ((TextView) centre.findViewById(R.id.me_user_info_nick)).getText().toString());
        assertNotNull(find(screen(centre), TextView.class, "收藏"));
        assertNotNull(find(screen(centre), TextView.class, "设置"));
    }

    @Test
    public void followedUserCountsTheFanAndListsHim() throws Exception {
        TestApp.signIn("20102");
        long star = LoginManager.getInstance().getCurrentUserId();
        TestApp.signIn("20103");
        Activity guest = route("guestpersoncenter?personuid=" + star);
        assertEquals("20102", ((TextView) guest.findViewById(R.id.guest_user_info_nick)).getText().toString());
        guest.findViewById(R.id.follow_btn).performClick();
        settle();
        assertEquals(View.VISIBLE, guest.findViewById(R.id.followed_btn).getVisibility());
        assertEquals("1", ((TextView) guest.findViewById(R.id.personal_fans_num)).getText().toString());

        guest.findViewById(R.id.personal_fans_num_info).performClick();
        Activity fans = open(nextStarted(guest));
        dump(screen(fans));
        assertNotNull(find(screen(fans), TextView.class, "20103"));

        Activity own = route("self_person_center");
        assertEquals("1", ((TextView) own.findViewById(R.id.personal_follow_num)).getText().toString());
        own.findViewById(R.id.personal_follow_num_info).performClick();
        Activity follows = open(nextStarted(own));
        assertNotNull(find(screen(follows), TextView.class, "20102"));
    }
}
