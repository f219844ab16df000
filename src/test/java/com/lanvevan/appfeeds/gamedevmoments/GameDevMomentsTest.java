/*
 * Runs the game page's developer-moments list under Robolectric against FeedsData fixtures. Each
 * list test signs in, publishes a topic with a title no other test uses, opens the game page
 * through the router and finds that topic's row by its text. One test clicks the row and checks
 * that the detail intent carries the topic id. Another praises from the row, waits for the row's
 * count to read 1, then opens the detail and expects the same count there. The last test builds
 * comment protos directly and checks where Comment.Factory takes the signature from.
 */
package com.lanvevan.appfeeds.gamedevmoments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanvevan.appfeeds.FeedsData;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.feeddetail.FeedDetailActivity;
import com.lanvevan.appfeeds.model.Comment;
import com.lanvevan.appfeeds.model.Topic;
import com.tencent.bible.router.ui.Routers;
import com.tencent.mtgp.proto.tgpmobile_proto.TBriefUserInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TCommentUserInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicCommentInfo;
import com.tencent.tgpmobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

/**
 * A game's developer moments (the first tab of its page): a topic posted in the game's forum is
 * listed there, opens its detail and takes a praise.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameDevMomentsTest {

    /**
     * Runs before every test, so publishing, praising and opening pages all act as the same
     * signed-in user.
     */
    @Before
    public void signIn() throws Exception {
        FeedsData.signIn("20004");
    }

    /**
     * Opens the game page the way a link would. A bare host activity routes the URI, and TestApp
     * then picks the activity that the host started and brings it up, so callers get the running
     * game page rather than the host.
     */
    private static Activity openGame() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Routers.open(host, Uri.parse("tgpmobile://gamedetail?gameid=" + FeedsData.GAME_ID), null);
        return TestApp.open(TestApp.nextStarted(host));
    }

    @Test
    public void gameTopicIsListedAndOpensItsDetail() throws Exception {
        Topic topic = FeedsData.publishPictext("游戏页的开发者动态");
        Activity game = openGame();

        FeedsData.clickItem(game.getWindow().getDecorView(), "游戏页的开发者动态");
        // The topic_id lookup defaults to 0, so a detail intent without the extra fails the
        // comparison instead of passing by accident.
        Intent detail = FeedsData.started(game, FeedDetailActivity.class);
        assertEquals(topic.base.topicId, detail.getLongExtra("topic_id", 0));
    }

    @Test
    public void praiseFromTheListIsCountedAndKept() throws Exception {
        Topic topic = FeedsData.publishPictext("在列表里点赞的动态");
        final Activity game = openGame();
        // The like control is looked up inside the row found by this topic's title, so the praise
        // lands on this topic even when other rows are listed.
        FeedsData.itemOf(game.getWindow().getDecorView(), "在列表里点赞的动态").findViewById(R.id.fl_like).performClick();
        // The row is searched again on every poll and walked up to the RecyclerView's direct
        // child, because after a rebind it may be a different view from the one that was clicked.
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                View item = FeedsData.findText(game.getWindow().getDecorView(), "在列表里点赞的动态");
                while (item != null && !(item.getParent() instanceof RecyclerView)) {
                    item = (View) item.getParent();
                }
                return item != null && "1".contentEquals(((TextView) item.findViewById(R.id.tv_praise_count)).getText());
            }
        });

        // Opening the detail afterwards checks that the praise was kept, not only drawn in the
        // list row.
        Activity detail = FeedsData.openDetail(topic.base.topicId);
        assertEquals("1", ((TextView) detail.findViewById(R.id.bottom_view).findViewById(R.id.praise_count)).getText().toString());
    }

    @Test
    public void commentLineTakesItsWritersSignatureNotHisAvatar() {
        // the comment lines under a moment show the author badge for a writer with a signature
        TTopicCommentInfo info = new TTopicCommentInfo();
        info.author = new TCommentUserInfo();
        info.author.user = new TBriefUserInfo();
        info.author.user.avatarUrl = "http://127.0.0.1/face.png";
        info.author.avatarUrl = "http://127.0.0.1/face.png";
        // Both author objects carry an avatar URL but no signature, and the signature is expected
        // to be empty, so the avatar is never used in its place.
        assertEquals("", Comment.Factory.fromInfo(info).user.signature);
        info.author.user.signature = "开发者";
        assertEquals("开发者", Comment.Factory.fromInfo(info).user.signature);
    }
}
