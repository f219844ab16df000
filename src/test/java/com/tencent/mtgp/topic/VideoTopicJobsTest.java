/*
 * Exercises the video subject screens as a signed-in user. openFirstSubject waits for the game's
 * subject list to show a feed item, clicks it and returns the intent that click started. The tests
 * either open that intent or read the subject id from it. The id is then used to post into the
 * subject through the forum post route and to reopen the subject page. The repost test starts the
 * repost screen from a bare host activity and checks both the toast and the game's feed.
 */
package com.tencent.mtgp.topic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvevan.appfeeds.videotopic.VideoTopicFeedItemView;
import com.tencent.mtgp.app.base.widget.richcelltextview.RichCellTextView;
import com.tencent.mtgp.forum.ForumScreens;
import com.tencent.mtgp.schema.Schemas;
import com.tencent.mtgp.topic.videotopic.repaste.VideoTopicRepasteActivity;
import com.tencent.tgpmobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static com.tencent.mtgp.forum.ForumScreens.GAME;
import static com.tencent.mtgp.forum.ForumScreens.openRoute;
import static com.tencent.mtgp.forum.ForumScreens.waitShows;
import static com.tencent.tgpmobile.TestApp.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The video subjects' jobs as a user does them, against the stand-in backend: a game's subjects,
 * a subject's page with its posts, reposting a subject's post to the game's feeds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoTopicJobsTest {

    @Before
    public void signIn() throws Exception {
        TestApp.pointAtBackend();
        TestApp.signIn("20004");
    }

    /** The game's subject list, with its first subject opened from it. */
    private static Intent openFirstSubject() throws Exception {
        // The list is polled until at least one feed item is laid out, because the items appear
        // only after the list has loaded.
        final Activity list = openRoute("videotopiclist?gameId=" + GAME);
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                return find(list.getWindow().getDecorView(), VideoTopicFeedItemView.class, null) != null;
            }
        });
        // The item is looked up again because the wait condition only says whether a view exists
        // and does not return it.
        VideoTopicFeedItemView item = find(list.getWindow().getDecorView(), VideoTopicFeedItemView.class, null);
        item.performClick();
        // The click only starts an activity; nextStarted hands back its intent, so the caller
        // decides whether to open it.
        return TestApp.nextStarted(list);
    }

    @Test
    public void subjectListOpensTheSubjectPage() throws Exception {
        Intent subjectIntent = openFirstSubject();
        // A missing extra reads as 0, so a positive value shows that the click carried a subject
        // id.
        assertTrue(subjectIntent.getLongExtra("topic_id", 0) > 0);
        Activity subject = TestApp.open(subjectIntent);
        waitShows(subject, "视频专题");
    }

    @Test
    public void subjectPageListsWhatWasPostedToIt() throws Exception {
        long subjectId = openFirstSubject().getLongExtra("topic_id", 0);
        // The subject id goes in as forum_id, so the new post is filed under that subject.
        Activity post = openRoute("forum/post?forum_id=" + subjectId);
        ((EditText) post.findViewById(R.id.topic_title_editor)).setText("专题里的帖子");
        ((EditText) ((com.tencent.mtgp.richtext.RichTextEditorView) post.findViewById(R.id.rich_text_edit))
                .getCursorTextView()).setText("专题帖正文");
        // The editors take in the typed title and body before publish runs.
        TestApp.settle();
        ForumScreens.publish(post);
        Activity subject = openRoute("video_topic?topic_id=" + subjectId);
        waitShows(subject, "专题帖正文");
        // The post's rich text must also draw readably, as TestApp judges it, not just be present.
        assertTrue(TestApp.drawsReadably(find(subject.getWindow().getDecorView(), RichCellTextView.class, null)));
    }

    @Test
    public void repasteSendsThePostToTheGamesFeeds() throws Exception {
        long threadId = ForumScreens.postTopic("被转的视频帖", "视频帖正文");
        // A plain activity, built and set up only so there is something to start the repost screen
        // from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The info names the game, the thread just posted and the account signed in by signIn, and
        // its last field is empty.
        Schemas.VideoTopicRepaste.openVideoTopicRepaste(host, GAME, new VideoTopicRepasteActivity.VideoTopicRepasteInfo(
                GAME, threadId, "20004", "视频专题", "视频帖正文", ""));
        Activity repaste = TestApp.open(TestApp.nextStarted(host));
        ((EditText) repaste.findViewById(R.id.pb_edit)).setText("转到游戏动态");
        find(repaste.getWindow().getDecorView(), TextView.class, "转载").performClick();
        TestApp.settle();
        // The toast is read straight after settling; the game page check that follows shows the
        // typed text reached the feed.
        assertEquals("转载成功！", ShadowToast.getTextOfLatestToast());
        Activity game = openRoute("gamedetail?gameid=" + GAME);
        waitShows(game, "转到游戏动态");
    }
}
