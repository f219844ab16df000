/*
 * Checks the rules the forum's jobs depend on, each as a short Robolectric scenario against the
 * backend. Tests post through ForumScreens or PublishForumTopicManager. They then inspect a home,
 * posting or reply screen: which fragment page holds which thread, in what order threads are laid
 * out, whether a button is enabled, what a toast says and what a reopened screen restores. pageOf,
 * order, collectTexts and cardOf turn the view tree into something assertions can use. GAME2 and
 * FORUM2 keep counted lists apart from the threads other tests post to FORUM.
 */
package com.tencent.mtgp.forum;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvevan.appfeeds.views.ForumImagesView;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Subscriber;
import com.tencent.bible.ui.widget.pulltorefresh.PullToRefreshBaseRecyclerView;
import com.tencent.mtgp.forum.home.ChosenFeedsFragment;
import com.tencent.mtgp.forum.home.HomeFeedsFragment;
import com.tencent.mtgp.forum.publish.topic.PublishForumTopicManager;
import com.tencent.mtgp.richtext.base.AbsRichText;
import com.tencent.mtgp.richtext.text.Text;
import com.tencent.tgpmobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static com.tencent.mtgp.forum.ForumScreens.FORUM;
import static com.tencent.mtgp.forum.ForumScreens.GAME;
import static com.tencent.mtgp.forum.ForumScreens.openRoute;
import static com.tencent.mtgp.forum.ForumScreens.postTopic;
import static com.tencent.mtgp.forum.ForumScreens.shows;
import static com.tencent.mtgp.forum.ForumScreens.waitShows;
import static com.tencent.mtgp.forum.ForumScreens.writeTopic;
import static com.tencent.tgpmobile.TestApp.find;
import static com.tencent.tgpmobile.TestApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules the forum's jobs rest on: the chosen tab, paging, when a thread may be posted, what a
 * refused post or reply leaves, drafts per forum, the title's limit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumRulesTest {

    /** The stand-in backend's second game and its forum, for lists these tests count. */
    private static final long GAME2 = 10003, FORUM2 = 10004;

    /**
     * Every test runs as account "20005", a different account from ForumJobsTest's.
     */
    @Before
    public void signIn() throws Exception {
        TestApp.pointAtBackend();
        TestApp.signIn("20005");
    }

    /**
     * Returns the view of the first attached fragment of the given type. Throws an AssertionError
     * instead of returning null when the activity holds no such fragment.
     */
    private static View pageOf(Activity home, Class<? extends Fragment> type) {
        for (Fragment fragment : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void chosenTabHoldsOnlyEssenceThreads() throws Exception {
        postTopic("不是精华的帖子", "普通正文");
        Activity home = openRoute("forum/home?forum_id=" + FORUM + "&game_id=" + GAME);
        waitShows(home, "不是精华的帖子");
        home.findViewById(R.id.tab_chosen).performClick();
        settle();
        View chosen = pageOf(home, ChosenFeedsFragment.class);
        // The chosen page stays empty even though the thread shows on the home, so an ordinary
        // thread never reaches it.
        assertFalse(shows(chosen, "不是精华的帖子"));
        assertTrue(shows(chosen, "暂无内容"));
    }

    @Test
    public void theEndOfTheListLoadsTheNextPage() throws Exception {
        // Filled in by the subscriber below; an array so the anonymous class can change it.
        final int[] posted = new int[1];
        Subscriber<PublishForumTopicManager.PublishForumTopicSuccessEvent> counter =
                new Subscriber<PublishForumTopicManager.PublishForumTopicSuccessEvent>() {
                    @Override
                    public void onEvent(PublishForumTopicManager.PublishForumTopicSuccessEvent event) {
                        posted[0]++;
                    }
                };
        EventCenter.getInstance().register(counter, PublishForumTopicManager.PublishForumTopicSuccessEvent.class);
        // Posts 16 threads one at a time. Each waits until the success count reaches its own
        // number, so a thread is published only after the one before it.
        for (int i = 1; i <= 16; i++) {
            final int count = i;
            // %02d pads the number: "分页帖01", not "分页帖1". shows() matches substrings, and "分页帖1"
            // would also match 分页帖10 to 分页帖16.
            PublishForumTopicManager.getInstance().publish(RuntimeEnvironment.getApplication(), FORUM2, String.format("分页帖%02d", i),
                    null, null, Collections.<AbsRichText>singletonList(new Text("分页正文")), null);
            TestApp.waitFor(new TestApp.Condition() {
                public boolean met() {
                    return posted[0] == count;
                }
            });
        }
        // Unregistered once the 16 events have arrived, so later publishes in this JVM no longer
        // count here.
        EventCenter.getInstance().unregister(counter);

        Activity home = openRoute("forum/home?forum_id=" + FORUM2 + "&game_id=" + GAME2);
        View all = pageOf(home, HomeFeedsFragment.class);
        waitShows(home, "分页帖16");
        PullToRefreshBaseRecyclerView list = find(all, PullToRefreshBaseRecyclerView.class, null);
        // With 16 threads and a page of 15, the adapter holds 15 + 1 items. The oldest thread,
        // "分页帖01", is not among them yet.
        assertEquals("a page is 15 threads", 15 + 1, list.getInnerRecyclerView().getAdapter().getItemCount());
        list.getInnerRecyclerView().smoothScrollToPosition(15);
        settle();
        // Scrolling to 15 first and then 16 reaches the end of the list, which the test expects to
        // load the next page.
        list.getInnerRecyclerView().smoothScrollToPosition(16);
        waitShows(home, "分页帖01");
        // Once the second page is loaded, the list reports that there is nothing more.
        waitShows(home, "没有更多了");
    }

    @Test
    public void sortByReplyTimeBringsTheAnsweredThreadUp() throws Exception {
        long answered = postTopic("先发后回的帖子", "正文");
        postTopic("后发的帖子", "正文");
        Activity reply = openRoute("forum/replyTopic?topicId=" + answered);
        ((EditText) reply.findViewById(R.id.pb_edit)).setText("顶上去");
        find(reply.getWindow().getDecorView(), TextView.class, "发表").performClick();
        // The reply is only settled, not waited for, before the home is opened to check the order.
        settle();
        Activity home = openRoute("forum/home?forum_id=" + FORUM + "&game_id=" + GAME);
        waitShows(home, "后发的帖子");
        View all = pageOf(home, HomeFeedsFragment.class);
        // A smaller order() means the thread is laid out earlier: the replied-to thread comes
        // first even though it was posted first.
        assertTrue("by reply time", order(all, "先发后回的帖子") < order(all, "后发的帖子"));
        try {
            home.findViewById(R.id.option_sort).performClick();
            ForumScreens.clickDialogItem("发表时间排序");
            settle();
            assertTrue("by publish time", order(all, "后发的帖子") < order(all, "先发后回的帖子"));
        } finally {
            home.findViewById(R.id.option_sort).performClick();
            ForumScreens.clickDialogItem("回复时间排序");
            settle();
        }
    }

    /** The place of the first shown view holding the text, in the order the views are laid out. */
    private static int order(View view, String text) {
        // The leaf views in depth-first order; the first leaf that shows the text gives the index.
        // For example, a title in the fifth leaf gives 4.
        java.util.List<View> texts = new java.util.ArrayList<View>();
        collectTexts(view, texts);
        for (int i = 0; i < texts.size(); i++) {
            if (shows(texts.get(i), text)) {
                return i;
            }
        }
        throw new AssertionError("not shown: " + text);
    }

    /**
     * Collects every view that is not a ViewGroup, in child order, including hidden ones. shows()
     * returns false for hidden views when order() checks them.
     */
    private static void collectTexts(View view, java.util.List<View> texts) {
        if (!(view instanceof android.view.ViewGroup)) {
            texts.add(view);
        } else {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectTexts(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void postButtonWaitsForTitleAndBody() throws Exception {
        // The body is typed but the title is empty, so the button must start disabled.
        Activity post = writeTopic("", "只有正文");
        TextView postButton = find(post.getWindow().getDecorView(), TextView.class, "发表");
        assertFalse(postButton.isEnabled());
        ((EditText) post.findViewById(R.id.topic_title_editor)).setText("有标题了");
        // Settles after typing so the button's state is updated before it is checked.
        settle();
        assertTrue(postButton.isEnabled());
    }

    @Test
    public void refusedPostKeepsThePageAndWhatWasWritten() throws Exception {
        // forum_id=999 is refused by the backend, as the "论坛不存在" toast below shows.
        Activity post = openRoute("forum/post?forum_id=999");
        ((EditText) post.findViewById(R.id.topic_title_editor)).setText("发不出去的帖子");
        ((EditText) ((com.tencent.mtgp.richtext.RichTextEditorView) post.findViewById(R.id.rich_text_edit))
                .getCursorTextView()).setText("正文");
        settle();
        find(post.getWindow().getDecorView(), TextView.class, "发表").performClick();
        settle();
        // String.valueOf turns a missing toast into "null", so the check fails as an assertion
        // instead of a NullPointerException.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("论坛不存在"));
        assertFalse(post.isFinishing());
        // The title typed before the refusal is still in the field.
        assertEquals("发不出去的帖子", ((EditText) post.findViewById(R.id.topic_title_editor)).getText().toString());
    }

    @Test
    public void refusedReplyKeepsThePage() throws Exception {
        Activity reply = openRoute("forum/replyTopic?topicId=999");
        ((EditText) reply.findViewById(R.id.pb_edit)).setText("回复不存在的帖子");
        find(reply.getWindow().getDecorView(), TextView.class, "发表").performClick();
        settle();
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("帖子不存在"));
        // Like the refused post: the toast starts with the backend's message and the reply screen
        // stays open.
        assertFalse(reply.isFinishing());
    }

    @Test
    public void unsentReplyComesBackAsADraft() throws Exception {
        long id = postTopic("回复草稿的帖子", "正文");
        Activity reply = openRoute("forum/replyTopic?topicId=" + id);
        // the screen loads its draft once its window has the focus
        reply.onWindowFocusChanged(true);
        settle();
        ((EditText) reply.findViewById(R.id.pb_edit)).setText("没发出的回复");
        // finish() brings up the save-draft dialog, just as back does on the posting screen.
        reply.finish();
        ForumScreens.clickDialogItem("保存草稿");
        settle();
        Activity again = openRoute("forum/replyTopic?topicId=" + id);
        // The new screen also needs the focus before it loads the draft.
        again.onWindowFocusChanged(true);
        final EditText input = (EditText) again.findViewById(R.id.pb_edit);
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                return "没发出的回复".equals(input.getText().toString());
            }
        });
    }

    @Test
    public void draftsAreKeptPerForumAndGoneWhenDiscarded() throws Exception {
        Activity post = writeTopic("留着的草稿", "草稿正文");
        post.onBackPressed();
        ForumScreens.clickDialogItem("保存草稿");
        settle();
        // A different forum opens with an empty title, so a draft belongs only to the forum it was
        // written in.
        Activity other = openRoute("forum/post?forum_id=" + FORUM2);
        settle();
        assertEquals("", ((EditText) other.findViewById(R.id.topic_title_editor)).getText().toString());

        Activity again = openRoute("forum/post?forum_id=" + FORUM);
        final EditText title = (EditText) again.findViewById(R.id.topic_title_editor);
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                return "留着的草稿".equals(title.getText().toString());
            }
        });
        again.onBackPressed();
        // Leaving without saving deletes the saved draft as well, so the next screen opens empty.
        ForumScreens.clickDialogItem("不保存");
        settle();
        Activity fresh = openRoute("forum/post?forum_id=" + FORUM);
        settle();
        assertEquals("", ((EditText) fresh.findViewById(R.id.topic_title_editor)).getText().toString());
        assertFalse(shows(fresh, "草稿正文"));
    }

    @Test
    public void titleIsCutAtItsLimit() throws Exception {
        Activity post = openRoute("forum/post?forum_id=" + FORUM);
        EditText title = (EditText) post.findViewById(R.id.topic_title_editor);
        StringBuilder longTitle = new StringBuilder();
        for (int i = 0; i < 70; i++) {
            longTitle.append('长');
        }
        // 70 characters are typed; the field keeps 60 and drops 10.
        title.setText(longTitle);
        assertEquals(60, title.getText().length());
        assertEquals("标题超出字数限制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editDraftIsOfferedAgainAndKeepsThePictures() throws Exception {
        Activity post = writeTopic("带图待改", "图文正文");
        ForumScreens.addPicture(post, "edit.png");
        long id = ForumScreens.publish(post);

        // The edit screen loads the thread's current title after it opens, so the test waits for
        // it before changing it.
        Activity edit = openRoute("forum/editTopic?topicId=" + id);
        final EditText title = (EditText) edit.findViewById(R.id.topic_title_editor);
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                return "带图待改".equals(title.getText().toString());
            }
        });
        title.setText("草稿里改的标题");
        edit.onBackPressed();
        ForumScreens.clickDialogItem("保存草稿");
        settle();

        Activity again = openRoute("forum/editTopic?topicId=" + id);
        // Reopening the same thread's edit screen offers the saved draft in a dialog; choosing it
        // fills in the changed title.
        ForumScreens.clickDialogItem("使用草稿");
        settle();
        assertEquals("草稿里改的标题", ((EditText) again.findViewById(R.id.topic_title_editor)).getText().toString());
        find(again.getWindow().getDecorView(), TextView.class, "发表").performClick();
        settle();

        Activity home = openRoute("forum/home?forum_id=" + FORUM + "&game_id=" + GAME);
        waitShows(home, "草稿里改的标题");
        View card = cardOf(home.getWindow().getDecorView(), "草稿里改的标题");
        // The card for the edited title still contains a ForumImagesView, so publishing from the
        // draft kept the picture added before.
        assertTrue("the thread keeps its picture", find(card, ForumImagesView.class, null) != null);
    }

    /** The list card that shows the text. */
    private static View cardOf(View view, String text) {
        // Depth-first search that checks a view before its children. It returns the outermost view
        // with id root whose subtree shows the text, or null when none does.
        if (view.getId() == R.id.root && shows(view, text)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View card = cardOf(((android.view.ViewGroup) view).getChildAt(i), text);
                if (card != null) {
                    return card;
                }
            }
        }
        return null;
    }
}
