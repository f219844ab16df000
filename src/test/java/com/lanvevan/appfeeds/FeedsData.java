package com.lanvevan.appfeeds;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanvevan.appfeeds.feeddetail.data.CommentData;
import com.lanvevan.appfeeds.feeddetail.manager.FeedCommentManager;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.Topic;
import com.lanvevan.celltextview.CellTextView;
import com.tencent.game.publish.business.PublishPicTextRequest;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.forum.publish.topic.PublishForumTopicRequest;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.login.UserInfo;
import com.tencent.mtgp.network.NetworkEngine;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequestListener;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumPublishTopicRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetMeBriftReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetMeBriftRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishPictextRsp;
import com.tencent.mtgp.schema.Schemas;
import com.tencent.tgpmobile.TestApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the feeds' tests share: topics and threads the signed-in user posts through the program's
 * own requests to the backend stand-in, the detail screen opened by its route, and finding, tapping
 * and waiting for what the screens show.
 */
public final class FeedsData {

    /** The first game on a fresh backend, and its forum; topics posted there belong to the game. */
    public static final long GAME_ID = 10001;
    public static final long FORUM_ID = 10002;

    private FeedsData() {
    }

    /**
     * Signs the QQ account in, unless it is still signed in from a test before, and waits until the
     * session carries it. A new sign-in issues a new session key; the start of a test may still bind
     * the old one, and the refusal of that signs the user out again: then it signs in once more.
     */
    public static void signIn(String qq) throws Exception {
        TestApp.pointAtBackend();
        for (int attempt = 0; attempt < 3; attempt++) {
            UserInfo user = LoginManager.getInstance().isLogined() ? LoginManager.getInstance().getCurrentUserInfo() : null;
            if (user == null || !qq.equals(user.nickName)) {
                TestApp.signIn(qq);
            }
            for (int i = 0; i < 20; i++) {
                if (send(LazyProtocolRequest.Builder.create(1601).setRequestBody(new TGetMeBriftReq())
                        .setResponseClass(TGetMeBriftRsp.class).build()) instanceof TGetMeBriftRsp) {
                    return;
                }
                TestApp.settle();
            }
        }
        throw new AssertionError("the session never carried " + qq);
    }

    /**
     * Posts a picture-text topic into the forum, with the arguments PublishManager.publishPictext
     * gives the request, and gives it back as the program reads it.
     */
    public static Topic publishPictext(String text) throws Exception {
        return publishPictext(FORUM_ID, text);
    }

    /** Posts a picture-text topic the same way into the given forum; forum 0 gives a topic of no game. */
    public static Topic publishPictext(long forumId, String text) throws Exception {
        PublishPicTextRequest request = new PublishPicTextRequest(forumId,
                LoginManager.getInstance().getCurrentUserId(), text, 1, null);
        return Feed.Factory.fromTopicItem(((TPublishPictextRsp) sendRequest(request)).topic).topic;
    }

    /** Posts a thread into the forum through the program's forum publish request; gives its id. */
    public static long publishThread(String title, String content) throws Exception {
        PublishForumTopicRequest request = new PublishForumTopicRequest();
        request.forumId = FORUM_ID;
        request.title = title;
        request.content = content;
        return ((TForumPublishTopicRsp) sendRequest(request)).topicId;
    }

    private static Object sendRequest(ProtocolRequest request) throws Exception {
        Object body = send(request);
        assertTrue(String.valueOf(body), !(body instanceof ProtocolResponse));
        return body;
    }

