/*
 * Process-wide test support. It starts one BackendServer per JVM, writes the server's addresses
 * into the Falcon server list and the default preferences, and moves an already open Falcon
 * session over to it. It also drives screens: setUp keeps each controller so closeAll can tear
 * down what earlier tests left, while nextStarted, open and signIn follow intents from screen to
 * screen. waitFor and settle alternate running the main looper with sleeping, so background
 * threads can answer. Each test should call pointAtBackend first, since the other helpers expect
 * ports to be set.
 */
package com.tencent.tgpmobile;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.falcon.config.ServerListManager;
import com.tencent.bible.falcon.config.ServerType;
import com.tencent.bible.falcon.config.Settings;
import com.tencent.bible.falcon.session.FalconSessionManager;
import com.tencent.bible.utils.PreferenceUtil;
import com.tencent.mtgp.login.LoginActivity;
import com.tencent.mtgp.login.LoginManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests of the program's jobs share: the stand-in backend on this machine and the
 * program pointed at it, a user signed in the way a user does it, and the screens driven and saved.
 */
public final class TestApp {

    /**
     * Null until startBackend runs; being static, one backend serves every test in the JVM.
     */
    private static BackendServer.Ports ports;
    /**
     * Incremented before use, so saved screens are numbered 001, 002 and onward across the whole
     * run and sort in the order they were taken.
     */
    private static int shot;
    /**
     * Controllers opened through setUp that closeAll has not yet destroyed; activities built
     * directly with Robolectric.buildActivity are not listed here.
     */
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<ActivityController<? extends Activity>>();

    /**
     * Predicate that waitFor polls on the test thread between looper runs; met() may be called
     * many times.
     */
    public interface Condition {
        boolean met();
    }

    private TestApp() {
    }

    /** Starts the backend once for the test run, on a free port. */
    public static void startBackend() throws IOException {
        // Port 0 lets the system choose a free port, which ports then reports; later calls reuse
        // the running server.
        if (ports == null) {
            ports = BackendServer.start(0);
        }
    }

    /** Writes the settings that point the program at the backend: Falcon's server list, uploads, reports. */
    static void writeSettings(Context context) {
        // The ServerList key is suffixed with RELEASE's value. commit writes synchronously, so a
        // read right after sees the new values. ports must already be set, so startBackend has to
        // have run first.
        context.getSharedPreferences("falcon_settings", Context.MODE_PRIVATE).edit()
                .putString("ServerList." + ServerType.RELEASE.getValue(), ports.serverList()).commit();
        PreferenceUtil.getDefaultPreferences(context).edit()
                .putString("upload_server_url", ports.uploadUrl())
                .putString("access_report_url", ports.reportUrl()).commit();
    }

    /**
     * Starts the backend and points the program's settings at it; the screens earlier tests left
     * open are closed first, so that they no longer take the events of this one.
     */
    public static Application pointAtBackend() throws IOException, InterruptedException {
        // Screens still registered from an earlier test are destroyed before the settings change
        // underneath them.
        closeAll();
        startBackend();
        Application app = RuntimeEnvironment.getApplication();
        // The program reads its settings through the application context the start keeps, and
        // the start runs once in the process: it is this test's application, as in the app.
        ComponentContext.setAppContext(app);
        pointSessionAt(app, ports.serverList());
        writeSettings(app);
        return app;
    }

