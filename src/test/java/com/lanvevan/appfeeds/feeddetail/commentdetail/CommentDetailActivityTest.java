/*
 * Drives the comment detail screen through the app against test data. The setup signs in, posts a
 * topic, comments on it and adds six replies, so the feed detail holds the sixth one back. Both
 * tests reach the screen only through openFromFeedDetail, which also checks the started intent's
 * class and its comment_id. One test sends a reply there and finds it again after reopening the
 * screen. The other deletes the user's own sixth reply and checks that the feed detail no longer
 * links to the rest.
 */
package com.lanvevan.appfeeds.feeddetail.commentdetail;

import android.app.Activity;
import android.content.Intent;

import com.lanvevan.appfeeds.FeedsData;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.feeddetail.data.CommentData;
import com.lanvevan.appfeeds.model.Topic;
import com.tencent.mtgp.app.base.dialog.AlertDialog;
import com.tencent.tgpmobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static com.lanvevan.appfeeds.FeedsData.list;
import static com.lanvevan.appfeeds.FeedsData.openDetail;
import static com.lanvevan.appfeeds.FeedsData.send;
import static com.lanvevan.appfeeds.FeedsData.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The comment detail screen (route feed_comment_detail), reached from a comment with more replies
 * than the feed detail shows: all replies, replying and deleting a reply.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommentDetailActivityTest {

    /**
     * Set by the setup before each test; the comment is the parent of all six replies.
     */
    private Topic topic;
    private CommentData comment;

    @Before
    public void commentWithSixReplies() throws Exception {
        FeedsData.signIn("20002");
        topic = FeedsData.publishPictext("回复很多的动态");
        comment = FeedsData.comment(topic.base.topicId, "回复很多的评论");
        // Posts replies 1 to 6 in order; the tests find the sixth one by its text.
        for (int i = 1; i <= 6; i++) {
            FeedsData.reply(topic.base.topicId, comment.commentId, "第" + i + "条回复");
        }
    }

    private Activity openFromFeedDetail() throws Exception {
        Activity detail = openDetail(topic.base.topicId);
        assertNull("the feed detail shows five replies", FeedsData.findText(list(detail), "第6条回复"));
        // Tapping the link to the remaining replies starts the comment detail, which is then taken
        // from the started intents instead of being opened directly.
        FeedsData.findText(list(detail), "查看剩余").performClick();
        Intent started = TestApp.nextStarted(detail);
        assertEquals(CommentDetailActivity.class.getName(), started.getComponent().getClassName());
        // The default 0 makes a missing extra fail instead of matching.
        assertEquals(comment.commentId, started.getLongExtra("comment_id", 0));
        return TestApp.open(started);
    }

    @Test
    public void showsEveryReplyAndTakesANewOne() throws Exception {
        Activity commentDetail = openFromFeedDetail();
        assertNotNull(FeedsData.findText(list(commentDetail), "回复很多的评论"));
        assertNotNull(FeedsData.findText(list(commentDetail), "第6条回复"));

        commentDetail.findViewById(R.id.bottom_view).findViewById(R.id.comment).performClick();
        send(commentDetail, "第7条回复");
        waitForText(list(commentDetail), "第7条回复");

        // A second, fresh pass through the feed detail shows that the reply outlives the screen it
        // was sent from.
        assertNotNull(FeedsData.findText(list(openFromFeedDetail()), "第7条回复"));
    }

    @Test
    public void ownReplyIsDeleted() throws Exception {
        Activity commentDetail = openFromFeedDetail();
        FeedsData.findText(list(commentDetail), "第6条回复").performClick();
        // settle runs pending work so that the dialog the tap opens is there to choose from.
        TestApp.settle();
        FeedsData.clickInDialog("删除");
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_positive).performClick();
        TestApp.settle();
        assertNull(FeedsData.findText(list(commentDetail), "第6条回复"));

        Activity detail = openDetail(topic.base.topicId);
        // With the sixth reply gone the comment has five replies, so the link to the rest is not
        // shown.
        assertNull("five replies left, all shown", FeedsData.findText(list(detail), "查看剩余"));
    }
}
