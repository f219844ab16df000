package com.tencent.mtgp.forum;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvevan.celltextview.CellTextView;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Subscriber;
import com.tencent.bible.router.ui.Routers;
import com.tencent.mtgp.forum.publish.topic.PublishForumTopicManager;
import com.tencent.mtgp.richtext.RichTextEditorView;
import com.tencent.tgpmobile.TestApp;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * What the tests of the forum, topic and article screens share: screens opened by their routes, the
 * text a screen shows, and a thread posted through the posting screen.
 */
public final class ForumScreens {

    /** The stand-in backend's first game and its forum. */
    public static final long GAME = 10001, FORUM = 10002;

    private ForumScreens() {
    }

    /** Opens the route ("forum/home?forum_id=1") the way a link in the program does. */
    public static Activity openRoute(String route) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(route, Routers.open(host, Uri.parse("tgpmobile://" + route), null));
        return TestApp.open(TestApp.nextStarted(host));
    }

    /** Whether a shown text view or cell text view of the screen contains the text. */
    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    public static boolean shows(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)
                || view instanceof CellTextView && String.valueOf(((CellTextView) view).getText()).contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits until the screen shows the text. */
    public static void waitShows(final Activity activity, final String text) throws InterruptedException {
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                return shows(activity, text);
            }
        });
    }

    /** The posting screen of the forum, with the title and body typed in. */
    public static Activity writeTopic(String title, String body) throws Exception {
        Activity post = openRoute("forum/post?forum_id=" + FORUM);
        ((EditText) post.findViewById(R.id.topic_title_editor)).setText(title);
        RichTextEditorView editor = (RichTextEditorView) post.findViewById(R.id.rich_text_edit);
        ((EditText) editor.getCursorTextView()).setText(body);
        TestApp.settle();
        return post;
    }

    /** Posts a thread through the posting screen; the id the backend gave it. */
    public static long postTopic(String title, String body) throws Exception {
        final long[] id = new long[1];
        Subscriber<PublishForumTopicManager.PublishForumTopicSuccessEvent> subscriber =
                new Subscriber<PublishForumTopicManager.PublishForumTopicSuccessEvent>() {
                    @Override
                    public void onEvent(PublishForumTopicManager.PublishForumTopicSuccessEvent event) {
                        id[0] = event.feed.forumItem.id;
                    }
                };
        EventCenter.getInstance().register(subscriber, PublishForumTopicManager.PublishForumTopicSuccessEvent.class);
        try {
            final Activity post = writeTopic(title, body);
            TextView postButton = TestApp.find(post.getWindow().getDecorView(), TextView.class, "发表");
            assertNotNull(postButton);
            postButton.performClick();
            TestApp.waitFor(new TestApp.Condition() {
                public boolean met() {
                    return post.isFinishing() && id[0] != 0;
                }
            });
            return id[0];
        } finally {
            EventCenter.getInstance().unregister(subscriber);
        }
    }
}
