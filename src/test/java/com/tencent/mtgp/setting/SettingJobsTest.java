package com.tencent.mtgp.setting;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.bible.router.ui.Routers;
import com.tencent.mtgp.login.LoginActivity;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.tgpmobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.tencent.tgpmobile.TestApp.find;
import static com.tencent.tgpmobile.TestApp.nextStarted;
import static com.tencent.tgpmobile.TestApp.open;
import static com.tencent.tgpmobile.TestApp.settle;
import static com.tencent.tgpmobile.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The settings screen (update check, cache, about, sign-out) and the feedback page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingJobsTest {

    @Before
    public void signIn() throws Exception {
        TestApp.pointAtBackend();
        TestApp.signIn("31301");
    }

    static Activity route(String url) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Routers.open returns false for an unknown route, so the test fails here rather than
        // later.
        assertTrue(Routers.open(host, Uri.parse("tgpmobile://" + url), null));
        return open(nextStarted(host));
    }

    /** Clicks the row (or button) that shows the text. */
    static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), TextView.class, text);
        assertNotNull(text, view);
        // Climbs from the label to the first ancestor that handles clicks, for rows whose listener
        // sits on the row rather than on the text. It stops under a RecyclerView, since that view
        // is the list and not a row. If no ancestor handles clicks, the view reached last is
        // clicked anyway.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            View parent = (View) view.getParent();
            if (parent instanceof android.support.v7.widget.RecyclerView) {
                break;
            }
            view = parent;
        }
        view.performClick();
    }

    private static void awaitToast(final String text) throws InterruptedException {
        // waitFor repeats the check, so a toast shown after a network reply is still caught.
        waitFor(new TestApp.Condition() {
            public boolean met() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void updateCheckFindsNoNewerVersion() throws Exception {
        Activity settings = route("setting");
        click(settings, "检查更新");
        awaitToast("已经是最新版本");

        // The about row's label is built from the app name string.
        click(settings, "关于" + settings.getString(R.string.app_name_app));
        Activity about = open(nextStarted(settings));
        assertTrue(about instanceof AboutActivity);
        // Clears the earlier toast, which has the same text and would satisfy the next wait at
        // once.
        ShadowToast.reset();
        about.findViewById(R.id.check_update_btn).performClick();
        awaitToast("已经是最新版本");
        // With no newer version, the red point stays hidden.
        assertEquals(View.GONE, about.findViewById(R.id.check_update_red_point).getVisibility());
    }

    @Test
    public void clearingTheCacheShowsNothingLeft() throws Exception {
        Activity settings = route("setting");
        click(settings, "清除缓存");
        awaitToast(settings.getString(R.string.clear_success));
        settle();
        TestApp.save(settings);
        // After clearing, the cache size row shows 0KB.
        assertNotNull(find(settings.getWindow().getDecorView(), TextView.class, "0KB"));
    }

    @Test
    public void signingOutAsksForSignInAgain() throws Exception {
        Activity settings = route("setting");
        click(settings, " 退出登录");
        Activity logout = open(nextStarted(settings));
        // Opening the sign-out screen does not sign the user out by itself; the dialog's button
        // does.
        assertTrue(LoginManager.getInstance().isLogined());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_logout).performClick();
        settle();
        assertFalse(LoginManager.getInstance().isLogined());
        assertTrue(logout.isFinishing());
        // The settings screen then starts the login screen.
        assertEquals(LoginActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
    }

    @Test
    public void feedbackIsSentAndThanked() throws Exception {
        final Activity feedback = route("feedback");
        click(feedback, "提交");
        // An empty submission is refused with the limit message, and the page stays open.
        assertEquals(feedback.getString(R.string.feedback_limit_info), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.feedback_input)).setText("第三关闪退");
        click(feedback, "提交");
        awaitToast(feedback.getString(R.string.feedback_success_string));
        // The page closes some time after the thanks toast, so its closing is polled for as well.
        waitFor(new TestApp.Condition() {
            public boolean met() {
                return feedback.isFinishing();
            }
        });
    }
}