    /** Destroys every activity the helpers opened, so that it unregisters what it registered. */
    public static void closeAll() {
        for (ActivityController<? extends Activity> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished and destroyed by the program itself
            }
        }
        opened.clear();
    }

    /** Sets the activity up and keeps it for closeAll. */
    public static <T extends Activity> T setUp(ActivityController<T> controller) {
        opened.add(controller);
        return controller.setup().get();
    }

    /**
     * Sets the Falcon server list. The Falcon settings and session are process-wide and outlive
     * each test's application: the settings are read again through this one, so that the client
     * reads back what is set here, and a session open to another server is dropped, as a lost
     * network drops it, and opened again here; the accounts it binds again are answered before the
     * test goes on.
     */
    public static void pointSessionAt(Application app, String serverList) throws IOException, InterruptedException {
        // Re-initialised with this test's application and the settings reloaded, so the client
        // reads back the list set next.
        com.tencent.bible.falcon.Global.init(app);
        Settings.load();
        ServerListManager.getInstance().setServerList(ServerType.RELEASE, serverList);
        FalconSessionManager session = FalconSessionManager.getInstance();
        // Waits up to 500 × 10 ms, about 5 seconds, while a connect is still in progress, so the
        // connection read next has settled.
        for (int i = 0; i < 500 && session.getSessionState() == FalconSessionManager.STATE_CONNECTING; i++) {
            Thread.sleep(10);
        }
        // Private fields are read by reflection, so renaming them in the session classes breaks
        // this only at run time.
        Object connection = ReflectionHelpers.getField(session, "connection");
        InetSocketAddress server = connection != null ? ReflectionHelpers.<InetSocketAddress>getField(connection, "server") : null;
        if (server != null && !serverList.equals(server.getHostString() + ":" + server.getPort())) {
            // Closing the socket makes the session see a dropped link. The next loop waits up to 5
            // seconds for the state to fall below CONNECTED before the session is opened again.
            ReflectionHelpers.<Socket>getField(connection, "socket").close();
            for (int i = 0; i < 500 && session.getSessionState() >= FalconSessionManager.STATE_CONNECTED; i++) {
                Thread.sleep(10);
            }
            session.openSession();
            for (int i = 0; i < 500 && session.getSessionState() < FalconSessionManager.STATE_CONNECTED; i++) {
                Thread.sleep(10);
            }
            settle();
        }
    }

    /** Signs the QQ account in through the sign-in screen and the QQ stand-in. */
    public static void signIn(String qq) throws Exception {
        // Built through setUp, so closeAll destroys it later.
        Activity login = setUp(Robolectric.buildActivity(LoginActivity.class));
        login.findViewById(R.id.login_btn_qq).performClick();
        Intent qqIntent = nextStarted(login);
        // The class comes from the intent the click started, so whichever activity the button
        // launches is built, and that intent becomes its own.
        Activity quick = setUp(Robolectric.buildActivity(Class.forName(qqIntent.getComponent().getClassName())
                .asSubclass(Activity.class), qqIntent));
        find(quick.getWindow().getDecorView(), EditText.class, null).setText(qq);
        find(quick.getWindow().getDecorView(), TextView.class, "登录").performClick();
        shadowOf(login).receiveResult(qqIntent, shadowOf(quick).getResultCode(), shadowOf(quick).getResultIntent());
        // Sign-in completes asynchronously against the backend, so this polls until the manager
        // reports a user.
        waitFor(new Condition() {
            public boolean met() {
                return LoginManager.getInstance().isLogined();
            }
        });
        // The sign-in screen gets the answer too, and keeps the user.
        settle();
    }

    /** Runs the main looper and gives the background threads time until the condition holds. */
    public static void waitFor(Condition condition) throws InterruptedException {
        // Runs at most 400 rounds of 100 ms looper time plus a 50 ms sleep, about 20 seconds of
        // wall time. The condition is checked once more after the last round, and the assertion
        // fails with "timed out" if it still does not hold.
        for (int i = 0; i < 400 && !condition.met(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.met());
    }

    /** Lets the main looper and the background threads finish what they were given. */
    public static void settle() throws InterruptedException {
        // Runs a fixed ten rounds of 100 ms looper time and a 30 ms sleep, with no condition;
        // waitFor is the one to use when a definite state is expected.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
    }

    /** The next activity that the given one, or the application, started. */
    public static Intent nextStarted(final Activity from) throws InterruptedException {
        // A one-element array lets the anonymous Condition keep what it found; once set, later
        // polls do not take another intent.
        final Intent[] found = new Intent[1];
        waitFor(new Condition() {
            public boolean met() {
                if (found[0] == null) {
                    // The activity's shadow is tried first, then the application's, where starts
                    // made through the application context are recorded. Each
                    // getNextStartedActivity call removes the intent it returns.
                    found[0] = shadowOf(from).getNextStartedActivity();
                }
                if (found[0] == null) {
                    found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** Opens the activity the intent names, lets it settle and saves its screen. */
    public static Activity open(Intent intent) throws Exception {
        // The intent must name an explicit component, since its class name is loaded directly.
        Activity activity = setUp(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent));
        settle();
        save(activity);
        return activity;
    }

    /** Saves what the activity shows as a PNG into -Dscreens.dir, when it is set. */
    public static void save(Activity activity) throws IOException {
        // Without the screens.dir property, nothing is rendered or written.
        String dirName = System.getProperty("screens.dir");
        if (dirName == null) {
            return;
        }
        View root = activity.getWindow().getDecorView();
        // A fixed 720 × 1280 layout gives every saved screen the same size.
        int width = 720, height = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(dirName);
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir,
                String.format("%03d-%s.png", ++shot, activity.getClass().getSimpleName())));
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }

    /** Waits until a shown image view in the tree draws the colour of a posted picture at its centre. */
    public static void waitForPicture(final View view, final int color) throws InterruptedException {
        waitFor(new Condition() {
            public boolean met() {
                return showsPicture(view, color);
            }
        });
    }

    /**
     * Searches depth first through shown views, and a view that is not shown ends the search below
     * it. An ImageView matches when the centre pixel of its own drawing is within 39 of the colour
     * in each of red, green and blue. ImageViews not yet laid out, with zero width or height, are
     * not sampled.
     */
    private static boolean showsPicture(View view, int color) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof ImageView && view.getWidth() > 0 && view.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            // The centre is found by integer division; for example, a 200 × 100 view is sampled at
            // (100, 50).
            int pixel = bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
            if (Math.abs(Color.red(pixel) - Color.red(color)) < 40 && Math.abs(Color.green(pixel) - Color.green(color)) < 40
                    && Math.abs(Color.blue(pixel) - Color.blue(color)) < 40) {
                return true;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsPicture(((ViewGroup) view).getChildAt(i), color)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether the view draws its text, over the nearest background under it that is not clear, in
     * a colour that stands out from that background: a contrast of at least 2 to 1 against the
     * commonest colour within its padding.
     */
    public static boolean drawsReadably(View view) {
        // Climbs from the view itself to the first view whose background exists and has non-zero
        // alpha.
        View under = view;
        while (under.getBackground() == null || under.getBackground().getAlpha() == 0) {
            under = (View) under.getParent();
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (under != view) {
            // When the background belongs to an ancestor, it is painted first so the text is
            // judged over it; the cast requires that background to be a ColorDrawable.
            canvas.drawColor(((ColorDrawable) under.getBackground()).getColor());
        }
        view.draw(canvas);
        Map<Integer, Integer> counts = new HashMap<Integer, Integer>();
        // Only pixels inside the padding are counted, so the padding area never decides the
        // background colour.
        for (int x = view.getPaddingLeft(); x < view.getWidth() - view.getPaddingRight(); x++) {
            for (int y = view.getPaddingTop(); y < view.getHeight() - view.getPaddingBottom(); y++) {
                int pixel = bitmap.getPixel(x, y);
                counts.put(pixel, counts.containsKey(pixel) ? counts.get(pixel) + 1 : 1);
            }
        }
        // The most frequent colour is taken as the background; on a tie, the entry met first in
        // HashMap order wins.
        int behind = 0, most = 0;
        for (Map.Entry<Integer, Integer> entry : counts.entrySet()) {
            if (entry.getValue() > most) {
                most = entry.getValue();
                behind = entry.getKey();
            }
        }
        for (int pixel : counts.keySet()) {
            // Returns true as soon as any counted colour reaches a 2:1 contrast against the
            // background, as white over mid grey does. The background itself scores 1, so an area
            // of a single colour returns false.
            if (ColorUtils.calculateContrast(pixel, behind) >= 2) {
                return true;
            }
        }
        return false;
    }

    /** The first view of the type (showing the text, when one is given) in the tree. */
    public static <T extends View> T find(View view, Class<T> type, String text) {
        // A view is accepted only while shown. When text is given, the view must also be a
        // TextView whose text equals it exactly; the first match found depth first wins, and null
        // means none.
        if (type.isInstance(view) && view.isShown()
                && (text == null || (view instanceof TextView && text.contentEquals(((TextView) view).getText())))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
