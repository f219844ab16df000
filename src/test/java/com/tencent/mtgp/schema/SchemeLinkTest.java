/*
 * Follows links the way the system would hand them to the app, through the router activity and
 * through Jumper for a plain web link. follow() starts MtgpRouterActivity with an ACTION_VIEW
 * intent and requires it to finish at once. It returns the router so the test can read what it
 * started.
 */
package com.tencent.mtgp.schema;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.tencent.mtgp.webview.AppWebViewActivity;
import com.tencent.tgpmobile.R;
import com.tencent.tgpmobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Links into the app: a tgpmobile:// link is taken by MtgpRouterActivity, which opens the route's
 * screen with the link's parameters, marked as opened from outside; links the router has no screen
 * for open as a web page or tell the user the app is too old.
 */
@RunWith(RobolectricTestRunner.class)
public class SchemeLinkTest {

    private Application app;

    @Before
    public void pointAtBackend() throws Exception {
        app = TestApp.pointAtBackend();
    }

    private static Activity follow(String link) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        Activity router = Robolectric.buildActivity(MtgpRouterActivity.class, intent).setup().get();
        // The router never stays on screen, whether it opens a screen or shows the too-old toast.
        assertTrue(router.isFinishing());
        return router;
    }

    @Test
    public void linkOpensItsScreenWithItsParameters() throws Exception {
        // The target URL is encoded so its ? and & stay inside web_url instead of splitting the
        // outer link, which means id=7&from=share must arrive whole.
        String link = "tgpmobile://common_webview?web_url=" + Uri.encode("m.example/news?id=7&from=share");
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // BROWSABLE is added as a browser would add it. Resolving the intent then checks that the
        // manifest sends the scheme to the router.
        view.addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo handler = app.getPackageManager().resolveActivity(view, 0);
        assertEquals(MtgpRouterActivity.class.getName(), handler.activityInfo.name);

        Activity page = TestApp.open(TestApp.nextStarted(follow(link)));

        assertTrue(page instanceof AppWebViewActivity);
        WebView webView = TestApp.find(page.getWindow().getDecorView(), WebView.class, null);
        assertEquals("http://m.example/news?id=7&from=share", shadowOf(webView).getLastLoadedUrl());
        assertTrue(Schemas.Utils.isExternalIntent(page));
    }

    @Test
    public void linkWithoutScreenOpensAsWebPageOrTellsTheAppIsTooOld() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // False means no screen in the app took the link, yet a web page is still started with the
        // https URL unchanged.
        assertTrue(!Jumper.open(host, Uri.parse("https://m.example/event/3")));
        Intent web = TestApp.nextStarted(host);
        assertEquals(AppWebViewActivity.class.getName(), web.getComponent().getClassName());
        WebView webView = TestApp.find(TestApp.open(web).getWindow().getDecorView(), WebView.class, null);
        assertEquals("https://m.example/event/3", shadowOf(webView).getLastLoadedUrl());

        // A route on the app's scheme that the router cannot match ends with the too-old toast.
        follow("tgpmobile://screen_of_a_newer_version?id=1");
        TestApp.settle();
        assertEquals(app.getString(R.string.client_version_too_old_tips), ShadowToast.getTextOfLatestToast());
    }
}
