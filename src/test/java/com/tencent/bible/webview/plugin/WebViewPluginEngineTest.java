/*
 * Exercises WebViewPluginEngine's dispatch of bridge requests and URL loads to registered plugins.
 * It uses a GameWebView whose system web view is shadowed, so the JavaScript callback URL can be
 * read back. setUp registers two plugins and builds a fresh engine for each test, with a Container
 * UI controller and a Context2 that trusts one URL prefix. The shared requests list records what
 * each plugin saw, in call order. Registration is static and lasts for the whole run, so both
 * plugins check for the Container controller before acting.
 */
package com.tencent.bible.webview.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.tencent.bible.webview.WebViewContext;
import com.tencent.bible.webview.ui.GameWebView;
import com.tencent.bible.webview.ui.IActionBarHelper;
import com.tencent.bible.webview.ui.WebViewContainer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WebViewPluginEngineTest {

    /**
     * Static and shared by the plugins, so setUp clears it before every test; its order is the
     * order in which the engine consulted the plugins.
     */
    static final List<String> requests = new ArrayList<String>();

    /**
     * Handles module "demo": answers "login" through the page's callback. The test plugins stay
     * registered for the rest of the run, so they act only in this test's engines.
     */
    public static class CommonPlugin extends AnalyzeJSONPlugin {
        @Override
        protected boolean handleJsRequest(String url, String module, Object[] args, HashMap<String, String> params,
                JSONObject json) {
            // Other modules, and engines not built by this test, go to the parent's handling.
            if (!(getUiController() instanceof Container) || !"demo".equals(module)) {
                return super.handleJsRequest(url, module, args, params, json);
            }
            // Records args, the JSON's callback name and the "from" query parameter; any of them
            // may be null, as in "demo:null:null:null" when there are no path args and p is not
            // JSON.
            requests.add("demo:" + Arrays.toString(args) + ":" + (json != null ? json.optString("callback") : null)
                    + ":" + params.get("from"));
            if (args != null && "login".equals(args[0]) && json != null) {
                // The payload is a single-quoted JS string literal; it becomes the callback's
                // argument in the javascript: URL that the first test reads back.
                callbackJs(json.optString("callback"), "'{\"result\":\"true\"}'");
            }
            // Returning true claims the request, so the engine reports it handled.
            return true;
        }
    }

    /**
     * Records every request that reaches it.
     */
    public static class RecordingPlugin extends AnalyzeJSONPlugin {
        @Override
        protected boolean handleJsRequest(String url, String module, Object[] args, HashMap<String, String> params,
                JSONObject json) {
            // Always returns false, so every request goes on to the plugins after it; its entry
            // therefore comes before CommonPlugin's.
            if (!(getUiController() instanceof Container)) {
                return false;
            }
            requests.add("recording:" + module);
            return false;
        }

        @Override
        protected boolean handleUrl(String url) {
            // Claims only URLs with the app's custom scheme, so engine.handleUrl is true for those
            // and false for ordinary pages.
            return getUiController() instanceof Container && url.startsWith("tgpmobile://");
        }
    }

    /**
     * Trust depends only on the URL prefix. Loading is always allowed, URLs pass unfiltered and no
     * request parameters are added, so trust is the only gate the tests exercise.
     */
    static class Context2 implements WebViewContext {
        @Override
        public void startActivity(Intent intent) {
        }

        @Override
        public void startActivityForResult(Intent intent, int requestCode) {
        }

        @Override
        public boolean canLoadUrl(String url) {
            return true;
        }

        @Override
        public boolean isTrustedUrl(String url) {
            return url.startsWith("https://trusted.example/");
        }

        @Override
        public View createEmptyView(Context context, String tips) {
            return new View(context);
        }

        @Override
        public String filterUrl(String url) {
            return url;
        }

        @Override
        public String getVersionTag() {
            return "test/1";
        }

        @Override
        public HashMap<String, String> getRequestParams(String url) {
            return new HashMap<String, String>();
        }
    }

    /**
     * All no-ops; the plugins check for this type to recognise the engines built by this test.
     */
    static class Container implements WebViewContainer {
        @Override
        public void openBrowser(Context context, String url) {
        }

        @Override
        public void closeContainer() {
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
    }

    private GameWebView gameWebView;
    private WebViewPluginEngine engine;

    @Before
    public void setUp() {
        requests.clear();
        // The first test expects RecordingPlugin's entry before CommonPlugin's, matching this
        // registration order.
        WebViewPluginEngine.registerPlugin(RecordingPlugin.class);
        WebViewPluginEngine.registerPlugin(CommonPlugin.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        gameWebView = new GameWebView(activity);
        // the system web view, so the test can read what was loaded
        gameWebView.replaceWebView();
        engine = new WebViewPluginEngine(gameWebView, new Container(), new Context2());
    }

    private WebView webView() {
        // The cast holds only because setUp replaced the wrapper's view with the system web view.
        return (WebView) gameWebView.getWebView().getView();
    }

    @Test
    public void jsRequestFromATrustedPageReachesThePluginsInOrderWithItsParts() {
        // The engine judges trust by the loaded page, so a page must be loaded before a bridge
        // request is sent.
        gameWebView.getWebView().loadUrl("https://trusted.example/page");

        // The host "demo" is the module, the path "login" becomes args [login], from=page is a
        // query parameter, and p carries the URL-encoded JSON with the callback name.
        boolean handled = engine.handleJsRequest(
                "jsbridge://demo/login?from=page&p=" + android.net.Uri.encode("{\"callback\":\"onLogin\"}"));

        assertTrue(handled);
        assertEquals(Arrays.asList("recording:demo", "demo:[login]:onLogin:page"), requests);
        assertEquals("javascript:onLogin('{\"result\":\"true\"}')", shadowOf(webView()).getLastLoadedUrl());
    }

    @Test
    public void requestNoPluginHandlesIsReportedUnhandled() {
        gameWebView.getWebView().loadUrl("https://trusted.example/page");
        // The unknown module passes RecordingPlugin, which records it, and CommonPlugin's parent,
        // and nothing claims it. The plain https URL is not a bridge request and reaches no
        // plugin.
        assertFalse(engine.handleJsRequest("jsbridge://unknown"));
        assertFalse(engine.handleJsRequest("https://trusted.example/other"));
        assertEquals(Arrays.asList("recording:unknown"), requests);
    }

    @Test
    public void jsRequestFromAnUntrustedPageIsIgnored() {
        gameWebView.getWebView().loadUrl("https://elsewhere.example/page");
        assertFalse(engine.handleJsRequest("jsbridge://demo/login"));
        // On an untrusted page the request is dropped before any plugin sees it.
        assertTrue(requests.isEmpty());
    }

    @Test
    public void pluginsSeeUrlsBeforeTheWebView() {
        // No page is loaded here, so handleUrl's result does not depend on trust.
        assertTrue(engine.handleUrl("tgpmobile://open"));
        assertFalse(engine.handleUrl("https://trusted.example/page"));
    }

    @Test
    public void requestWithoutJsonOrArgumentsGivesNulls() {
        gameWebView.getWebView().loadUrl("https://trusted.example/page");
        engine.handleJsRequest("jsbridge://demo?p=not-json");
        // Index 1, because RecordingPlugin's entry always comes first.
        assertEquals("demo:null:null:null", requests.get(1));
    }
}
