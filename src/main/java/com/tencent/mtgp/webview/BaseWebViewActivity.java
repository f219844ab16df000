/*
 * Hosts a page in a GameWebView. The URL, title and web view flags come from saved state or the
 * launching intent, and onCreate then builds the action bar, the credential source, the web view
 * logic and the event subscription in that order. WebUILogic receives page callbacks and drives
 * the title and progress indicator through uiHandler. WebContainerCallback lets the web layer open
 * pages, finish the activity and start activities. Native events reach the page through onNotify,
 * both from NotifyWebTools posts and from EventHandler objects returned in activity results.
 * Subclasses only supply the TicketCookieHelper that feeds login data into MtgpWebViewContext.
 */
package com.tencent.mtgp.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tencent.bible.event.Event;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Observer;
import com.tencent.bible.utils.StringUtils;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.log.LogUtil;
import com.tencent.bible.webview.JSHelper;
import com.tencent.bible.webview.WebViewContext;
import com.tencent.bible.webview.ui.GameWebView;
import com.tencent.bible.webview.ui.IActionBarHelper;
import com.tencent.bible.webview.ui.IWebView;
import com.tencent.bible.webview.ui.WebChromeClientProxy;
import com.tencent.bible.webview.ui.WebViewContainer;
import com.tencent.bible.webview.ui.WebViewUILogic;
import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.mtgp.schema.Schemas;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONObject;

/**
 * 内置的WebView
 */

public abstract class BaseWebViewActivity extends ActionBarActivity implements Observer {

    private ActionBarHelperImp actionBarHelper; //标题信息

    private String webUrl;   //网页地址

    private String webTitle;   //网页标题

    private String initialTitle;

    private String originalTitle;   //web原始标题
    /**
     * Set from the intent or saved state, and possibly by checkSpecialDevice. When true, the web
     * view is replaced before the context and logic are attached. The flag is saved, so a
     * recreated activity does the same.
     */
    private boolean forceSystemWebView;
    private GameWebView gameWebView;  //内置webview


    private FrameLayout bottomFrame;

    private WebCommentBarView commentBar;

    private WebViewUILogic webViewUILogic;       //内置webview相应处理相应:生命流程，加载过程等

    private WebContainerCallback containerCallback;     //回调接口处理

    private WebViewContext webViewContext;                //WebView context

    private WebChromeClientProxy chromeClientProxy;    //视频播放 处理ui

    private RelativeLayout videoLayout;

    private TicketCookieHelper ticketCookieHelper;

    /**
     * Created as a field while the activity is constructed on the main thread, so runnables posted
     * to it touch views on the main looper.
     */
    private Handler uiHandler = new Handler();

    private ArrayList<EventHandler> eventHandlers;    //用于保存需要传递event到web的EventHandler

    /**
     * When true, configureLayerType leaves the layer type alone on every device.
     */
    private boolean forceHardwareAccelerated = false;

