/*
 * Opens ShareActivity with a link share in its extras and checks how it ends. After the share_qq
 * target is used it ends with RESULT_OK, after a cancel event arrives through EventCenter it ends
 * with RESULT_CANCELED, and across a rotation it does not end at all. setUp installs a package
 * record in the shadow package manager before any panel opens, and the first test then expects the
 * share_qq target to be visible.
 */
package com.tencent.mtgp.share;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.tencent.bible.event.EventCenter;
import com.tencent.mtgp.network.NetworkEngineTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing a link from the share panel: the chosen QQ target takes it (the QQ SDK stand-in), the
 * panel reports success to its caller and closes; a cancelled share closes without success.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareActivityTest {

    @Before
    public void setUp() throws Exception {
        NetworkEngineTest.setUpApp();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app.getPackageManager()).installPackage(qq);
    }

    /**
     * Supplies every extra the panel reads for a link share, with requestCode 7. setup() runs
     * create, start and resume so the panel is showing.
     */
    private ActivityController<ShareActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class);
        intent.putExtra("SHARE_TYPE", 1);
        intent.putExtra("requestCode", 7);
        intent.putExtra("ShareActivity_SHARE_TARGET_URL", "http://m.example/topic/12");
        intent.putExtra("ShareActivity_SHARE_TITLE", "一个帖子");
        intent.putExtra("ShareActivity_SHARE_DESCRIPT", "来看看");
        intent.putExtra("ShareActivity_SHARE_IMG_URL", "http://img.example/12.png");
        return Robolectric.buildActivity(ShareActivity.class, intent).setup();
    }

    @Test
    public void linkSharedToQQReportsSuccessAndCloses() {
        ActivityController<ShareActivity> controller = open();
        ShareActivity activity = controller.get();
        View qq = activity.findViewById(R.id.share_qq);
        assertEquals(View.VISIBLE, qq.getVisibility());

        qq.performClick();
        // The share finishes through posted work, so the main looper is idled in a loop until the
        // activity finishes or five seconds of wall time pass. The assert that follows tells which
        // of the two happened.
        long deadline = System.currentTimeMillis() + 5000;
        while (!activity.isFinishing() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void panelKeepsItsLinkAcrossRotation() {
        ActivityController<ShareActivity> controller = open();
        // recreate() destroys and rebuilds the activity as a configuration change would, and the
        // new instance must still show the panel.
        controller.recreate();

        assertFalse(controller.get().isFinishing());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.share_layout).getVisibility());
    }

    @Test
    public void cancelledShareClosesWithoutSuccess() {
        ShareActivity activity = open().get();

        // What the share SDKs report when the user backs out.
        EventCenter.getInstance().post("wxlogin", 3);
        // Idling delivers the posted event to the activity.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
