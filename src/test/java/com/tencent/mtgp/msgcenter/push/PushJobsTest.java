/*
 * Robolectric tests of push handling. Messages are fed straight to XGPushHelper's result handle,
 * as the push SDK would deliver them, and notifications are read back from the shadow
 * NotificationManager. A notification's content intent, or a launch intent carrying the push SDK's
 * extras, is then opened, and launchFrom collects the activities started on the application until
 * the guest page appears. The @Before signs in two accounts, so that other is the first account's
 * id while the second is the current user.
 */
package com.tencent.mtgp.msgcenter.push;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushTextMessage;
import com.tencent.gamebible.xg.pushhelper.XGPushHelper;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.module.personal.PersonGuestActivity;
import com.tencent.tgpmobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pushes: a pass-through message from the push service becomes a notification; opening the app
 * from it, or from a notification of the push service, jumps to the page it names.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushJobsTest {

    private Application app;
    private long other;

    @Before
    public void signIn() throws Exception {
        // The application comes from pointAtBackend, and its shadow records every activity started
        // during the test.
        app = TestApp.pointAtBackend();
        TestApp.signIn("31501");
        other = LoginManager.getInstance().getCurrentUserId();
        TestApp.signIn("31502");
    }

    /** Opens the launcher with the intent's extras and action, and collects what it starts. */
    private List<String> launchFrom(Intent notificationIntent) throws Exception {
        // The intent opens the launcher screen; the pages it starts afterwards are read from the
        // application's shadow, not from the launcher's.
        Activity splash = TestApp.open(notificationIntent);
        final List<String> started = new ArrayList<String>();
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                Intent next;
                // Drains every intent started so far on each poll; one without a component is
                // recorded by toString, so it can never match the class name.
                while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                    started.add(next.getComponent() != null ? next.getComponent().getClassName() : next.toString());
                }
                return started.contains(PersonGuestActivity.class.getName());
            }
        });
        // The launcher must finish once it has passed the user on to the page.
        assertTrue(splash.isFinishing());
        return started;
    }

    @Test
    public void passThroughMessageBecomesNotificationThatOpensItsPage() throws Exception {
        // The schema names the first account's guest page.
        String schema = "tgpmobile://guestpersoncenter?personuid=" + other;
        // A message with action_type 100 and type "1" must be shown as a notification carrying the
        // title and the schema.
        XGPushHelper.getInstance(app).getResultHandle().onTextMessage(app, new XGPushTextMessage("", "",
                "{\"GBPUSH\":{\"action_type\":100,\"type\":\"1\",\"title\":\"新粉丝\",\"content\":\"有人关注了你\",\"schema\":\""
                        + schema + "\"}}"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 1000, the id the handler is expected to use for this message.
        Notification notification = shadowOf(manager).getNotification(1000);
        assertNotNull(notification);
        assertEquals("新粉丝", shadowOf(notification).getContentTitle().toString());

        Intent clicked = shadowOf(notification.contentIntent).getSavedIntent();
        // The click intent keeps the schema under gb_schema, and opening it must reach the guest
        // page.
        assertEquals(schema, clicked.getStringExtra("gb_schema"));
        launchFrom(clicked);
    }

    @Test
    public void messagesForTheBackgroundOrWithoutAnActionShowNothing() throws Exception {
        // the app's screen is the one in front
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // Base and top activity of the only task are the app's own screen.
        task.baseActivity = task.topActivity = new ComponentName(app, PersonGuestActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        XGPushHelper.IPushResultHandle handle = XGPushHelper.getInstance(app).getResultHandle();
        // Three messages that must all be dropped: type "0" while the app is in front, an unknown
        // action_type 7, and content that is not JSON with empty custom content.
        handle.onTextMessage(app, new XGPushTextMessage("", "",
                "{\"GBPUSH\":{\"action_type\":100,\"type\":\"0\",\"title\":\"只在后台\",\"schema\":\"tgpmobile://msgcenter\"}}"));
        handle.onTextMessage(app, new XGPushTextMessage("", "", "{\"GBPUSH\":{\"action_type\":7,\"title\":\"未知动作\"}}"));
        handle.onTextMessage(app, new XGPushTextMessage("", "不是JSON", ""));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // size 0 means none of the three posted any notification.
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void pushServiceNotificationOpensItsUrl() throws Exception {
        // The app's own launch intent, given the extras the push SDK puts on a notification click.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launch.putExtra(XGPushManager.EXTRA_TITLE, "新粉丝");
        launch.putExtra(XGPushManager.EXTRA_CONTENT, "有人关注了你");
        // The custom content carries viewtype 1 and the guest page URL under url, which must lead
        // to the guest page as in the pass-through case.
        launch.putExtra(XGPushManager.EXTRA_CUSTOM_CONTENT,
                "{\"viewtype\":1,\"url\":\"tgpmobile://guestpersoncenter?personuid=" + other + "\"}");
        launchFrom(launch);
    }
}
