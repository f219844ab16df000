package com.tencent.tgpmobile;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.tencent.bible.falcon.config.ServerListManager;
import com.tencent.bible.falcon.config.ServerType;
import com.tencent.bible.utils.PreferenceUtil;
import com.tencent.mtgp.home.HomeTabActivity;
import com.tencent.mtgp.login.LoginActivity;
import com.tencent.mtgp.login.LoginManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import oicq.wlogin_sdk.request.QuickLoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start, as a user meets it: the manifest's application and launcher activity,
 * the sign-in it asks for, the home screen and its tabs, against the stand-in backend on this
 * machine. Each screen is saved as a PNG into the folder named by -Dscreens.dir (target/screens).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    private static BackendServer.Ports ports;
    private Application app;
    private int shot;

    @BeforeClass
    public static void startBackend() throws Exception {
        ports = BackendServer.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    @Before
    public void pointAtBackend() {
        app = RuntimeEnvironment.getApplication();
        ServerListManager.getInstance().setServerList(ServerType.RELEASE, ports.serverList());
        PreferenceUtil.getDefaultPreferences(app).edit().putString("upload_server_url", ports.uploadUrl()).commit();
    }

    @Test
    public void startSignsInAndOpensHome() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names a launcher", launch);
        Activity splash = open(launch);
        assertEquals("com.tencent.mtgp.home.SplashActivity", splash.getClass().getName());

        // nobody is signed in: the splash hands over to the sign-in screen
        Activity login = open(nextStarted(splash));
        assertTrue(login instanceof LoginActivity);
        login.findViewById(R.id.login_btn_qq).performClick();

        // the QQ stand-in asks for the account and answers the sign-in screen
        Intent qqIntent = nextStarted(login);
        Activity qq = open(qqIntent);
        assertTrue(qq instanceof QuickLoginActivity);
        EditText account = findFirst(qq.getWindow().getDecorView(), EditText.class);
        account.setText("10001");
        findButton(qq.getWindow().getDecorView(), "登录").performClick();
        shadowOf(login).receiveResult(qqIntent, shadowOf(qq).getResultCode(), shadowOf(qq).getResultIntent());

        waitFor(new Condition() {
            public boolean met() {
                return LoginManager.getInstance().isLogined();
            }
        });
        Activity home = open(nextStarted(login));
        assertTrue(home instanceof HomeTabActivity);
        android.view.ViewGroup tabs = (android.view.ViewGroup) home.findViewById(R.id.tabs);
        for (int i = tabs.getChildCount() - 1; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            settle();
            save(home);
        }
    }

    interface Condition {
        boolean met();
    }

    /** Runs the main looper and gives the background threads time until the condition holds. */
    private static void waitFor(Condition condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.met(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.met());
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
    }

    /** The next activity that the given one, or the application, started. */
    private Intent nextStarted(final Activity from) throws InterruptedException {
        final Intent[] found = new Intent[1];
        waitFor(new Condition() {
            public boolean met() {
                if (found[0] == null) {
                    found[0] = shadowOf(from).getNextStartedActivity();
                }
                if (found[0] == null) {
                    found[0] = shadowOf(app).getNextStartedActivity();
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        save(controller.get());
        return controller.get();
    }

    private void save(Activity activity) throws Exception {
        assertEquals(Looper.getMainLooper(), Looper.myLooper());
        View root = activity.getWindow().getDecorView();
        int width = 720, height = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("screens.dir"));
        dir.mkdirs();
        String name = String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName());
        FileOutputStream out = new FileOutputStream(new File(dir, name));
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }

    private static <T extends View> T findFirst(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findFirst(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findButton(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findButton(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
