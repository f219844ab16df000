/*
 * Robolectric tests of the WeChat round trips through WXEntryActivity. Before each test, a package
 * under WeChat's package name is registered with the shadow package manager. Each flow is driven
 * by clicking a button and then launching the activity it started, using nextStarted and open,
 * until WXEntryActivity gets the answer. The sign-in tests check LoginManager and the login screen
 * afterwards, and the share test checks ShareActivity's result code. The last test checks
 * AreaAveragingScale on a small bitmap.
 */
package com.tencent.tgpmobile.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mtgp.login.LoginActivity;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.share.ShareActivity;
import com.tencent.mtgp.wechat.util.AreaAveragingScale;
import com.tencent.tgpmobile.R;
import com.tencent.tgpmobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static com.tencent.tgpmobile.TestApp.find;
import static com.tencent.tgpmobile.TestApp.nextStarted;
import static com.tencent.tgpmobile.TestApp.open;
import static com.tencent.tgpmobile.TestApp.settle;
import static com.tencent.tgpmobile.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat's answers reach the app through its entry activity: a sign-in through the WeChat
 * stand-in signs the account in with the backend, a share to a WeChat friend comes back as done.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WXEntryActivityTest {

    @Before
    public void setUp() throws Exception {
        TestApp.pointAtBackend();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // After this, a lookup of "com.tencent.mm" on the application's package manager finds an
        // installed package in these tests.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** The WeChat stand-in's sign-in page, opened from the sign-in screen's WeChat button. */
    private static Activity askWeChat(Activity login) throws Exception {
        // The WeChat button starts an activity. nextStarted takes that intent from the login
        // activity, and open launches it.
        login.findViewById(R.id.login_btn_weixin).performClick();
        return open(nextStarted(login));
    }

    @Test
    public void weChatSignInSignsTheAccountIn() throws Exception {
        // The stored user is cleared, so isLogined can only turn true through this sign-in.
        LoginManager.clearUserInfo();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Activity wechat = askWeChat(login);
        ((EditText) find(wechat.getWindow().getDecorView(), EditText.class, null)).setText("wx_player");
        find(wechat.getWindow().getDecorView(), TextView.class, "确认登录").performClick();
        Activity entry = open(nextStarted(wechat));
        // The confirm leads into WXEntryActivity, which must already be finishing once it has
        // handed the answer on.
        assertTrue(entry instanceof WXEntryActivity);
        assertTrue(entry.isFinishing());
        // The backend sign-in completes asynchronously, so the test polls until LoginManager
        // reports a user.
        waitFor(new TestApp.Condition() {
            public boolean met() {
                return LoginManager.getInstance().isLogined();
            }
        });
        assertEquals("wx_player", LoginManager.getInstance().getCurrentUserInfo().getNickName());
    }

    @Test
    public void cancelledWeChatSignInLeavesTheScreenUsable() throws Exception {
        LoginManager.clearUserInfo();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Activity wechat = askWeChat(login);
        find(wechat.getWindow().getDecorView(), TextView.class, "取消").performClick();
        // The entry activity is still launched, so the cancel answer reaches the app. settle then
        // lets it be handled.
        open(nextStarted(wechat));
        settle();
        assertFalse(LoginManager.getInstance().isLogined());
        // After the cancel, the user must still be signed out and the WeChat button must remain
        // clickable.
        assertTrue(login.findViewById(R.id.login_btn_weixin).isClickable());
    }

    @Test
    public void linkSharedToWeChatFriendComesBackDone() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class);
        // These extras are the keys ShareActivity reads for what to share.
        intent.putExtra("SHARE_TYPE", 1);
        intent.putExtra("ShareActivity_SHARE_TARGET_URL", "http://m.example/topic/12");
        intent.putExtra("ShareActivity_SHARE_TITLE", "一个帖子");
        intent.putExtra("ShareActivity_SHARE_DESCRIPT", "来看看");
        final Activity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        share.findViewById(R.id.wx_friend).performClick();
        Activity entry = open(nextStarted(share));
        assertTrue(entry instanceof WXEntryActivity);
        // The share activity finishes only after the answer comes back, so the test waits for that
        // before reading its result code.
        waitFor(new TestApp.Condition() {
            public boolean met() {
                return share.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
    }

    @Test
    public void shareThumbnailScaledTallerKeepsEachRowsColour() {
        // the share handler's scaling of a thumbnail, here to a target taller than the picture:
        // a red row over a blue row, 4 wide
        Bitmap picture = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 4; x++) {
            picture.setPixel(x, 0, Color.RED);
            picture.setPixel(x, 1, Color.BLUE);
        }
        // Each source row covers two target rows. Target row 1 spans source rows 0.5 to 1.0, all
        // red. Target row 3 spans 1.5 to 2.0, all blue. Averaging therefore leaves those pixels
        // unmixed.
        Bitmap thumb = new AreaAveragingScale(picture).scale(4, 4);
        assertEquals(4, thumb.getWidth());
        assertEquals(4, thumb.getHeight());
        assertEquals(Color.RED, thumb.getPixel(0, 1));
        assertEquals(Color.BLUE, thumb.getPixel(3, 3));
    }
}
