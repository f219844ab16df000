/*
 * Shared helpers for the forum tests. They open screens by route, read the text a screen shows,
 * and post threads through the real posting screen. openRoute launches a screen from a throwaway
 * host activity. writeTopic fills in the posting screen. publish clicks post and waits for the
 * success event, storing its Feed in lastPosted for later checks. pickPicture and addPicture
 * answer the photo picker with a blue PNG made by picture(), which tests later look for by colour.
 * shows() and waitShows() search the whole view tree for visible text.
 */
package com.tencent.mtgp.forum;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.celltextview.CellTextView;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Subscriber;
import com.tencent.bible.router.ui.Routers;
import com.tencent.mtgp.forum.publish.topic.PublishForumTopicManager;
import com.tencent.mtgp.richtext.RichTextEditorView;
import com.tencent.tgpmobile.TestApp;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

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
        // A bare host activity gives Routers a context to start the screen from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(route, Routers.open(host, Uri.parse("tgpmobile://" + route), null));
        // The screen is the next activity the host started, launched through TestApp.open.
        return TestApp.open(TestApp.nextStarted(host));
    }

    /** Whether a shown text view or cell text view of the screen contains the text. */
    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    public static boolean shows(View view, String text) {
        // A hidden view is skipped with its whole subtree.
        if (!view.isShown()) {
            return false;
        }
        // && binds tighter than ||, so each instanceof guards its own cast. CellTextView text goes
        // through String.valueOf, so null becomes "null" instead of throwing.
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

    /** Clicks the shown menu item of the dialog shown last. */
    public static void clickDialogItem(String text) {
        // Uses the dialog shown most recently, so it must be called after the action that opens
        // the dialog.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is shown", dialog);
        TextView item = TestApp.find(dialog.getWindow().getDecorView(), TextView.class, text);
        assertNotNull(text, item);
        item.performClick();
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
        // Always posts to FORUM; other forums need openRoute directly.
        Activity post = openRoute("forum/post?forum_id=" + FORUM);
        ((EditText) post.findViewById(R.id.topic_title_editor)).setText(title);
        RichTextEditorView editor = (RichTextEditorView) post.findViewById(R.id.rich_text_edit);
        ((EditText) editor.getCursorTextView()).setText(body);
        TestApp.settle();
        return post;
    }

    /** The feed of the thread posted last, as the program got it back. */
    public static Feed lastPosted;

    /** Posts a thread through the posting screen; the id the backend gave it. */
    public static long postTopic(String title, String body) throws Exception {
        return publish(writeTopic(title, body));
    }

    /** Clicks the posting screen's publish button; the id the backend gave the thread. */
    public static long publish(final Activity post) throws Exception {
        // The id starts at 0 and is set by the success event. An id of 0 from the backend would
        // count as not yet posted.
        final long[] id = new long[1];
        Subscriber<PublishForumTopicManager.PublishForumTopicSuccessEvent> subscriber =
                new Subscriber<PublishForumTopicManager.PublishForumTopicSuccessEvent>() {
                    @Override
                    public void onEvent(PublishForumTopicManager.PublishForumTopicSuccessEvent event) {
                        lastPosted = event.feed;
                        id[0] = event.feed.forumItem.id;
                    }
                };
        // Registered before the click so the success event cannot arrive before anyone is
        // listening.
        EventCenter.getInstance().register(subscriber, PublishForumTopicManager.PublishForumTopicSuccessEvent.class);
        try {
            TextView postButton = TestApp.find(post.getWindow().getDecorView(), TextView.class, "发表");
            assertNotNull(postButton);
            postButton.performClick();
            TestApp.waitFor(new TestApp.Condition() {
                public boolean met() {
                    // Waits for both the screen closing and the event, since either can happen
                    // first.
                    return post.isFinishing() && id[0] != 0;
                }
            });
            return id[0];
        } finally {
            // Unregistered even when the wait fails, so this subscriber does not overwrite
            // lastPosted on later publishes.
            EventCenter.getInstance().unregister(subscriber);
        }
    }

    /** Adds a picture to the post the way the photo picker hands one back. */
    public static void addPicture(Activity post, String name) throws Exception {
        pickPicture(post, post.findViewById(R.id.toolbar_add_pic), name);
    }

    /** Clicks the screen's button that opens the photo picker and hands a new picture back from it. */
    public static void pickPicture(Activity screen, View button, String name) throws Exception {
        button.performClick();
        // The picker intent that the click started; receiveResult answers it with RESULT_OK.
        android.content.Intent picker = TestApp.nextStarted(screen);
        java.util.ArrayList<String> pictures = new java.util.ArrayList<String>();
        pictures.add(picture(screen, name));
        org.robolectric.Shadows.shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new android.content.Intent().putStringArrayListExtra("picture_array", pictures));
        TestApp.settle();
    }

    /** A file of the given size in the app's files, standing for a picked video. */
    public static String file(Context context, String name, int size) throws IOException {
        // Replaces any file with the same name in the app's files directory.
        File file = new File(context.getFilesDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        try {
            // The file holds only zero bytes; only its length matters here.
            out.write(new byte[size]);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }

    /** A small picture file in the app's files, as the photo picker hands one over. */
    public static String picture(Context context, String name) throws IOException {
        File file = new File(context.getFilesDir(), name);
        // A 64 by 48 bitmap filled with blue. Tests then look for blue with
        // TestApp.waitForPicture.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }
}
