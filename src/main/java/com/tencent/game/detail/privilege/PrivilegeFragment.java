/*
 * Shows a game's web page inside a fragment that also serves as content for a sticky scrolling
 * layout and as a source of exposure reports. newInstance stores the URL and game id in the
 * arguments, and onCreate reads them back. onCreateView then builds the ticket helper, the
 * PrivilegeContainer, the web view context and the PrivilegeUiLogic in that order, and loads the
 * URL. PrivilegeUiLogic feeds web view events back into the fragment: page start records a time,
 * page finish reports exposure with the load time and updates the title, and errors are reported
 * with their code. onResume and onPause start and stop the UI logic.
 */
package com.tencent.game.detail.privilege;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.bible.utils.StringUtils;
import com.tencent.bible.utils.log.LogUtil;
import com.tencent.bible.webview.WebViewContext;
import com.tencent.bible.webview.ui.GameWebView;
import com.tencent.bible.webview.ui.IActionBarHelper;
import com.tencent.bible.webview.ui.IWebView;
import com.tencent.bible.webview.ui.WebViewContainer;
import com.tencent.bible.webview.ui.WebViewUILogic;
import com.tencent.game.GameReportHelper;
import com.tencent.game.detail.IRefreshCompleteListener;
import com.tencent.game.gameinfo.IExprosureCallBack;
import com.tencent.mtgp.app.base.widget.stickylayoutout.IStickRefreshListener;
import com.tencent.mtgp.app.base.widget.stickylayoutout.StickyLayout;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.login.UserInfo;
import com.tencent.mtgp.schema.Schemas;
import com.tencent.mtgp.statistics.report.IExposureableUI;
import com.tencent.mtgp.webview.MtgpWebViewContext;
import com.tencent.mtgp.webview.R;
import com.tencent.mtgp.webview.TicketCookieHelper;
import com.tencent.mtgp.webview.WebEventReport;

import java.util.Set;

public class PrivilegeFragment extends Fragment implements ILoadUrlListener, IExprosureCallBack, IStickRefreshListener, StickyLayout.IStickyContent {

    private final static String TAG = PrivilegeFragment.class.getSimpleName();
    private View rootView;
    private GameWebView webView;
    /**
     * Holds the first non-null value passed to updateTitle and is never overwritten after that.
     */
    private String initialTitle;

    /**
     * Last non-empty value passed to updateTitle; empty or null values leave it unchanged.
     */
    private String title;
    private String url;
    private boolean forceSysWebView;
    /**
     * Set in onPageStarted and read in onPageFinished to get the load time; it stays 0 until the
     * first page start.
     */
    private long pageStartTime;
    private long gameId;
    private boolean hardwareAccelerated = false;//为true时不对特定机型关闭硬件加速

    private String fallbackTitle;
    private PrivilegeContainer webViewContainer;
    private WebViewContext webViewContext;
    private TicketCookieHelper ticketHelper;

    private IRefreshCompleteListener refreshCompleteListener; // 刷新完成回调
    private WebViewUILogic uiLogic;


