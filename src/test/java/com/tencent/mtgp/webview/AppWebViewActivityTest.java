/*
 * Opens AppWebViewActivity through Robolectric with a web_url extra, then inspects its view tree
 * for the address that was loaded and for the retry view after the timeout. A separate test wires
 * a WebViewPluginEngine to a bare GameWebView and a recording container, checking that bridge
 * requests are dispatched only once the loaded page's host is whitelisted. findView is the
 * depth-first search every test uses to reach the web views from the decor view.
 * NetworkEngineTest.setUpApp runs before each test.
 */
package com.tencent.mtgp.webview;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tencent.bible.ui.widget.pulltorefresh.EmptyView;
import com.tencent.bible.webview.plugin.WebViewPluginEngine;
import com.tencent.bible.webview.ui.GameWebView;
import com.tencent.bible.webview.ui.IActionBarHelper;
import com.tencent.bible.webview.ui.WebViewContainer;
import com.tencent.mtgp.network.NetworkEngineTest;
import com.tencent.mtgp.webview.jsplugin.CommJsPluginInitializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The common web view: the page named by the "common_webview" route is loaded in the app's web
 * view, and the page's JS bridge requests reach the common plugins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppWebViewActivityTest {

    @Before
    public void setUp() throws Exception {
        NetworkEngineTest.setUpApp();
    }

    /**
     * Searches depth first, children in index order, and counts the root itself. It returns the
     * first match, or null when none exists; unlike TestApp.find, it ignores visibility.
     */
    private static <T extends View> T findView(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findView(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the web screen as its route does, for the page m.example/game/12. */
    private static AppWebViewActivity openRoutedPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppWebViewActivity.class);
        intent.putExtra("web_url", "m.example/game/12");
        // setup() runs create, start, resume and visible, so the page load has already been issued
        // when this returns.
        return Robolectric.buildActivity(AppWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void routedPageIsLoadedInTheWebView() {
        AppWebViewActivity activity = openRoutedPage();

        // Searched from the decor view, so the WebView is found whatever layout wraps it.
        WebView webView = findView(activity.getWindow().getDecorView(), WebView.class);
        assertNotNull(webView);
        // The address is normalised before it is loaded.
        assertEquals("http://m.example/game/12", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aPageThatDoesNotLoadInTenSecondsShowsTheRetryView() {
        AppWebViewActivity activity = openRoutedPage();
        GameWebView gameWebView = findView(activity.getWindow().getDecorView(), GameWebView.class);
        assertNotNull(gameWebView);

        // nothing answers here, so the page's ten-second timeout runs out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

        // idleFor advanced the looper clock by 11 seconds, one past the timeout, which ran the
        // delayed timeout work. The search starts at the GameWebView, so the retry view must be
        // its descendant.
        EmptyView retry = findView(gameWebView, EmptyView.class);
        assertNotNull(retry);
        assertTrue(retry.isShown());
        // Compared against the exact message string the retry view is expected to show.
        assertEquals("网络出错,点击重试", retry.getEmptyMsgView().getText().toString());
    }

    @Test
    public void jsBridgeRequestsReachTheCommonPlugins() {
        // Records, in order, what the engine asks of the container; only openBrowser and
        // closeContainer add entries.
        final List<String> calls = new ArrayList<String>();
        WebViewContainer container = new WebViewContainer() {
            @Override
            public void openBrowser(Context context, String url) {
                calls.add("open:" + url);
            }

            @Override
            public void closeContainer() {
                calls.add("close");
            }

            @Override
            public void launchActivity(Intent intent) {
            }

            @Override
            public void launchActivityForResult(Intent intent, int requestCode) {
            }

            @Override
            public IActionBarHelper getActionBarHelper() {
                return null;
            }
        };
        // As LazyStartup registers them at start.
        CommJsPluginInitializer.registerPlugins();
        // Trust is judged from the page this same view has loaded, so the trusted request below
        // comes after loadUrl on it.
        GameWebView gameWebView = new GameWebView(RuntimeEnvironment.getApplication());
        WebViewPluginEngine engine = new WebViewPluginEngine(gameWebView, container,
                new MtgpWebViewContext(container, null));

        // before a page is loaded there is no page to trust
        engine.handleJsRequest("jsbridge://common/closeWebView?p=%7B%7D");
        // The request arrives before any page is loaded, so it is dropped and closeContainer is
        // not called.
        assertEquals(0, calls.size());
        // the start's answer names the hosts whose pages are trusted
        MtgpWebViewContext.addHostWhitelist(new String[]{"m.example"});
        // The host matches the whitelist entry just added, so requests from this page count as
        // trusted.
        gameWebView.loadUrl("http://m.example/game/12");

        // A plain http URL is not a bridge request; the count checked after the next line shows it
        // reached no plugin.
        engine.handleJsRequest("http://m.example/not-a-bridge-request");
        engine.handleJsRequest("jsbridge://common/closeWebView?p=%7B%7D");
        // Exactly one call is expected: the non-bridge URL added nothing, and closeWebView, whose
        // p argument is the URL-encoded empty JSON object {}, reached closeContainer.
        assertEquals(1, calls.size());
        assertEquals("close", calls.get(0));
    }
}
