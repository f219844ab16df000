/*
 * Drives the favorites flow end to end as a signed-in user. Each test posts its own topic, favors
 * it from the detail screen's title-bar menu, and checks the my-favorites screen opened by its
 * route. The tests differ in whether the favorite is kept, taken back before the list opens, or
 * taken back while the list screen is paused and must drop the item on resume.
 */
package com.lanvevan.appfeeds.favorites;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.lanvevan.appfeeds.FeedsData;
import com.lanvevan.appfeeds.feeddetail.FeedDetailActivity;
import com.lanvevan.appfeeds.model.Topic;
import com.tencent.bible.router.ui.Routers;
import com.tencent.mtgp.module.personal.myfavorite.MyFavoriteActivity;
import com.tencent.tgpmobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Favorites: a topic favored from its detail's menu is listed in my favorites (route MyFavorites)
 * and opens its detail from there; taken back, it leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyFavoritesTest {

    @Before
    public void signIn() throws Exception {
        // Every test posts under this account; signIn reuses a session left signed in by an
        // earlier test.
        FeedsData.signIn("20007");
    }

    @Test
    public void favoredTopicIsListedAndOpensItsDetail() throws Exception {
        // Each test uses its own text, so a topic left on the backend by another test cannot
        // match.
        Topic topic = FeedsData.publishPictext("要收藏的动态");
        Activity detail = FeedsData.openDetail(topic.base.topicId);
        FeedsData.openTitleBarMenu(detail);
        FeedsData.clickInDialog("收藏");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Routers.open(host, Uri.parse("tgpmobile://MyFavorites"), null);
        // TestApp.open builds the list screen from the intent the route started on the host.
        Activity favorites = TestApp.open(TestApp.nextStarted(host));
        FeedsData.clickItem(favorites.getWindow().getDecorView(), "要收藏的动态");
        // Tapping the item must start the detail with the topic's id as the topic_id extra; any
        // other started screens are passed over.
        Intent opened = FeedsData.started(favorites, FeedDetailActivity.class);
        assertEquals(topic.base.topicId, opened.getLongExtra("topic_id", 0));
    }

    @Test
    public void favoriteTakenBackLeavesTheList() throws Exception {
        Topic topic = FeedsData.publishPictext("收藏后又取消的动态");
        Activity detail = FeedsData.openDetail(topic.base.topicId);
        FeedsData.openTitleBarMenu(detail);
        FeedsData.clickInDialog("收藏");
        FeedsData.openTitleBarMenu(detail);
        FeedsData.clickInDialog("取消收藏");

        // A fresh detail reads the favorite state from the backend again. Finding the favor entry
        // offered once more shows the favorite is gone there, not only on the first screen.
        Activity reopened = FeedsData.openDetail(topic.base.topicId);
        FeedsData.openTitleBarMenu(reopened);
        assertNotNull("offered again", TestApp.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "收藏"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Routers.open(host, Uri.parse("tgpmobile://MyFavorites"), null);
        Activity favorites = TestApp.open(TestApp.nextStarted(host));
        assertNull(FeedsData.findText(favorites.getWindow().getDecorView(), "收藏后又取消的动态"));
    }

    @Test
    public void favoriteTakenBackWhileTheListIsCoveredLeavesIt() throws Exception {
        Topic topic = FeedsData.publishPictext("列表盖住时取消的收藏");
        Activity detail = FeedsData.openDetail(topic.base.topicId);
        FeedsData.openTitleBarMenu(detail);
        FeedsData.clickInDialog("收藏");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Routers.open(host, Uri.parse("tgpmobile://MyFavorites"), null);
        // The list screen is built through its own controller, so this test can pause and resume
        // it.
        final ActivityController<MyFavoriteActivity> favorites = Robolectric.buildActivity(MyFavoriteActivity.class, TestApp.nextStarted(host));
        TestApp.setUp(favorites);
        FeedsData.waitForText(favorites.get().getWindow().getDecorView(), "列表盖住时取消的收藏");
        // the detail covers the list while the favorite is taken back there
        favorites.pause();
        FeedsData.openTitleBarMenu(detail);
        FeedsData.clickInDialog("取消收藏");
        // On resume the list must drop the topic without being reopened; the wait lasts until the
        // item is gone.
        favorites.resume();
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                return FeedsData.findText(favorites.get().getWindow().getDecorView(), "列表盖住时取消的收藏") == null;
            }
        });
    }
}
