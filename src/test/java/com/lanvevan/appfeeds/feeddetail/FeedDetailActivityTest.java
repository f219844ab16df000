package com.lanvevan.appfeeds.feeddetail;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The feed detail screen (route dev_feed_detail): the topic, its comments, commenting, replying,
 * praising and deleting, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedDetailActivityTest {

    @Before
    public void signIn() throws Exception {
        TestApp.pointAtBackend();
        TestApp.signIn("20001");
    }

    @Test
    public void commentIsListedCountedAndKept() throws Exception {
        Topic topic = FeedsData.publishPictext("等评论的动态");
        Activity detail = FeedsData.openDetail(topic.base.topicId);
        assertNotNull(FeedsData.findText(FeedsData.list(detail), "等评论的动态"));
        assertNotNull(FeedsData.findText(FeedsData.list(detail), "暂无评论"));

        detail.findViewById(R.id.comment).performClick();
        FeedsData.send(detail, "第一条评论");
        FeedsData.waitForText(FeedsData.list(detail), "第一条评论");
        assertEquals("1", ((TextView) detail.findViewById(R.id.bottom_view).findViewById(R.id.comment_count)).getText().toString());

        Activity again = FeedsData.openDetail(topic.base.topicId);
        assertNotNull(FeedsData.findText(FeedsData.list(again), "第一条评论"));
        assertEquals("1", ((TextView) again.findViewById(R.id.bottom_view).findViewById(R.id.comment_count)).getText().toString());
    }

    @Test
    public void praiseIsCountedAndKept() throws Exception {
        Topic topic = FeedsData.publishPictext("等赞的动态");
        Activity detail = FeedsData.openDetail(topic.base.topicId);
        detail.findViewById(R.id.praise).performClick();
        final TextView count = (TextView) detail.findViewById(R.id.bottom_view).findViewById(R.id.praise_count);
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                return "1".contentEquals(count.getText());
            }
        });

        Activity again = FeedsData.openDetail(topic.base.topicId);
        assertEquals("1", ((TextView) again.findViewById(R.id.bottom_view).findViewById(R.id.praise_count)).getText().toString());
    }

    @Test
    public void replyShowsUnderTheComment() throws Exception {
        Topic topic = FeedsData.publishPictext("等回复的动态");
        FeedsData.comment(topic.base.topicId, "被回复的评论");
        Activity detail = FeedsData.openDetail(topic.base.topicId);

        detail.findViewById(R.id.channel_comment_item).performClick();
        TestApp.settle();
        FeedsData.clickInDialog("回复");
        FeedsData.send(detail, "一条回复");
        FeedsData.waitForText(FeedsData.list(detail), "一条回复");

        Activity again = FeedsData.openDetail(topic.base.topicId);
        assertNotNull(FeedsData.findText(FeedsData.list(again), "一条回复"));
    }

    @Test
    public void ownCommentIsDeleted() throws Exception {
        Topic topic = FeedsData.publishPictext("删评论的动态");
        FeedsData.comment(topic.base.topicId, "要删的评论");
        Activity detail = FeedsData.openDetail(topic.base.topicId);

        detail.findViewById(R.id.channel_comment_item).performClick();
        TestApp.settle();
        FeedsData.clickInDialog("删除");
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_positive).performClick();
        TestApp.settle();
        assertNull(FeedsData.findText(FeedsData.list(detail), "要删的评论"));

        Activity again = FeedsData.openDetail(topic.base.topicId);
        assertNull(FeedsData.findText(FeedsData.list(again), "要删的评论"));
    }

    @Test
    public void commentPraiseIsCounted() throws Exception {
        Topic topic = FeedsData.publishPictext("赞评论的动态");
        FeedsData.comment(topic.base.topicId, "要赞的评论");
        Activity detail = FeedsData.openDetail(topic.base.topicId);

        detail.findViewById(R.id.praise_icon_layout).performClick();
        final TextView count = (TextView) detail.findViewById(R.id.detail_comment_praise_num);
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                return "1".contentEquals(count.getText());
            }
        });

        Activity again = FeedsData.openDetail(topic.base.topicId);
        assertEquals("1", ((TextView) again.findViewById(R.id.detail_comment_praise_num)).getText().toString());
    }
}