    /**
     * Removes the openNewWeb=true pair before a URL is handed to the common web view. Example:
     * "page?openNewWeb=true" becomes "page", and "page?a=1&openNewWeb=true" becomes "page?a=1".
     * Empty or null input, and any parse exception, return the input unchanged.
     */
    private static String stripOpenNewWebParam(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Set<String> strings = Uri.parse(url).getQueryParameterNames();
                if (strings != null) {
                    if (strings.contains("openNewWeb")) {
                        if (strings.size() == 1) {
                            url = url.replace("?openNewWeb=true", "");
                        } else {
                            url = url.replace("&openNewWeb=true", "");
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return url;
    }


    /**
     * 外部创建Fragment的方法
     */
    public static PrivilegeFragment newInstance(String url, long gameId) {
        PrivilegeFragment fragment = new PrivilegeFragment();
        // The keys "web_url" and "_game_id_" must match the ones read in restoreState and
        // initWebView.
        Bundle args = new Bundle();
        args.putString("web_url", url);
        args.putLong("_game_id_", gameId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // State is read from the fragment arguments, not the saved instance state. Keys that
        // newInstance does not set keep their defaults: false for the booleans and null for the
        // title.
        restoreState(args);
    }

    /**
     * 从参数中读取状态属性
     */
    private void restoreState(Bundle savedInstanceState) {
        Log.d(TAG, "savedInstanceState=" + savedInstanceState);
        if (savedInstanceState != null) {
            // Only the URL is passed through StringUtils.normalizeUrl. initWebView later re-reads
            // "web_url" raw, so that raw value is the one that actually loads.
            url = StringUtils.normalizeUrl(savedInstanceState.getString("web_url"));
            title = savedInstanceState.getString("web_title");
            forceSysWebView = savedInstanceState.getBoolean("__force_sys_webview__", false);
            // Falls back to 0 when the arguments carry no game id.
            gameId = savedInstanceState.getLong("_game_id_");
            hardwareAccelerated = savedInstanceState.getBoolean("hardwareAccelerated", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.webview_fragment, null);
        // Must run before initWebView, because MtgpWebViewContext is built with this helper.
        ticketHelper = createTicketHelper();
        Bundle bundle = getArguments();
        initWebView(rootView, bundle);
        // Must follow initWebView, because it reads the webView field that initWebView assigns.
        configureHardwareLayer();
        // The view is inflated without a parent, so layout params are set here to fill both
        // dimensions.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(lp);
        if (rootView.getParent() != null) {
            ((ViewGroup) (rootView.getParent())).removeView(rootView);
        }
        return rootView;
    }

    /**
     * 硬件加速配置
     */
    private void configureHardwareLayer() {
        Log.d(TAG, "layerType:foreEnableHardwareAccelerated=" + hardwareAccelerated);
        if (!hardwareAccelerated) {
            String model = Build.MODEL;
            // Software rendering is forced only when hardwareAccelerated is false and the device
            // model contains "U705T". On other models this method only logs.
            if (model != null && model.indexOf("U705T") != -1) {
                webView.getWebView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            Log.d(TAG, "layerType:model=" + model);
        }
    }


    /**
     * 初始化WebView的一些配置和一些回调
     */
    private void initWebView(View view, Bundle args) {
        webView = (GameWebView) view.findViewById(R.id.game_webview);
        webView.a();
        // The container, the context and the UI logic are built in dependency order, and the UI
        // logic gets the same arguments bundle.
        webViewContainer = new PrivilegeContainer();
        webViewContext = new MtgpWebViewContext(webViewContainer, ticketHelper);
        uiLogic = new PrivilegeUiLogic(webViewContext, webViewContainer, webView);
        uiLogic.onCreate(args);
        url = args.getString("web_url");
        if (!TextUtils.isEmpty(url)) {
            uiLogic.loadUrl(url);
        }
    }

    /**
     * Ignored for empty URLs and before onCreateView has created uiLogic.
     */
    public void loadUrl(String newUrl) {
        if (!TextUtils.isEmpty(newUrl) && uiLogic != null) {
            uiLogic.loadUrl(newUrl);
        }
    }


    private void recordPageStart(String url) {
        if (!TextUtils.isEmpty(url)) {
            pageStartTime = System.currentTimeMillis();
        }
    }

    /**
     * Load time is the current time minus pageStartTime; a start at 1000 ms and a finish at 1800
     * ms report 800. Nothing is reported unless the host activity implements IExposureableUI.
     */
    private void reportPageExposure(String url) {
        if (!TextUtils.isEmpty(url)) {
            long currentTime = System.currentTimeMillis();
            long loadTime = currentTime - pageStartTime;
            if (getActivity() instanceof IExposureableUI) {
                WebEventReport.reportExposure((IExposureableUI) getActivity(), url, loadTime);
            }
        }
    }

    /**
     * An inner class, so the web view callbacks can reach the fragment's private hooks and fields.
     */
    class PrivilegeUiLogic extends WebViewUILogic {

        public PrivilegeUiLogic(WebViewContext webViewContext, WebViewContainer webViewContainer, GameWebView webView) {
            super(webViewContext, webViewContainer, webView);
        }

        @Override
        public String rewriteUrl(IWebView webView, String title) {
            Log.d(TAG, "onReceivedTitle:" + title);
            // The string argument is passed to updateTitle before the superclass handles it.
            updateTitle(title);
            return super.rewriteUrl(webView, title);
        }


        @Override
        public boolean shouldOverrideLoading(IWebView webView, String path) {
            Log.d(TAG, "shouldOverrideUrlLoading:path=" + path);
            setLoading(true);
            return super.shouldOverrideLoading(webView, path);
        }


        @Override
        public void onPageStarted(IWebView webView, String path, Bitmap favicon) {
            // The start time is taken before the superclass runs, so reportPageExposure can
            // measure against it.
            recordPageStart(path);
            Log.d(TAG, "onPageStarted:path=" + path);
            setLoading(true);
            super.onPageStarted(webView, path, favicon);
        }

        @Override
        public void onPageFinished(IWebView webView, String path) {
            reportPageExposure(path);
            Log.d(TAG, "onPageFinished:path=" + path);
            // Passes the web view's current URL, so title and the first-title fields can end up
            // holding a URL.
            updateTitle(webView.getUrl());
            setLoading(false);
            super.onPageFinished(webView, path);
        }

        @Override
        public void onReceivedError(IWebView webView, int errorCode, String description, String failingUrl) {
            Log.e(TAG, "onReceivedError:errorCode=" + errorCode + ", description=" + description);
            if (PrivilegeFragment.this.getActivity() instanceof IExposureableUI) {
                // The reason is the description with the code appended; "net error" with code -2
                // is reported as "net error-2".
                WebEventReport.reportExposure((IExposureableUI) PrivilegeFragment.this.getActivity(), failingUrl, description + errorCode);
            }
            super.onReceivedError(webView, errorCode, description, failingUrl);
            setLoading(false);
        }

        @Override
        public void onProgressChanged(IWebView webView, int newProgress) {
            Log.d(TAG, "onProgressChanged:newProgress=" + newProgress);
            super.onProgressChanged(webView, newProgress);
        }
    }

    /**
     * 加载状态回调，当前不做处理
     */
    private void setLoading(boolean isLoading) {
    }

    /**
     * Example: calls with null, then "A", then "" leave initialTitle, fallbackTitle and title all
     * set to "A". The null does not fill the first-title fields, and the empty string does not
     * replace title.
     */
    private void updateTitle(String newTitle) {
        Log.d(TAG, "setTitleOnUi:" + newTitle);
        if (initialTitle == null) {
            initialTitle = newTitle;
        }

        if (fallbackTitle == null) {
            fallbackTitle = newTitle;
        }
        if (!TextUtils.isEmpty(newTitle)) {
            title = newTitle;
        }
    }

    /**
     * Routes web view requests through the host activity. Because it calls getActivity(), it must not be
     * used while the fragment is detached.
     */
    class PrivilegeContainer implements WebViewContainer {

        @Override
        public void launchActivity(Intent intent) {
            getActivity().startActivity(intent);
        }

        @Override
        public void launchActivityForResult(Intent intent, int requestCode) {
            getActivity().startActivityForResult(intent, requestCode);
        }

        @Override
        public void closeContainer() {
            // Calls the fragment's own onPause, which stops the UI logic; the fragment is not
            // removed.
            onPause();
        }

        @Override
        public IActionBarHelper getActionBarHelper() {
            // No action bar helper is supplied, so callers receive null.
            return null;
        }

        @Override
        public void openBrowser(Context context, String url) {
            // The openNewWeb flag is stripped first, so the opened page does not see it.
            String strippedUrl = stripOpenNewWebParam(url);
            LogUtil.info(TAG, "openBrowser :" + strippedUrl);
            Schemas.WebView.openCommonWebView(context, strippedUrl);
        }
    }


    /**
     * uiLogic.a() runs before the superclass and webView.d() after it. Both are null-checked
     * because they exist only after onCreateView.
     */
    @Override
    public void r() {
        if (uiLogic != null) {
            uiLogic.a();
        }
        super.r();
        if (webView != null) {
            webView.d();
        }
    }

    @Override
    public void onResume() {
        // The UI logic is started before the superclass resumes, and webView.c() runs afterwards.
        if (uiLogic != null) {
            uiLogic.onStart();
        }
        super.onResume();
        if (webView != null) {
            webView.c();
        }
    }

    @Override
    public void onPause() {
        // Also reached through PrivilegeContainer.closeContainer.
        if (uiLogic != null) {
            uiLogic.onStop();
        }
        super.onPause();
    }


    private TicketCookieHelper createTicketHelper() {
        // Each getter queries LoginManager when it is called, so the values follow the current
        // login. With no user info it returns an empty array or an empty string.
        return new TicketCookieHelper() {
            @Override
            public String getWebTicket() {
                return LoginManager.getInstance().getWebAccessToken();
            }

            @Override
            public byte[] getAccessTokenData() {
                UserInfo userInfo = LoginManager.getInstance().getCurrentUserInfo();
                return userInfo != null ? userInfo.getAccessTokenData() : new byte[0];
            }

            @Override
            public String getAccessToken() {
                UserInfo userInfo = LoginManager.getInstance().getCurrentUserInfo();
                return userInfo != null ? userInfo.getAccessToken() : "";
            }

            @Override
            public long getUserId() {
                return LoginManager.getInstance().getCurrentUserId();
            }

            @Override
            public String getOpenId() {
                UserInfo userInfo = LoginManager.getInstance().getCurrentUserInfo();
                return userInfo != null ? userInfo.getOpenId() : "";
            }

            @Override
            public int getLoginType() {
                return LoginManager.getInstance().getAccountType();
            }
        };
    }

    public void setRefreshCompleteListener(IRefreshCompleteListener refreshCompleteListener) {
        // May be null, in which case onRefresh reports nothing.
        this.refreshCompleteListener = refreshCompleteListener;
    }

    @Override
    public void onFlingVelocity(float fractionChange) {
    }

    @Override
    public void onStickyReset() {
    }

    /**
     * True only when the inner web view is scrolled to the very top; false before the views exist.
     */
    @Override
    public boolean isContentReadyToScroll() {
        boolean isReady = false;

        if( webView !=null ){
            IWebView webView1 = webView.getWebView();
            if( webView1 != null) {
                isReady = (webView1.getScrollY() == 0);  // 滑动到最上面
            }
        }
        return isReady;
    }

    @Override
    public void bindStickyLayout(StickyLayout parent) {
    }

    /**
     * Reports success at once, without reloading the page.
     */
    @Override
    public void onRefresh() {
        // 刷新成功
        if( refreshCompleteListener != null ){
            refreshCompleteListener.onRefreshComplete(true);
        }
    }

    @Override
    public void S() {
        // Sends the report with gameId, which is 0 if the arguments lacked it.
        GameReportHelper.j(getActivity(), gameId);
    }

    @Override
    public void T() {
        GameReportHelper.k(getActivity(), gameId);
    }

    /**
     * Routes to loadUrl, which also needs uiLogic to exist.
     */
    @Override
    public void onLoadUrl(String newUrl) {
        if (!TextUtils.isEmpty(newUrl)) {
            loadUrl(newUrl);
        }
    }
}
