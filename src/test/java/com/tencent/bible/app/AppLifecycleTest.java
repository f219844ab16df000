/*
 * Checks how BaseApplicationDelegate, AppActivityManager and AppUILifecycleManager work together
 * once the delegate's onCreate has run. Activities built with Robolectric's controller should
 * appear in the manager's stack from create to destroy. User-leave and resume should flip the
 * foreground and background state and notify monitors, and callbacks should fire only while they
 * are registered. Both managers are reached through getInstance, so their state can outlast a
 * single test. The tests therefore compare against values read at their start and unregister what
 * they add.
 */
package com.tencent.bible.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The application delegate, the activity manager and the lifecycle dispatch of BaseActivity, as the
 * start joins them: the delegate's onCreate registers AppActivityManager with AppUILifecycleManager,
 * and every BaseActivity reports its lifecycle there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppLifecycleTest {

    private BaseApplicationDelegate delegate;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // A new delegate is created and started before every test, so the wiring is in place
        // before any BaseActivity is built.
        delegate = new BaseApplicationDelegate(app, 7, false, 0L, 0L, new Intent());
        delegate.onCreate();
    }

    @Test
    public void activitiesAreTrackedFromCreateToDestroy() {
        AppActivityManager manager = AppActivityManager.getInstance(RuntimeEnvironment.getApplication());
        // The count is read before building, so the test still holds if earlier tests left
        // activities behind in the manager.
        int before = manager.getActivityCount();
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseActivity activity = controller.get();

        assertSame(activity, manager.getCurrentActivity());
        assertTrue(manager.isActivityInStack(BaseActivity.class.getName()));
        assertEquals(before + 1, manager.getActivityCount());

        // The controller goes through pause and stop before destroy, in the platform's order. The
        // count is expected back at its starting value only after destroy.
        controller.pause().stop().destroy();
        assertEquals(before, manager.getActivityCount());
    }

    @Test
    public void resumeFromBackgroundAndUserLeaveSwitchAppState() {
        final List<String> states = new ArrayList<String>();
        AppUILifecycleManager.ApplicationStateMonitor monitor = new AppUILifecycleManager.ApplicationStateMonitor() {
            @Override
            public void onForeground() {
                states.add("foreground");
            }

            @Override
            public void onBackground() {
                states.add("background");
            }
        };
        AppUILifecycleManager.getInstance().registerStateMonitor(monitor);

        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        // setup() drives the activity through create, start and resume, so the app is expected to
        // be in the foreground at once.
        assertFalse(AppUILifecycleManager.getInstance().isInBackground());

        // This delivers onUserLeaveHint, the platform's signal that the user is moving away. The
        // manager is expected to mark the app as in the background right away, without waiting for
        // stop.
        controller.userLeaving();
        assertTrue(AppUILifecycleManager.getInstance().isInBackground());

        // a second resume after leaving counts as coming back, a repeated leave does not
        controller.pause().resume();
        controller.userLeaving();
        controller.userLeaving();
        // Tracing the calls: foreground comes from setup, background from the first leave, and
        // foreground again from the resume after it. The two back-to-back leaves then add a single
        // background, so monitors hear about each transition once rather than once per call.
        assertEquals(java.util.Arrays.asList("foreground", "background", "foreground", "background"), states);
        // Removing the monitor stops it from recording transitions caused by later tests.
        delegate.unregisterApplicationStateMonitor(monitor);
    }

    @Test
    public void globalCallbacksFollowTheActivityUntilUnregistered() {
        final List<String> events = new ArrayList<String>();
        BaseUILifecycleManager.SimpleActivityLifecycleCallbacks callbacks = new BaseUILifecycleManager.SimpleActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                events.add("created");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                events.add("resumed");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                events.add("destroyed");
            }
        };
        AppUILifecycleManager.getInstance().registerActivityLifecycleCallbacks(callbacks);
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        controller.pause().stop().destroy();
        AppUILifecycleManager.getInstance().unregisterActivityLifecycleCallbacks(callbacks);
        // This activity is built after unregistering, and the expected list holds only the first
        // activity's three events. So nothing reaches callbacks once they are removed.
        Robolectric.buildActivity(BaseActivity.class).setup();

        assertEquals(java.util.Arrays.asList("created", "resumed", "destroyed"), events);
    }

    @Test
    public void killAllSparesTheOwnProcessWhenItsNameIsExcluded() {
        Application app = RuntimeEnvironment.getApplication();
        // Both fake processes get this test's uid. One has this process's pid and the excluded
        // name, the other a fixed pid and a suffixed name.
        ActivityManager.RunningAppProcessInfo own = new ActivityManager.RunningAppProcessInfo("com.example.app", Process.myPid(), null);
        own.uid = Process.myUid();
        ActivityManager.RunningAppProcessInfo push = new ActivityManager.RunningAppProcessInfo("com.example.app:push", 4242, null);
        push.uid = Process.myUid();
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(java.util.Arrays.asList(own, push));

        // The own process name is passed as the one to spare, so only pid 4242 is expected to be
        // killed.
        AppActivityManager.getInstance(app).killAll("com.example.app");
        assertTrue(ShadowProcess.wasKilled(4242));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void fragmentWithoutActivityCountsAsFinishing() {
        // A fragment that was never attached to an activity is expected to report itself as
        // finishing.
        assertTrue(new BaseFragment().isFinishing());
    }
}
