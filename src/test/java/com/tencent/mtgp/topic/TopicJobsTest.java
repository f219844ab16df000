/*
 * Drives the thread page's jobs through routes opened by ForumScreens, and checks most results by
 * opening the page again, so each result must have been stored, not only drawn. Comments go
 * through the page's comment panel with send, replies to a comment go through a dialog item, and
 * deletion goes through the more-options menu. One test calls TopicCommentManager directly to read
 * the stored reply picture's size from the response body. clickCell finds a CellTextView by its
 * exact text.
 */
package com.tencent.mtgp.topic;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvevan.celltextview.CellTextView;

import com.tencent.bible.task.ITaskCallback;
import com.tencent.bible.task.Task;
import com.tencent.bible.utils.PreferenceUtil;
import com.tencent.mtgp.forum.ForumScreens;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TBBSPicture;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumPublishReplyRsp;
import com.tencent.mtgp.topic.topicdetail.manager.TopicCommentManager;
import com.tencent.tgpmobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static com.tencent.mtgp.forum.ForumScreens.openRoute;
import static com.tencent.mtgp.forum.ForumScreens.postTopic;
import static com.tencent.mtgp.forum.ForumScreens.shows;
import static com.tencent.mtgp.forum.ForumScreens.waitShows;
import static com.tencent.tgpmobile.TestApp.settle;
import static com.tencent.tgpmobile.TestApp.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The thread page's jobs as a user does them, against the stand-in backend: reading a thread,
 * commenting on it, liking it, a comment's own page with its replies.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TopicJobsTest {

    @Before
    public void signIn() throws Exception {
        // Runs before each test, so every test posts and reads as user 20002.
        TestApp.pointAtBackend();
        TestApp.signIn("20002");
    }

    @Test
    public void commentFromTheThreadPageShowsInItsList() throws Exception {
        long id = postTopic("等评论的帖子", "评论区");
        Activity detail = openRoute("video_topic_detail?topic_id=" + id);
        waitShows(detail, "评论区");
        // The comment button comes first and settle runs before editText01 is filled.
        detail.findViewById(R.id.comment).performClick();
        settle();
        ((EditText) detail.findViewById(R.id.editText01)).setText("第一条评论");
        send(detail);
        waitShows(detail, "第一条评论");
        // Opened again from its route, the page must show the comment, so the comment was stored
        // and not just added to the open list.
        Activity again = openRoute("video_topic_detail?topic_id=" + id);
        waitShows(again, "第一条评论");
    }

    @Test
    public void likeCountsOnTheThread() throws Exception {
        long id = postTopic("点赞的帖子", "赞我");
        Activity detail = openRoute("video_topic_detail?topic_id=" + id);
        waitShows(detail, "赞我");
        detail.findViewById(R.id.praise).performClick();
        settle();
        Activity again = openRoute("video_topic_detail?topic_id=" + id);
        // The like appears as 1个赞 on a freshly opened page.
        waitShows(again, "1个赞");
    }

    @Test
    public void commentPageShowsAllRepliesAndTakesOneMore() throws Exception {
        long id = postTopic("楼中楼", "盖楼");
        // The first-level reply goes through the reply screen's route, not the thread page.
        Activity reply = openRoute("forum/replyTopic?topicId=" + id);
        ((EditText) reply.findViewById(R.id.pb_edit)).setText("一楼");
        find(reply.getWindow().getDecorView(), TextView.class, "发表").performClick();
        settle();
        Activity detail = openRoute("video_topic_detail?topic_id=" + id);
        waitShows(detail, "一楼");
        // Six replies to that comment; the thread page later holds one back, shown as 查看剩余1条评论.
        for (int i = 1; i <= 6; i++) {
            // the panel takes one comment every 5 s
            PreferenceUtil.getDefaultPreferences(detail).edit().remove("key_publish_time").commit();
            // With 一楼 the only comment, findViewById finds its item, and the dialog's 回复 aims the
            // panel at it.
            detail.findViewById(R.id.channel_comment_item).performClick();
            ForumScreens.clickDialogItem("回复");
            settle();
            ((EditText) detail.findViewById(R.id.editText01)).setText("楼中回复" + i);
            send(detail);
        }
        detail = openRoute("video_topic_detail?topic_id=" + id);
        waitShows(detail, "查看剩余1条评论");
        // The sixth reply is held back on the thread page and appears only on the comment's own
        // page.
        assertFalse(shows(detail, "楼中回复6"));
        // clickCell's boolean is ignored; the next line relies on the click having started the
        // comment page.
        clickCell(detail.getWindow().getDecorView(), "查看剩余1条评论");
        Activity comment = TestApp.open(TestApp.nextStarted(detail));
        waitShows(comment, "楼中回复6");
        // Cleared again so the comment page's panel is not held back by the last send's time.
        PreferenceUtil.getDefaultPreferences(detail).edit().remove("key_publish_time").commit();
        comment.findViewById(R.id.comment).performClick();
        settle();
        ((EditText) comment.findViewById(R.id.editText01)).setText("评论页里的回复");
        send(comment);
        waitShows(comment, "评论页里的回复");
    }

    @Test
    public void ownerDeletesTheThreadFromItsPage() throws Exception {
        Activity post = ForumScreens.writeTopic("要删的帖子", "删帖正文");
        ForumScreens.addPicture(post, "delete.png");
        long id = ForumScreens.publish(post);
        final Activity detail = openRoute("video_topic_detail?topic_id=" + id);
        waitShows(detail, "删帖正文");
        detail.findViewById(R.id.btn_more_opt).performClick();
        ForumScreens.clickDialogItem("删除");
        ForumScreens.clickDialogItem("确定");
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                return detail.isFinishing();
            }
        });
        Activity home = openRoute("forum/home?forum_id=" + ForumScreens.FORUM + "&game_id=" + ForumScreens.GAME);
        // Waiting for 刚刚 makes sure the home's list has loaded before the absence check; without
        // it, assertFalse could pass on an empty page.
        waitShows(home, "刚刚");
        assertFalse(shows(home, "要删的帖子"));
    }

    @Test
    public void replyPictureKeepsItsWidthAndHeight() throws Exception {
        long id = postTopic("带图回复的帖子", "图片回复");
        // 64 x 48, as the photo picker hands it over
        String picture = ForumScreens.picture(RuntimeEnvironment.getApplication(), "reply-size.png");
        // Holds either the ProtocolResponse or an "errorCode msg" string from onError, so the
        // assert below prints the error when the call fails.
        final Object[] answer = new Object[1];
        // as the thread page's comment panel sends a comment with a picture
        new TopicCommentManager(RuntimeEnvironment.getApplication()).publishComment(2, id, "带图的回复", picture,
                new ITaskCallback<ProtocolResponse>() {
                    public void onProgress(Task task, float progress) {
                    }

                    public void onStateChanged(Task task, int newState) {
                    }

                    public void onError(Task task, int errorCode, String msg) {
                        answer[0] = errorCode + " " + msg;
                    }

                    public void onResult(Task task, ProtocolResponse response) {
                        answer[0] = response;
                    }
                }, null);
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                return answer[0] != null;
            }
        });
        assertTrue(String.valueOf(answer[0]), answer[0] instanceof ProtocolResponse);
        // The reply's first stored picture must keep the 64 and 48 the picture was sent with.
        TBBSPicture stored = ((TForumPublishReplyRsp) ((ProtocolResponse) answer[0]).getBody()).replyInfo.pictures[0];
        assertEquals("width", 64, stored.width);
        assertEquals("height", 48, stored.height);
    }

    /** Sends what the comment panel holds and waits for the answer, which closes the panel's loading dialog. */
    private static void send(Activity page) throws InterruptedException {
        page.findViewById(R.id.sendbutton).performClick();
        // The latest dialog right after the click is taken as the panel's loading dialog; polling
        // until it hides waits out the send.
        final android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                return !loading.isShowing();
            }
        });
    }

    /**
     * Searches depth first for a CellTextView whose text equals the given text and returns its
     * performClick result; a match whose click returns false lets the search go on to later
     * siblings, and false overall means nothing was matched and clicked.
     */
    private static boolean clickCell(View view, String text) {
        if (view instanceof CellTextView && text.equals(((CellTextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickCell(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