    /**
     * Written by recordPageStart and read by reportPageDuration. It holds only the latest start
     * time, so overlapping loads share one value.
     */
    private long pageStartTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.webview_activity);

        setContentMode(1);
        // Order matters here. handleIntent must fill webTitle before initActionBar shows it. The
        // TicketCookieHelper must exist before initViews hands it to MtgpWebViewContext.
        // configureLayerType dereferences the gameWebView that initViews looks up.
        handleIntent(getIntent(), savedInstanceState);

        initActionBar();
        ticketCookieHelper = createTicketCookieHelper();
        initViews(savedInstanceState);
        configureLayerType();
        registerEventCenter();

    }

    private void registerEventCenter() {
        // Subscribes to both what codes that NotifyWebTools posts under this name: 1 carries a
        // JSON payload and 2 carries only an event name. onNotify decodes them.
        EventCenter.getInstance().addObserver(this, "NOTIFY_WEB_EVENT_NAME_NotifyWebTools", 1, 2);
    }

    /**
     * Called once in onCreate, before initViews. The result is the only source of login data for
     * page requests.
     */
    protected abstract TicketCookieHelper createTicketCookieHelper();

    private void handleIntent(Intent intent, Bundle savedInstanceState) {
        Log.d("BaseWebViewActivity", "handleIntent:intent="+ intent+",savedInstanceState="+savedInstanceState);
        // Saved state wins over the intent, so a recreated activity reloads the URL it last had.
        // Only the intent URL is Uri-decoded, because the saved one was stored after decoding and
        // normalising.
        if (savedInstanceState != null) {
            webUrl = StringUtils.normalizeUrl(savedInstanceState.getString("web_url"));
            webTitle = savedInstanceState.getString("web_title");
            forceSystemWebView = savedInstanceState.getBoolean("__force_sys_webview__", false);
            forceHardwareAccelerated = savedInstanceState.getBoolean("hardwareAccelerated", false);
        } else if (intent != null) {
            webUrl = StringUtils.normalizeUrl(Uri.decode(intent.getStringExtra("web_url")));
            webTitle = intent.getStringExtra("web_title");
            forceSystemWebView = intent.getBooleanExtra("__force_sys_webview__", false);

            forceHardwareAccelerated = intent.getBooleanExtra("hardwareAccelerated", false);
            DLog.debug("BaseWebViewActivity", "forceEnable:" +forceHardwareAccelerated);
        }
        // Null or empty becomes "", which initViews treats as nothing to load.
        if (TextUtils.isEmpty(webUrl))
            webUrl = "";

    }


    private void configureLayerType() {
        Log.d("BaseWebViewActivity", "layerType:foreEnableHardwareAccelerated="+forceHardwareAccelerated);
        // Skipped entirely when the launcher forces hardware acceleration. Otherwise, only a model
        // whose name contains the string below gets a software layer, and all others keep the
        // default.
        if (!forceHardwareAccelerated) {
            // this device model renders the web view with a software layer
            boolean softEnableHuAccdel = false;
            String model = Build.MODEL;
            if (model != null) {
                if (model.indexOf("U705T") != -1) {
                    softEnableHuAccdel = true;
                }
            }
            if (softEnableHuAccdel) {
                gameWebView.getWebView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            Log.d("BaseWebViewActivity", "layerType:model="+model);
        }
    }

    private void checkSpecialDevice() {
        // this device build is forced to use the system web view
        String systemVer = Build.VERSION.RELEASE;
        String deviceName = Build.MODEL;
        // Both the release string and the model must match exactly. This method can only turn the
        // flag on and never clears a value that came from the intent.
        if (systemVer.equals("4.4.4KTU84P") && deviceName.equals("MI 4W")) {
            forceSystemWebView = true;
        }
    }


    private void initActionBar() {
        actionBarHelper = new ActionBarHelperImp(this);
        actionBarHelper.setTitle(webTitle);
    }


    private void initViews(Bundle savedInstanceState) {
        videoLayout = (RelativeLayout) findViewById(R.id.videoLayout);
        bottomFrame = (FrameLayout) findViewById(R.id.bootom_frame);
        gameWebView = (GameWebView) findViewById(R.id.game_webview);
        commentBar = (WebCommentBarView) findViewById(R.id.comment_bar);

        commentBar.setActivity(this);
        commentBar.setWebView(gameWebView.getWebView());

        // Must run before the replace check, so a matching device switches web views on its very
        // first start.
        checkSpecialDevice();

        if (forceSystemWebView) {
            gameWebView.replaceWebView();
        }

        // One callback object serves as the container for both the context and the UI logic.
        // Navigation requests from either of them therefore route through this activity.
        containerCallback = new WebContainerCallback();
        webViewContext = new MtgpWebViewContext(containerCallback, ticketCookieHelper);
        commentBar.setWebViewContext(webViewContext);
        webViewUILogic = new WebUILogic(webViewContext, containerCallback, gameWebView);
        webViewUILogic.onCreate(savedInstanceState);

        // An empty URL leaves the web view unloaded. The logic is still created, so the lifecycle
        // forwarding below works.
        if (!TextUtils.isEmpty(webUrl)) {
            webViewUILogic.loadUrl(webUrl);
        }


        chromeClientProxy = gameWebView.getWebView().getChromeClient();
        // The chrome client proxy may be absent. When present, it is given videoLayout to host
        // full-screen content, which onBackPressed can later hide.
        if (chromeClientProxy != null) {
            chromeClientProxy.showCustomView(videoLayout);
        }
    }

    private void recordPageStart(String url) {
        if (!TextUtils.isEmpty(url)) {
            pageStartTime = System.currentTimeMillis();
        }
    }

    private void reportPageDuration(String url) {
        if (!TextUtils.isEmpty(url)) {
            final long end = System.currentTimeMillis();
            // Duration is in wall-clock milliseconds since the last recorded start. For example, a
            // start at 10000 and a finish at 12500 gives 2500.
            long duration = end - pageStartTime;
            WebEventReport.reportExposure(this, url, duration);
        }
    }

    private static String stripOpenNewWebParam(String url) {
        try {
            if (TextUtils.isEmpty(url))
                return url;
            final Uri uri = Uri.parse(url);
            final Set<String> queryParameterNames = uri.getQueryParameterNames();
            if(queryParameterNames != null && queryParameterNames.contains("openNewWeb")){
                if (queryParameterNames.size() == 1) {
                    url = url.replace("?openNewWeb=true", "");
                } else {
                    url = url.replace("&openNewWeb=true", "");
                }
            }

        } catch (java.lang.Exception e) {
            //ignore
        }
        return url;
    }


    private void setProgressVisibleOnUi(final boolean visible) {
        // Posted to the main thread because it is called from WebUILogic callbacks. The requested
        // visibility is captured at call time.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (visible) {
                    actionBarHelper.setProgressVisible(true);
                } else {
                    actionBarHelper.setProgressVisible(false);
                }
            }
        });
    }

    private void setTitleOnUi(final String title) {
        Log.d("BaseWebViewActivity", "setTitleOnUi:"+title);

        if (initialTitle == null) {
            initialTitle = title;
        }
        if (originalTitle == null) {
            originalTitle = title;
        }

        // Empty titles are ignored. The runnable reads webTitle when it runs rather than the
        // captured argument, so several queued posts all show the newest title. webTitle is also
        // what onSaveInstanceState stores.
        if (!TextUtils.isEmpty(title)) {
            webTitle = title;
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    actionBarHelper.setTitle(webTitle);
                }
            });
        }


    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        // Activity resume maps to the logic's onStart and runs before super.onResume. Likewise
        // onPause maps to onStop and onDestroy to onPause. Keep these pairings in step if either
        // side changes.
        if (webViewUILogic != null) {
            webViewUILogic.onStart();
        }
        super.onResume();

        if(gameWebView != null) {
            gameWebView.resume();
        }
        WebEventReport.reportWebExportTime(this, webUrl);
    }

    @Override
    protected void onPause() {
        if (webViewUILogic != null) {
            webViewUILogic.onStop();
        }
        super.onPause();

        if(gameWebView != null) {
            gameWebView.pause();
        }
        WebEventReport.reportWebExportTimeDirect(this, webUrl);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys match the ones handleIntent reads from saved state. Renaming a key on one
        // side breaks restoration.
        outState.putString("web_url", webUrl);
        outState.putString("web_title", webTitle);
        outState.putBoolean("__force_sys_webview__", forceSystemWebView);
        outState.putBoolean("hardwareAccelerated", forceHardwareAccelerated);
        if (webViewUILogic != null) {
            webViewUILogic.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        if (webViewUILogic != null) {
            webViewUILogic.onPause();
        }
        EventCenter.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Log.i("BaseWebViewActivity", "onBackPressed");
        // An open full-screen custom view closes first. Otherwise the logic gets a chance to
        // consume the press, and only a false return falls through to the default. With no logic
        // object, the press does nothing.
        if (chromeClientProxy != null && chromeClientProxy.isCustomViewShowing()) {
            chromeClientProxy.hideCustomView();
        } else if (webViewUILogic != null && !webViewUILogic.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results the web logic does not consume are examined for an EventHandler parcel and
        // its callback name.
        if (webViewUILogic != null && !webViewUILogic.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
            if (data != null) {
                String callback = data.getStringExtra("callback");
                EventHandler eventHandler = data.getParcelableExtra("EVENT_HANDLE_KEY");
                if (eventHandler != null) {
                    eventHandler.setRequestCode(requestCode);
                    eventHandler.setCallback(callback);
                    // Handlers that need the web view receive it immediately and are not kept. The
                    // others may subscribe this activity to a named event with the given what
                    // codes, and are kept so that onNotify forwards every later event to them.
                    if (eventHandler.isWebViewRequired()) {
                        eventHandler.onWebViewReady(gameWebView.getWebView());
                    } else {
                        String eventName = data.getStringExtra("EVENT_NAME_KEY");
                        int[] eventWhats = data.getIntArrayExtra("EVENT_WHAT_KEY");
                        if (!TextUtils.isEmpty(eventName) && eventWhats != null) {
                            EventCenter.getInstance().addObserver(this, eventName, eventWhats);
                        }
                        // The list is created lazily and only grows. Every unconsumed result
                        // carrying a handler appends another entry, duplicates included.
                        if (eventHandlers == null) {
                            eventHandlers = new ArrayList<EventHandler>();
                        }
                        eventHandlers.add(eventHandler);
                    }
                }
            }
        }
    }

    class WebUILogic extends WebViewUILogic {

        public WebUILogic(WebViewContext context, WebViewContainer container, GameWebView webView) {
            super(context, container, webView);
        }

        @Override
        public String rewriteUrl(IWebView view, String url) {
            Log.d("BaseWebViewActivity", "onReceivedTitle:"+url);
            // The URL passed through here is used as the bar title before the default rewrite
            // runs.
            setTitleOnUi(url);
            return super.rewriteUrl(view, url);
        }

        @Override
        public boolean shouldOverrideLoading(IWebView view, String url) {
            Log.d("BaseWebViewActivity", "shouldOverrideUrlLoading:path="+url);
            // The isFinishing checks in these callbacks stop them from queuing UI updates for an
            // activity that is closing.
            if (!isFinishing()) {
                setProgressVisibleOnUi(true);
            }

            return super.shouldOverrideLoading(view, url);
        }

        @Override
        public void onPageStarted(IWebView view, String url, Bitmap favicon) {
            recordPageStart(url);
            Log.d("BaseWebViewActivity", "onPageStarted:path="+url);
            if (!isFinishing()) {
                setProgressVisibleOnUi(true);
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(IWebView view, String url) {
            reportPageDuration(url);
            Log.d("BaseWebViewActivity", "onPageFinished:path="+url);
            if (!isFinishing()) {
                // Uses the view's current address rather than the callback argument for the title,
                // then hides progress.
                setTitleOnUi(view.getUrl());
                setProgressVisibleOnUi(false);
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(IWebView view, int errorCode, String description, String failingUrl) {
            Log.e("BaseWebViewActivity", "onReceivedError:errorCode="+errorCode+ ", description="+description);
            // The reported reason joins the description and code with no separator. For example,
            // "timeout" and -8 give "timeout-8".
            WebEventReport.reportExposure(BaseWebViewActivity.this, failingUrl, description+errorCode);
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Progress is hidden after the default error handling, so a failed load does not leave
            // the indicator showing.
            if (!BaseWebViewActivity.this.isFinishing()) {
                setProgressVisibleOnUi(false);
            }
        }


        @Override
        public void onProgressChanged(IWebView view, int newProgress) {
            Log.d("BaseWebViewActivity", "onProgressChanged:newProgress=" + newProgress);
            super.onProgressChanged(view, newProgress);
        }
    }

    class WebContainerCallback implements WebViewContainer {


        @Override
        public void openBrowser(Context context, String url) {
            // Opens the URL as a new common web view page, not an external browser, after
            // stripping openNewWeb=true.
            url = stripOpenNewWebParam(url);
            LogUtil.info("BaseWebViewActivity", "openBrowser :" + url);
            Schemas.WebView.openCommonWebView(context, url);
        }

        @Override
        public void closeContainer() {
            finish();
        }

        @Override
        public void launchActivity(Intent intent) {
            startActivity(intent);
        }

        @Override
        public void launchActivityForResult(Intent intent, int requestCode) {
            startActivityForResult(intent, requestCode);
        }

        @Override
        public IActionBarHelper getActionBarHelper() {
            return actionBarHelper;
        }
    }

    @Override
    public void onNotify(Event event) {
        // Events are ignored once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        if ("NOTIFY_WEB_EVENT_NAME_NotifyWebTools".equals(event.source.name)) {
            // For what 1, params are [eventName, JSONObject] and the JS function is called with
            // the serialised JSON; a second param that is not a JSONObject is dropped. For what 2,
            // params are [eventName] and the function is called with no argument. These shapes
            // match the posts in NotifyWebTools.
            switch (event.what) {
                case 1:
                {
                    if (event.params != null && event.params.length > 1) {
                        String eventName = (String)event.params[0];
                        Object res = event.params[1];
                        if (res instanceof JSONObject) {
                            JSONObject json = (JSONObject)res;
                            JSHelper.callJsWithParam(gameWebView.getWebView(), eventName, json.toString());
                        }
                    }
                }
                break;
                case 2:
                {
                    if (event.params != null && event.params.length > 0) {
                        String eventName = (String)event.params[0];
                        JSHelper.callJs(gameWebView.getWebView(), eventName);
                    }
                }
                break;
                default:
                    break;
            }
        }

        // event dispatch
        if (eventHandlers != null) {
            // Every event this activity observes, including NotifyWebTools posts, is also handed
            // to each kept EventHandler in insertion order.
            for (EventHandler eventHandler : eventHandlers) {
                eventHandler.handleEvent(gameWebView.getWebView(), event);
            }
        }
    }

    @Override
    public String getPageId() {
        return "PAGE_WEBVIEW";
    }
}