    /** Sends the request; gives the answer's body, or the response itself when it was refused. */
    private static Object send(ProtocolRequest request) throws Exception {
        final ProtocolResponse[] got = new ProtocolResponse[1];
        final boolean[] ok = new boolean[1];
        request.setListener(new ProtocolRequestListener() {
            @Override
            public void onRequestSucceeded(int cmd, ProtocolRequest request, ProtocolResponse response) {
                ok[0] = true;
                got[0] = response;
            }

            @Override
            public void onRequestFailed(int cmd, ProtocolRequest request, ProtocolResponse response) {
                got[0] = response;
            }
        });
        NetworkEngine.getInstance().sendRequest(request);
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                return got[0] != null;
            }
        });
        return ok[0] ? got[0].getBody() : got[0];
    }

    /** The shown view (a TextView or a cell text view) whose text holds the given text, or null. */
    public static View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        CharSequence shown = view instanceof TextView ? ((TextView) view).getText()
                : view instanceof CellTextView ? ((CellTextView) view).getText() : null;
        if (shown != null && shown.toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Comments on the topic through the program's comment manager. */
    public static CommentData comment(long topicId, String text) throws Exception {
        Result<CommentData> result = new Result<CommentData>();
        new FeedCommentManager(RuntimeEnvironment.getApplication()).publishTopicComment(topicId, text, result);
        return result.get();
    }

    /** Replies to the comment through the program's comment manager. */
    public static CommentData reply(long topicId, long commentId, String text) throws Exception {
        Result<CommentData> result = new Result<CommentData>();
        new FeedCommentManager(RuntimeEnvironment.getApplication()).publishReply(topicId, commentId, text, 0, 0, 0, result);
        return result.get();
    }

    /** Clicks the entry showing the text in the dialog shown last. */
    public static void clickInDialog(String text) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is shown", dialog);
        View entry = TestApp.find(dialog.getWindow().getDecorView(), TextView.class, text);
        assertNotNull(text + " is offered", entry);
        entry.performClick();
        TestApp.settle();
    }

    /** A manager callback whose result a test waits for. */
    public static class Result<T> extends UIManagerCallback<T> {
        private T data;
        private String error;
        private boolean done;

        public Result() {
            super(null);
        }

        @Override
        protected void onResult(int handle, RequestType type, T data, Object... args) {
            this.data = data;
            done = true;
        }

        @Override
        protected void onCodedResult(int handle, RequestType type, int code, String message, Object... args) {
            error = code + " " + message;
            done = true;
        }

        public T get() throws InterruptedException {
            TestApp.waitFor(new TestApp.Condition() {
                public boolean met() {
                    return done;
                }
            });
            assertEquals(null, error);
            return data;
        }

        public String error() throws InterruptedException {
            TestApp.waitFor(new TestApp.Condition() {
                public boolean met() {
                    return done;
                }
            });
            return error;
        }
    }

    /** A cache listener whose list a test waits for. */
    public static class Cached<T> implements ProtocolCacheManager.LoadCacheListener<T> {
        private List<T> caches;
        private boolean done;

        @Override
        public void onLoaded(List<T> caches) {
            this.caches = caches;
            done = true;
        }

        public List<T> get() throws InterruptedException {
            TestApp.waitFor(new TestApp.Condition() {
                public boolean met() {
                    return done;
                }
            });
            return caches;
        }
    }

    /** Opens the feed detail of the topic the way the program's screens do, by its route. */
    public static Activity openDetail(long topicId) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Schemas.DevFeedDetail.openDevFeedDetail(host, topicId, 0, -1, false, null);
        return TestApp.open(TestApp.nextStarted(host));
    }

    /** The list of a detail screen. */
    public static View list(Activity detail) {
        return detail.findViewById(R.id.topic_recyclerview);
    }

    /** Waits until the view shows the text. */
    public static void waitForText(final View view, final String text) throws InterruptedException {
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                return findText(view, text) != null;
            }
        });
    }

    /** Types into the comment panel the screen shows and sends it. */
    public static void send(Activity activity, String text) throws InterruptedException {
        TestApp.settle();
        ((EditText) activity.findViewById(R.id.editText01)).setText(text);
        activity.findViewById(R.id.sendbutton).performClick();
    }

    /** The list item that shows the text, once it is shown. */
    public static View itemOf(View root, String text) throws InterruptedException {
        waitForText(root, text);
        View view = findText(root, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the list item that shows the text, as a user taps a feed. */
    public static void clickItem(View root, String text) throws InterruptedException {
        itemOf(root, text).performClick();
        TestApp.settle();
    }

    /** The next screen of the given class that the activity started, passing over others (permission requests). */
    public static Intent started(final Activity from, final Class<? extends Activity> screen) throws InterruptedException {
        final Intent[] found = new Intent[1];
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                Intent next;
                while (found[0] == null && (next = shadowOf(from).getNextStartedActivity()) != null) {
                    if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                        found[0] = next;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** Taps the icon the screen added to the right of its title bar (the operate menu). */
    public static void openTitleBarMenu(Activity activity) throws InterruptedException {
        List<ImageButton> buttons = new ArrayList<ImageButton>();
        collect(activity.getWindow().getDecorView(), ImageButton.class, buttons);
        buttons.get(buttons.size() - 1).performClick();
        TestApp.settle();
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> into) {
        if (type.isInstance(view) && view.isShown()) {
            into.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
    }
}
