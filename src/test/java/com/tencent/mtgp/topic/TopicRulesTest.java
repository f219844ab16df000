/*
 * Robolectric tests of the thread detail page and of TopicCommentManager, run after
 * TestApp.pointAtBackend and a sign-in as account "20006". Each test first creates its own topic
 * with postTopic, so no test depends on data left by another. The page tests open the detail route
 * by topic id, wait for a known text, act, and then read the screen. order and collect turn a
 * window's visible text views into a list, so a test can compare where two texts stand.
 */
package com.tencent.mtgp.topic;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvevan.appfeeds.FeedsData;
import com.lanvevan.appfeeds.feeddetail.data.SubPageData;
import com.lanvevan.celltextview.CellTextView;
import com.tencent.mtgp.forum.ForumScreens;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumPublishReplyRsp;
import com.tencent.mtgp.topic.topicdetail.manager.TopicCommentManager;
import com.tencent.tgpmobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static com.tencent.mtgp.forum.ForumScreens.openRoute;
import static com.tencent.mtgp.forum.ForumScreens.postTopic;
import static com.tencent.mtgp.forum.ForumScreens.waitShows;
import static com.tencent.tgpmobile.TestApp.find;
import static com.tencent.tgpmobile.TestApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules the thread page rests on: a like taken back, the comments' two orders (on a screen
 * tall enough to show both comments).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1280dp")
public class TopicRulesTest {

    @Before
    public void signIn() throws Exception {
        TestApp.pointAtBackend();
        TestApp.signIn("20006");
    }

    @Test
    public void secondTapTakesTheLikeBack() throws Exception {
        long id = postTopic("赞了又取消", "取消赞");
        Activity detail = openRoute("video_topic_detail?topic_id=" + id);
        // Waiting for the body text shows that the topic has loaded before praise is tapped.
        waitShows(detail, "取消赞");
        detail.findViewById(R.id.praise).performClick();
        settle();
        // A new detail activity is opened, so the like count checked is the one loaded after the
        // tap, not the tapped screen's own update.
        Activity liked = openRoute("video_topic_detail?topic_id=" + id);
        waitShows(liked, "1个赞");
        // The second tap is made on the reopened screen, where the topic already shows as liked.
        // It must bring the count back to "0个赞".
        liked.findViewById(R.id.praise).performClick();
        settle();
        Activity again = openRoute("video_topic_detail?topic_id=" + id);
        waitShows(again, "0个赞");
    }

    @Test
    public void commentsCanBeOrderedNewestFirst() throws Exception {
        long id = postTopic("排序的帖子", "排序正文");
        // The two replies are posted one after the other, each settled before the next, so "先来的回复"
        // is the earlier one.
        for (String text : new String[]{"先来的回复", "后到的回复"}) {
            Activity reply = openRoute("forum/replyTopic?topicId=" + id);
            ((EditText) reply.findViewById(R.id.pb_edit)).setText(text);
            find(reply.getWindow().getDecorView(), TextView.class, "发表").performClick();
            settle();
        }
        Activity detail = openRoute("video_topic_detail?topic_id=" + id);
        // Both replies are listed once the later one shows. The default order puts the earlier
        // reply above the later one.
        waitShows(detail, "后到的回复");
        assertTrue(order(detail).indexOf("先来的回复") < order(detail).indexOf("后到的回复"));
        // This opens the sort dialog and picks newest first. After that, the later reply must come
        // before the earlier one.
        detail.findViewById(R.id.comment_sort_layout).performClick();
        ForumScreens.clickDialogItem("按最新发表排序");
        settle();
        waitShows(detail, "先来的回复");
        assertTrue(order(detail).indexOf("后到的回复") < order(detail).indexOf("先来的回复"));
    }

    @Test
    public void refreshedSubRepliesAreCachedUnderTheirComment() throws Exception {
        long id = postTopic("楼中楼缓存", "缓存正文");
        // The manager is driven directly on the Robolectric application, with no screen involved.
        TopicCommentManager manager = new TopicCommentManager(RuntimeEnvironment.getApplication());
        FeedsData.Result<ProtocolResponse> reply = new FeedsData.Result<ProtocolResponse>();
        manager.publishReply(2, id, "有回复的楼", reply);
        // get() waits for the publish to finish, and the new reply's id comes from the
        // TForumPublishReplyRsp body.
        long replyId = ((TForumPublishReplyRsp) reply.get().getBody()).replyId;
        FeedsData.Result<Object> sub = new FeedsData.Result<Object>();
        manager.publishSubReply("楼里的回复", id, replyId, replyId, 0, 0, sub);
        // The sub-reply must exist before the load below, or the cached page would hold nothing.
        sub.get();
        // as the comment page does when it opens or is pulled down
        FeedsData.Result<SubPageData> refreshed = new FeedsData.Result<SubPageData>();
        // Loading page 0 of the reply's sub-replies is the step expected to fill the cache that
        // loadCachedSubPage reads.
        manager.loadSubReplies(replyId, 0, refreshed);
        refreshed.get();

        FeedsData.Cached<SubPageData> cached = new FeedsData.Cached<SubPageData>();
        manager.loadCachedSubPage(replyId, cached);
        // Exactly one page is cached, and its first comment is the sub-reply posted above.
        assertEquals("one cached page", 1, cached.get().size());
        assertEquals("楼里的回复", cached.get().get(0).comments.get(0).content);
    }

    /** The texts the screen shows, top to bottom. */
    private static List<String> order(Activity activity) {
        List<String> texts = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * This is a depth-first, pre-order walk, so texts come out in each parent's child order.
     * isShown is false when the view or any ancestor is hidden, and that whole subtree is skipped.
     */
    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof CellTextView) {
            // String.valueOf turns a null text into "null" rather than throwing.
            texts.add(String.valueOf(((CellTextView) view).getText()));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
