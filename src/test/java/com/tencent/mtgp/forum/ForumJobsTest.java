/*
 * Drives the forum's screens under Robolectric as signed-in user 20001, opening them by route
 * strings through ForumScreens.openRoute or by the intent another screen starts. Threads are
 * created first with postTopic, which returns the new id and leaves the feed in
 * ForumScreens.lastPosted; later steps read the thread back on its detail page, the forum home,
 * the game page or the search screen. Screens that post something are expected to finish, which
 * waitFinishing polls for, and results are checked by waiting for text, toasts or a picture's
 * colour. FORUM and GAME are the forum and game ids that the routes here refer to.
 */
package com.tencent.mtgp.forum;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvevan.appfeeds.model.Feed;
import com.tencent.mtgp.media.video.VideoInfo;
import com.tencent.mtgp.richtext.RichTextEditorView;
import com.tencent.mtgp.schema.Schemas;

import com.tencent.tgpmobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.tencent.mtgp.forum.ForumScreens.FORUM;
import static com.tencent.mtgp.forum.ForumScreens.GAME;
import static com.tencent.mtgp.forum.ForumScreens.openRoute;
import static com.tencent.mtgp.forum.ForumScreens.postTopic;
import static com.tencent.mtgp.forum.ForumScreens.shows;
import static com.tencent.mtgp.forum.ForumScreens.waitShows;
import static com.tencent.tgpmobile.TestApp.find;
import static com.tencent.tgpmobile.TestApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The forum's jobs as a user does them, against the stand-in backend: the forum's home with its
 * threads, posting a thread (with an outlink, a picture or a video), replying, editing, reposting,
 * keeping a draft, searching the forum.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumJobsTest {

    /**
     * Runs before each test: the backend is chosen first, then user 20001 signs in; this class has
     * no after hook.
     */
    @Before
    public void signIn() throws Exception {
        TestApp.pointAtBackend();
        TestApp.signIn("20001");
    }

    /**
     * A thread posted first must appear on the forum home opened by route with FORUM and GAME; the
     * title must read the game's name and the home must not be finishing.
     */
    @Test
    public void forumHomeShowsTheForumAndItsThreads() throws Exception {
        postTopic("论坛首页的帖子", "首页正文");
        Activity home = openRoute("forum/home?forum_id=" + FORUM + "&game_id=" + GAME);
        waitShows(home, "论坛首页的帖子");
        assertTrue(shows(home.findViewById(R.id.title_txt), "游戏1"));
        assertTrue(!home.isFinishing());
    }

    /**
     * The detail page opened by the new thread's id must show its body and the text 20001 of the
     * signed-in user.
     */
    @Test
    public void postedTopicOpensWithItsBody() throws Exception {
        long id = postTopic("新帖标题", "新帖的正文");
        Activity detail = openRoute("video_topic_detail?topic_id=" + id);
        waitShows(detail, "新帖的正文");
        assertTrue(shows(detail, "20001"));
    }

    /**
     * The reply screen is opened for the thread's id; after the button labelled for publishing is
     * clicked the screen must finish, and the detail page must then show the reply.
     */
    @Test
    public void replyShowsUnderTheThread() throws Exception {
        long id = postTopic("求回复", "回复我");
        Activity reply = openRoute("forum/replyTopic?topicId=" + id);
        ((EditText) reply.findViewById(R.id.pb_edit)).setText("这是一条回复");
        find(reply.getWindow().getDecorView(), TextView.class, "发表").performClick();
        waitFinishing(reply);
        Activity detail = openRoute("video_topic_detail?topic_id=" + id);
        waitShows(detail, "这是一条回复");
    }

    @Test
    public void replyWithAPictureShowsItUnderTheThread() throws Exception {
        long id = postTopic("求图", "回图给我");
        Activity reply = openRoute("forum/replyTopic?topicId=" + id);
        // the screen sets up its picture row with its draft, once its window has the focus
        reply.onWindowFocusChanged(true);
        settle();
        ((EditText) reply.findViewById(R.id.pb_edit)).setText("带图的回复");
        // The picture row's first child holds the image view that starts picking;
        // ForumScreens.pickPicture answers it with a file named reply.png.
        android.support.v7.widget.RecyclerView pictures = (android.support.v7.widget.RecyclerView) reply.findViewById(R.id.recycler_view);
        ForumScreens.pickPicture(reply, pictures.getChildAt(0).findViewById(R.id.image), "reply.png");
        find(reply.getWindow().getDecorView(), TextView.class, "发表").performClick();
        waitFinishing(reply);
        final Activity detail = openRoute("video_topic_detail?topic_id=" + id);
        waitShows(detail, "带图的回复");
        // The detail page must draw a blue picture, the colour looked for wherever a picked
        // picture is checked in this class.
        TestApp.waitForPicture(detail.getWindow().getDecorView(), Color.BLUE);
    }

    @Test
    public void editChangesTheThread() throws Exception {
        long id = postTopic("改之前", "旧的正文");
        Activity edit = openRoute("forum/editTopic?topicId=" + id);
        // The title editor is polled until it holds the old title, so the body is replaced only
        // after the thread has been loaded into the editor.
        final EditText title = (EditText) edit.findViewById(R.id.topic_title_editor);
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                return "改之前".equals(title.getText().toString());
            }
        });
        // The body is typed into the editor's cursor text view, cast to EditText, and pending work
        // is settled before the publish click.
        RichTextEditorView editor = (RichTextEditorView) edit.findViewById(R.id.rich_text_edit);
        ((EditText) editor.getCursorTextView()).setText("新的正文");
        settle();
        find(edit.getWindow().getDecorView(), TextView.class, "发表").performClick();
        waitFinishing(edit);
        Activity detail = openRoute("video_topic_detail?topic_id=" + id);
        waitShows(detail, "新的正文");
        // After the edit the old body must no longer show on the detail page.
        assertFalse(shows(detail, "旧的正文"));
    }

    @Test
    public void searchFromTheForumFindsAThread() throws Exception {
        postTopic("可以搜到的帖子", "搜索正文");
        Activity home = openRoute("forum/home?forum_id=" + FORUM + "&game_id=" + GAME);
        // The search button must start the search screen, which is opened from that intent; its
        // first EditText gets the query and IME_ACTION_SEARCH is sent as if the keyboard's search
        // key were pressed.
        home.findViewById(R.id.search_btn).performClick();
        Activity search = TestApp.open(TestApp.nextStarted(home));
        EditText input = find(search.getWindow().getDecorView(), EditText.class, null);
        input.setText("可以搜到");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitShows(search, "可以搜到的帖子");
    }

    @Test
    public void repostPutsTheThreadIntoTheGamesFeeds() throws Exception {
        postTopic("值得转载", "转载的正文");
        // The repost screen is started from a bare host activity through
        // Schemas.Forum.openForumRepost with the game and the last posted feed; the started intent
        // is then opened as a screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Schemas.Forum.openForumRepost(host, GAME, ForumScreens.lastPosted, null);
        Activity repost = TestApp.open(TestApp.nextStarted(host));
        ((EditText) repost.findViewById(R.id.pb_edit)).setText("转给大家看看");
        find(repost.getWindow().getDecorView(), TextView.class, "转载").performClick();
        waitFinishing(repost);
        // After the repost screen finishes, the latest toast must be the success text, and the
        // game page must show the repost's own text and the thread as author id, colon, title.
        assertEquals("转载成功！", ShadowToast.getTextOfLatestToast());
        Activity game = openRoute("gamedetail?gameid=" + GAME);
        waitShows(game, "转给大家看看");
        assertTrue("the reposted thread shows its author, then its title", shows(game, "20001:值得转载"));
    }

    /**
     * With no thread given, clicking repost must show the failure toast, leave the latest dialog
     * closed and keep the screen open; getLatestDialog must not be null here, so some dialog has
     * to have been shown by then.
     */
    @Test
    public void repostOpenedByItsRouteAloneSaysItFailedAndStaysOpen() throws Exception {
        // the route carries only the game; there is no thread to repost
        final Activity repost = openRoute("forum/repost?game_id=" + GAME);
        settle();
        ((EditText) repost.findViewById(R.id.pb_edit)).setText("没有帖子可转");
        find(repost.getWindow().getDecorView(), TextView.class, "转载").performClick();
        settle();
        assertEquals("转载失败，请稍候重试！", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(repost.isFinishing());
    }

    /**
     * Back press on a written topic offers a dialog whose save-draft item is clicked by its text;
     * after the screen finishes and work settles, the post route for the same forum must fill the
     * title and then the body from the draft.
     */
    @Test
    public void draftIsKeptWhenLeavingAndComesBack() throws Exception {
        Activity post = ForumScreens.writeTopic("草稿标题", "草稿正文");
        post.onBackPressed();
        ForumScreens.clickDialogItem("保存草稿");
        waitFinishing(post);
        settle();
        Activity again = openRoute("forum/post?forum_id=" + FORUM);
        final EditText title = (EditText) again.findViewById(R.id.topic_title_editor);
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                return "草稿标题".equals(title.getText().toString());
            }
        });
        waitShows(again, "草稿正文");
    }

    @Test
    public void outlinkGoesIntoTheThread() throws Exception {
        Activity post = ForumScreens.writeTopic("带外链的帖子", "看这个链接");
        // The outlink toolbar button opens a dialog; the link is set and settled before the name
        // is typed, then the sure button closes it and the thread is published, and the detail
        // page must show the link's name.
        post.findViewById(R.id.toolbar_outline).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_outlink)).setText("http://example.com/page");
        settle();
        ((EditText) dialog.findViewById(R.id.edit_name)).setText("外链名字");
        dialog.findViewById(R.id.sure).performClick();
        settle();
        long id = ForumScreens.publish(post);
        Activity detail = openRoute("video_topic_detail?topic_id=" + id);
        waitShows(detail, "外链名字");
    }

    /**
     * ForumScreens.addPicture adds one picture, so the last posted feed must carry exactly 1
     * picture, and the forum home must draw it in blue.
     */
    @Test
    public void pictureIsUploadedWithTheThread() throws Exception {
        Activity post = ForumScreens.writeTopic("带图的帖子", "看图");
        ForumScreens.addPicture(post, "pic.png");
        ForumScreens.publish(post);
        Feed feed = ForumScreens.lastPosted;
        assertEquals(1, feed.forumItem.pictures.size());
        Activity home = openRoute("forum/home?forum_id=" + FORUM + "&game_id=" + GAME);
        waitShows(home, "带图的帖子");
        TestApp.waitForPicture(home.getWindow().getDecorView(), Color.BLUE);
    }

    @Test
    public void videoIsUploadedWithTheThread() throws Exception {
        Activity post = ForumScreens.writeTopic("带视频的帖子", "看视频");
        // The picker intent the toolbar button starts is answered with a VideoInfo for a 4096-byte
        // file written by ForumScreens.file, with size 4096, duration 3000 and 640 by 360.
        post.findViewById(R.id.toolbar_add_video).performClick();
        Intent picker = TestApp.nextStarted(post);
        VideoInfo video = new VideoInfo();
        video.path = ForumScreens.file(post, "clip.mp4", 4096);
        video.size = 4096;
        video.duration = 3000;
        video.width = 640;
        video.height = 360;
        ArrayList<VideoInfo> videos = new ArrayList<VideoInfo>();
        videos.add(video);
        shadowOf(post).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("video_path", videos));
        settle();
        // After publishing, the content is matched with (?s) so that dots also cross line breaks;
        // it must hold "[video url=" followed by a run of non-space characters and " type=upload".
        ForumScreens.publish(post);
        // the thread names the video by the id its upload was given
        assertTrue(ForumScreens.lastPosted.forumItem.content.matches("(?s).*\\[video url=\\S+ type=upload.*"));
    }

    /**
     * Polls through TestApp.waitFor until the activity reports isFinishing, which the posting
     * screens here are expected to reach once their post is sent.
     */
    private static void waitFinishing(final Activity activity) throws InterruptedException {
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                return activity.isFinishing();
            }
        });
    }
}
