package com.tencent.mtgp.module.personal;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvevan.appfeeds.FeedsData;
import com.lanvevan.celltextview.CellTextView;
import com.tencent.bible.router.ui.Routers;
import com.tencent.mtgp.app.base.widget.image.AvatarImageView;
import com.tencent.mtgp.forum.ForumScreens;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.quora.QuoraJobsTest;
import com.tencent.tgpmobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import static com.tencent.tgpmobile.TestApp.find;
import static com.tencent.tgpmobile.TestApp.nextStarted;
import static com.tencent.tgpmobile.TestApp.open;
import static com.tencent.tgpmobile.TestApp.settle;
import static com.tencent.tgpmobile.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The personal pages: one's own centre, another user's page and following him, his fans and
 * one's follows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonJobsTest {

    /**
     * Runs before each test, so every test starts against the backend that TestApp is pointed at.
     */
    @Before
    public void pointAtBackend() throws Exception {
        TestApp.pointAtBackend();
    }

    public static Activity route(String url) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Routers.open(host, Uri.parse("tgpmobile://" + url), null));
        return open(nextStarted(host));
    }

    /** Whether a shown text view or rich text view in the tree holds the text. */
    public static boolean shows(View view, String text) {
        // isShown is checked before both type tests. A match is by contains, so a check for "1" is
        // also met by "10" or "31103". A CellTextView's text passes through String.valueOf, so a
        // null text becomes "null".
        if (view.isShown() && (view instanceof TextView && ((TextView) view).getText().toString().contains(text)
                || view instanceof CellTextView && String.valueOf(((CellTextView) view).getText()).contains(text))) {
            return true;
        }
        // The search is depth first and stops at the first match; children of a hidden group are
        // still walked but cannot match, since isShown is false for them too.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void ownCentreShowsNameAndRows() throws Exception {
        // The assertion below expects the centre's nickname to equal this account string.
        TestApp.signIn("31101");
        Activity centre = route("self_person_center");
        assertEquals("31101", ((TextView) centre.findViewById(R.id.me_user_info_nick)).getText().toString());
        assertNotNull(find(screen(centre), TextView.class, "收藏"));
        assertNotNull(find(screen(centre), TextView.class, "设置"));
    }

    @Test
    public void askedQuestionIsCountedAndListedInOwnPosts() throws Exception {
        TestApp.signIn("31104");
        // The question is posted as user 31104 before the centre is opened, so the centre's count
        // can include it.
        QuoraJobsTest.ask("野怪刷新时间", "求告知");
        Activity centre = route("self_person_center");
        TextView posts = find(screen(centre), TextView.class, "发表");
        // rowOf climbs from the 发表 label to the list row that also holds its count.
        View row = rowOf(posts);
        assertTrue(shows(row, "1"));
        row.performClick();
        Activity list = open(nextStarted(centre));
        assertTrue(shows(screen(list), "野怪刷新时间"));
        // shown as a question, not as an answer to it
        assertFalse(shows(screen(list), "回答了问题"));
    }

    @Test
    public void guestPageListsTheUsersQuestions() throws Exception {
        TestApp.signIn("31106");
        // The id is read right after the first signIn, so it belongs to the asker; read after the
        // second signIn, it would be the visitor's.
        long asker = LoginManager.getInstance().getCurrentUserId();
        QuoraJobsTest.ask("打野路线", "新版本怎么走");
        TestApp.signIn("31107");
        final Activity guest = route("guestpersoncenter?personuid=" + asker);
        // The check is repeated through waitFor instead of being asserted once on the freshly
        // opened page.
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                return shows(screen(guest), "打野路线");
            }
        });
    }

    @Test
    public void followedGameIsListedInOwnGames() throws Exception {
        TestApp.signIn("31105");
        Activity game = route("gamedetail?gameid=10001");
        find(screen(game), TextView.class, "关注").performClick();
        // settle runs before the centre is routed, so the follow has been handled when the 游戏
        // count is read.
        settle();
        Activity centre = route("self_person_center");
        View row = rowOf(find(screen(centre), TextView.class, "游戏"));
        assertTrue(shows(row, "1"));
        row.performClick();
        Activity games = open(nextStarted(centre));
        assertNotNull(find(screen(games), TextView.class, "游戏1"));
    }

    @Test
    public void favoredTopicIsCountedAndListedInOwnFavorites() throws Exception {
        FeedsData.signIn("31108");
        // The centre is opened before the topic is favored, so the row checked below must pick up
        // the change while the centre is already open.
        Activity centre = route("self_person_center");
        long topicId = FeedsData.publishPictext("收藏进个人中心").base.topicId;
        FeedsData.openTitleBarMenu(FeedsData.openDetail(topicId));
        FeedsData.clickInDialog("收藏");
        View row = rowOf(find(screen(centre), TextView.class, "收藏"));
        assertTrue(shows(row, "1"));
        row.performClick();
        Activity favorites = open(nextStarted(centre));
        assertTrue(shows(screen(favorites), "收藏进个人中心"));
    }

    /** The list row that holds the view. */
    static View rowOf(View view) {
        // Precondition: the view must sit inside a RecyclerView; the loop returns the
        // RecyclerView's direct child on that path.
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void followedUserCountsTheFanAndListsHim() throws Exception {
        TestApp.signIn("31102");
        // As in guestPageListsTheUsersQuestions, the target's id is read before switching to the
        // visitor.
        long star = LoginManager.getInstance().getCurrentUserId();
        TestApp.signIn("31103");
        Activity guest = route("guestpersoncenter?personuid=" + star);
        assertEquals("31102", ((TextView) guest.findViewById(R.id.guest_user_info_nick)).getText().toString());
        guest.findViewById(R.id.follow_btn).performClick();
        settle();
        // After the follow, the followed button must be visible and the target's fan count must
        // read exactly "1".
        assertEquals(View.VISIBLE, guest.findViewById(R.id.followed_btn).getVisibility());
        assertEquals("1", ((TextView) guest.findViewById(R.id.personal_fans_num)).getText().toString());

        guest.findViewById(R.id.personal_fans_num_info).performClick();
        Activity fans = open(nextStarted(guest));
        assertNotNull(find(screen(fans), TextView.class, "31103"));

        // The visitor's own centre must now count one follow and list the target by nickname.
        Activity own = route("self_person_center");
        assertEquals("1", ((TextView) own.findViewById(R.id.personal_follow_num)).getText().toString());
        own.findViewById(R.id.personal_follow_num_info).performClick();
        Activity follows = open(nextStarted(own));
        assertNotNull(find(screen(follows), TextView.class, "31102"));
    }

    @Test
    public void fanListShowsTheFansAvatar() throws Exception {
        TestApp.signIn("31121");
        long star = LoginManager.getInstance().getCurrentUserId();
        TestApp.signIn("31122");
        Activity centre = route("self_person_center");
        // The avatar click opens the user info screen, where the picture picked into avatar_layout
        // becomes the new icon.
        centre.findViewById(R.id.me_user_info_avatar).performClick();
        Activity info = open(nextStarted(centre));
        ForumScreens.pickPicture(info, info.findViewById(R.id.avatar_layout), "fan.png");
        waitFor(new TestApp.Condition() {
            public boolean met() {
                String icon = LoginManager.getInstance().getCurrentUserInfo().getUserIcon();
                // The condition is met only once the stored icon is a URL on the local backend
                // host; null or any other value keeps it waiting.
                return icon != null && icon.startsWith("http://127.0.0.1");
            }
        });
        Activity guest = route("guestpersoncenter?personuid=" + star);
        guest.findViewById(R.id.follow_btn).performClick();
        settle();
        guest.findViewById(R.id.personal_fans_num_info).performClick();
        Activity fans = open(nextStarted(guest));
        // The fan's row is found from his nickname text, and its avatar view is checked below.
        View fan = rowOf(find(screen(fans), TextView.class, "31122"));
        // The visitor is still signed in, so the current user's icon is the fan's icon that the
        // row must load.
        assertEquals(LoginManager.getInstance().getCurrentUserInfo().getUserIcon(),
                find(fan, AvatarImageView.class, null).getAsyncImageUrl());
    }

    @Test
    public void recreatedCentreShowsOnePage() throws Exception {
        TestApp.signIn("31109");
        // The controller is built but not started; TestApp.setUp brings it up before recreate.
        ActivityController<PersonCenterActivity> centre = Robolectric.buildActivity(PersonCenterActivity.class);
        TestApp.setUp(centre);
        // turned, the centre is made again from its saved state
        centre.recreate();
        settle();
        // personal_fragment must hold exactly one child after recreation, so a second page added
        // beside the one made from saved state fails the test.
        assertEquals(1, ((ViewGroup) centre.get().findViewById(R.id.personal_fragment)).getChildCount());
    }
}
