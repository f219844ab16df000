/*
 * Exercises the feed detail screen against the backend as a signed-in author. Each test posts a
 * topic with its own text, often adds comments through FeedsData, opens the detail by its route
 * and acts on it with taps. Many then reopen the detail, where the change must survive a fresh
 * load from the backend. Waits are used wherever an answer arrives asynchronously; plain asserts
 * follow only a settle or a freshly opened screen.
 */
package com.lanvevan.appfeeds.feeddetail;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvevan.appfeeds.FeedsData;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.feeddetail.data.CommentData;
import com.lanvevan.appfeeds.feeddetail.manager.FeedCommentManager;
import com.lanvevan.appfeeds.model.Topic;
import com.tencent.game.publish.PublishPicTextActivity;
import com.tencent.game.publish.business.PublishManager;
import com.tencent.mtgp.app.base.dialog.AlertDialog;
import com.tencent.mtgp.share.ShareActivity;
import com.tencent.tgpmobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The feed detail screen (route dev_feed_detail): the topic, its comments, commenting, replying,
 * praising and deleting, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedDetailActivityTest {

    @Before
    public void signIn() throws Exception {
        // A test that switches accounts relies on this sign-in running again before the next test.
        FeedsData.signIn("20001");
    }

    @Test
    public void commentIsListedCountedAndKept() throws Exception {
        Topic topic = FeedsData.publishPictext("等评论的动态");
        Activity detail = FeedsData.openDetail(topic.base.topicId);
        assertNotNull(FeedsData.findText(FeedsData.list(detail), "等评论的动态"));
        // A topic with no comments shows its placeholder text in the list before anything is sent.
        assertNotNull(FeedsData.findText(FeedsData.list(detail), "暂无评论"));

        // The comment button opens the input panel that FeedsData.send fills and submits.
        detail.findViewById(R.id.comment).performClick();
        FeedsData.send(detail, "第一条评论");
        FeedsData.waitForText(FeedsData.list(detail), "第一条评论");
        // The bottom bar's count must follow the new comment without the screen being reopened.
        assertEquals("1", ((TextView) detail.findViewById(R.id.bottom_view).findViewById(R.id.comment_count)).getText().toString());

        // A second detail loads from the backend, showing the comment and its count were stored
        // and not only drawn.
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
        // The praise count changes only when the backend answers, so the test waits for it instead
        // of reading it at once.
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

        // The first comment item found by id is tapped, which opens that comment's action dialog.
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
        // The delete entry leads to a confirmation dialog, whose positive button the next line
        // presses.
        FeedsData.clickInDialog("删除");
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_positive).performClick();
        TestApp.settle();
        // The open screen must drop the comment at once; the reopened one shows the backend
        // deleted it too.
        assertNull(FeedsData.findText(FeedsData.list(detail), "要删的评论"));

        Activity again = FeedsData.openDetail(topic.base.topicId);
        assertNull(FeedsData.findText(FeedsData.list(again), "要删的评论"));
    }

    /** Comments on the topic, praises the comment on the topic's page and waits for the count. */
    private static void praiseAComment(Topic topic) throws Exception {
        FeedsData.comment(topic.base.topicId, "要赞的评论");
        Activity detail = FeedsData.openDetail(topic.base.topicId);

        // With a single comment on the topic, the first praise icon and count found by id belong
        // to that comment.
        detail.findViewById(R.id.praise_icon_layout).performClick();
        final TextView count = (TextView) detail.findViewById(R.id.detail_comment_praise_num);
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                return "1".contentEquals(count.getText());
            }
        });
    }

    @Test
    public void commentPraiseIsCounted() throws Exception {
        Topic topic = FeedsData.publishPictext("赞评论的动态");
        praiseAComment(topic);

        Activity again = FeedsData.openDetail(topic.base.topicId);
        assertEquals("1", ((TextView) again.findViewById(R.id.detail_comment_praise_num)).getText().toString());
    }

    @Test
    public void commentPraiseIsCountedOnATopicOfNoGame() throws Exception {
        // Forum 0 gives a topic with no game, and the next line checks that before the praise path
        // runs on it.
        Topic topic = FeedsData.publishPictext(0, "不属于游戏的动态");
        assertNull(topic.extra.game);
        praiseAComment(topic);
    }

    @Test
    public void shareHandsTheTopicsAddressToTheShareScreen() throws Exception {
        Topic topic = FeedsData.publishPictext("要分享的动态");
        Activity detail = FeedsData.openDetail(topic.base.topicId);
        FeedsData.openTitleBarMenu(detail);
        FeedsData.clickInDialog("分享");
        Intent share = FeedsData.started(detail, ShareActivity.class);
        // The address is decoded before the check, so an encoded address still counts; it must end
        // with the topic path and id.
        assertTrue(Uri.decode(share.getStringExtra("ShareActivity_SHARE_TARGET_URL")).endsWith("/topic/" + topic.base.topicId));
    }

    @Test
    public void authorEditsAndTheDetailShowsTheEdit() throws Exception {
        Topic topic = FeedsData.publishPictext("要编辑的动态");
        Activity detail = FeedsData.openDetail(topic.base.topicId);
        FeedsData.openTitleBarMenu(detail);
        FeedsData.clickInDialog("编辑");
        Intent edit = FeedsData.started(detail, PublishPicTextActivity.class);
        // The edit screen receives the whole Topic as a parcelable, checked here by its id.
        assertEquals(topic.base.topicId, ((Topic) edit.getParcelableExtra("topic_info")).base.topicId);

        // what the edit screen sends when the author publishes the change
        PublishManager.getInstance().publishTopic(detail, topic.base.topicId, 2, "编辑过的动态", null, null, null,
                new FeedsData.Result<Object>());
        // The already open detail must show the edited text without being reopened.
        FeedsData.waitForText(FeedsData.list(detail), "编辑过的动态");
    }

    @Test
    public void othersCommentIsCopiedAndReported() throws Exception {
        Topic topic = FeedsData.publishPictext("别人来评论的动态");
        FeedsData.comment(topic.base.topicId, "作者自己的评论");
        // Signing in as another account makes the comment someone else's for the rest of this
        // test.
        FeedsData.signIn("20009");
        Activity detail = FeedsData.openDetail(topic.base.topicId);

        detail.findViewById(R.id.channel_comment_item).performClick();
        TestApp.settle();
        FeedsData.clickInDialog("复制");
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold exactly the comment text.
        assertEquals("作者自己的评论", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        detail.findViewById(R.id.channel_comment_item).performClick();
        TestApp.settle();
        FeedsData.clickInDialog("举报");
        ListView reasons = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        // Picks the first report reason; the null view and zero id are passed as they stand.
        reasons.performItemClick(null, 0, 0);
        // Success shows only as a toast, so the test waits for its text.
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                return "举报成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void goneTopicShowsItIsDeleted() throws Exception {
        Topic topic = FeedsData.publishPictext("打开前被删的动态");
        FeedsData.Result<Object> deleted = new FeedsData.Result<Object>();
        // The topic is deleted through the manager before the detail opens, and get waits for the
        // deletion to finish.
        new FeedCommentManager(RuntimeEnvironment.getApplication()).deleteTopic(topic.base.topicId, deleted);
        deleted.get();

        Activity detail = FeedsData.openDetail(topic.base.topicId);
        // The screen reports the deletion in its error text view.
        assertEquals("帖子已被删除", ((TextView) detail.findViewById(R.id.error_msg_text)).getText().toString());
    }

    @Test
    public void refusedCommentStaysInTheInput() throws Exception {
        Topic topic = FeedsData.publishPictext("评论时已被删的动态");
        Activity detail = FeedsData.openDetail(topic.base.topicId);
        FeedsData.Result<Object> deleted = new FeedsData.Result<Object>();
        // This deletion happens behind the open screen, so the screen still offers commenting on
        // the topic that is now gone.
        new FeedCommentManager(detail).deleteTopic(topic.base.topicId, deleted);
        deleted.get();

        detail.findViewById(R.id.comment).performClick();
        FeedsData.send(detail, "没发出去的评论");
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                // startsWith accepts anything the toast adds after the refusal message.
                // String.valueOf turns a missing toast into text that cannot match.
                return String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("内容不存在或已被删除");
            }
        });
        assertNull(FeedsData.findText(FeedsData.list(detail), "没发出去的评论"));
        assertEquals("没发出去的评论", ((EditText) detail.findViewById(R.id.editText01)).getText().toString());
    }

    @Test
    public void unsentCommentIsKeptAsADraft() throws Exception {
        Topic topic = FeedsData.publishPictext("写了一半评论的动态");
        Activity detail = FeedsData.openDetail(topic.base.topicId);
        detail.findViewById(R.id.comment).performClick();
        TestApp.settle();
        EditText input = (EditText) detail.findViewById(R.id.editText01);
        input.setText("写了一半");

        // a tap outside the panel closes it
        ViewGroup content = (ViewGroup) detail.findViewById(android.R.id.content);
        View panel = input;
        // Climbs to the panel's direct child of the content view, the view whose visibility is
        // checked below.
        while (panel.getParent() != content) {
            panel = (View) panel.getParent();
        }
        // The sibling just before the panel among content's children is taken as the area outside
        // it, so the panel must not be content's first child.
        View outside = content.getChildAt(content.indexOfChild(panel) - 1);
        // A single ACTION_DOWN at (10, 10) is enough to close the panel; no up event is sent.
        outside.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        TestApp.settle();
        assertEquals(View.GONE, panel.getVisibility());

        detail.findViewById(R.id.comment).performClick();
        TestApp.settle();
        // Reopening the panel must bring back the same input with the half-written text.
        assertEquals("写了一半", input.getText().toString());
    }

    @Test
    public void commentsSortByPraisesOrByTime() throws Exception {
        Topic topic = FeedsData.publishPictext("评论排序的动态");
        CommentData older = FeedsData.comment(topic.base.topicId, "先发但被赞的评论");
        FeedsData.comment(topic.base.topicId, "后发的评论");
        // The older comment gets one praise, so praise order and time order disagree.
        new FeedCommentManager(RuntimeEnvironment.getApplication()).praiseComment(older.commentId, 1, 0, new FeedsData.Result<Object>());
        Activity detail = FeedsData.openDetail(topic.base.topicId);
        View list = FeedsData.list(detail);
        // The default order puts the praised comment above the newer one.
        assertTrue("most praised first", position(list, "先发但被赞的评论") < position(list, "后发的评论"));

        // Switching to newest-first goes through the sort dialog; the same list view is read again
        // after it settles.
        detail.findViewById(R.id.comment_sort_layout).performClick();
        FeedsData.clickInDialog("按最新发表排序");
        TestApp.settle();
        assertTrue("newest first", position(list, "后发的评论") < position(list, "先发但被赞的评论"));
    }

    /**
     * Adapter positions compare list order. itemOf first waits for the text and climbs to the
     * RecyclerView's child.
     */
    private static int position(View list, String text) throws InterruptedException {
        View item = FeedsData.itemOf(list, text);
        return ((RecyclerView) item.getParent()).getChildAdapterPosition(item);
    }

}
