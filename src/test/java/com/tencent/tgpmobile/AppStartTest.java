/*
 * Walks the cold start as a signed-out user. The launcher intent opens the splash, which hands
 * over to LoginActivity; clicking the QQ button there starts the quick-login activity. That
 * activity's result is fed back to the sign-in screen by hand, after which home opens and each tab
 * is clicked and saved. Every step goes through TestApp.open and nextStarted, so each screen is
 * kept for closeAll and saved whenever screens.dir is set.
 */
package com.tencent.tgpmobile;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mtgp.home.HomeTabActivity;
import com.tencent.mtgp.login.LoginActivity;
import com.tencent.mtgp.login.LoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import oicq.wlogin_sdk.request.QuickLoginActivity;

import static com.tencent.tgpmobile.TestApp.find;
import static com.tencent.tgpmobile.TestApp.nextStarted;
import static com.tencent.tgpmobile.TestApp.open;
import static com.tencent.tgpmobile.TestApp.save;
import static com.tencent.tgpmobile.TestApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start, as a user meets it: the manifest's application and launcher activity,
 * the sign-in it asks for, the home screen and its tabs, against the stand-in backend on this
 * machine. Each screen is saved as a PNG into the folder named by -Dscreens.dir.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    private Application app;

    @Before
    public void pointAtBackend() throws Exception {
        // Closes screens from earlier tests and rewrites the backend settings before anything
        // starts.
        app = TestApp.pointAtBackend();
        // The start is met signed out: a user an earlier test signed in is signed out.
        LoginManager.clearUserInfo();
    }

    @Test
    public void startSignsInAndOpensHome() throws Exception {
        // Null when the manifest declares no launcher activity, which the assertion then reports.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names a launcher", launch);
        Activity splash = open(launch);
        // Compared by class name, since the splash class is not imported here.
        assertEquals("com.tencent.mtgp.home.SplashActivity", splash.getClass().getName());

        // nobody is signed in: the splash hands over to the sign-in screen
        Activity login = open(nextStarted(splash));
        assertTrue(login instanceof LoginActivity);
        login.findViewById(R.id.login_btn_qq).performClick();

        // the QQ stand-in asks for the account and answers the sign-in screen
        Intent qqIntent = nextStarted(login);
        Activity qq = open(qqIntent);
        assertTrue(qq instanceof QuickLoginActivity);
        find(qq.getWindow().getDecorView(), EditText.class, null).setText("10001");
        find(qq.getWindow().getDecorView(), TextView.class, "登录").performClick();
        // Robolectric does not deliver a started activity's result on its own. receiveResult hands
        // the quick-login result code and intent to the sign-in screen, which then starts home.
        shadowOf(login).receiveResult(qqIntent, shadowOf(qq).getResultCode(), shadowOf(qq).getResultIntent());

        Activity home = open(nextStarted(login));
        assertTrue(home instanceof HomeTabActivity);
        assertTrue(LoginManager.getInstance().isLogined());
        ViewGroup tabs = (ViewGroup) home.findViewById(R.id.tabs);
        // Clicks from the last tab to the first. Each tab is settled before saving so its content
        // has loaded, and the first tab is the one left showing.
        for (int i = tabs.getChildCount() - 1; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            settle();
            save(home);
        }
    }
}
