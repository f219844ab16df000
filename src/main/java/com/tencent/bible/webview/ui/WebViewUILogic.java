/*
 * Connects a GameWebView to a WebViewPluginEngine and a WebViewContext, and gives subclasses
 * overridable hooks for page and navigation events. The constructor wires the shared engine and
 * context into the view. onCreate must then run to install the chrome and web view clients, whose
 * callbacks call the hooks and raise numbered events on the engine. File pickers are launched with
 * request codes 150 and 151. Their pending callbacks wait in fields until onActivityResult
 * delivers the chosen URIs and clears them.
 */
package com.tencent.bible.webview.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.tencent.bible.webview.WebViewContext;
import com.tencent.bible.webview.plugin.WebViewPluginEngine;

public abstract class WebViewUILogic {

    private WebViewContext webViewContext;

    /**
     * Pending multi-file callback from either showFileChooser override. onActivityResult resolves
     * it under request code 151 and then clears it, so only one is held at a time.
     */
    private ValueCallback<Uri[]> fileChooserCallback;

    /**
     * Pending single-URI callback from openFileChooser, resolved and cleared under request code
     * 150.
     */
    private ValueCallback<Uri> fileCallback;

    private GameWebView webView;

    /**
     * Set once in the constructor. Because it is public and mutable, most methods below check it
     * for null before use.
     */
    public WebViewPluginEngine pluginEngine;

    private Context appContext;

    public WebViewUILogic(WebViewContext webViewContext,
            WebViewContainer webViewContainer, GameWebView webView) {
        // Both are dereferenced immediately below. webViewContainer is passed through to the
        // engine without a check.
        if (webViewContext == null || webView == null) {
            throw new RuntimeException(
                    "WebViewContext and  GameWebView can't be null.");
        }

        this.webView = webView;
        // The application context is used only for the package-manager query in canHandleIntent.
        this.appContext = webView.getContext().getApplicationContext();
        this.webViewContext = webViewContext;
        pluginEngine = new WebViewPluginEngine(this.webView, webViewContainer,
                webViewContext);

        // The view gets the same context and engine instance as this object, so plugin state is
        // shared between them.
        webView.setWebViewContext(webViewContext);
        webView.setPluginEngine(pluginEngine);
    }
    
    /**
     * Hook that returns the URL unchanged by default. The chrome client calls it through its own
     * rewriteUrl override.
     */
    public String rewriteUrl(IWebView webView, String url) {
        return url;
    }
    
    public void onProgressChanged(IWebView view, int newProgress) {
        
    }
    
    /**
     * Called from onCreate. Each override either calls one of this object's hooks or stores a file
     * callback for onActivityResult.
     */
    private void initChromeClient() {
        webView.setChromeClient(new WebChromeClientProxy() {

            @Override
            public String rewriteUrl(IWebView webView, String url) {
                return WebViewUILogic.this.rewriteUrl(webView, url);
            }
            
            @Override
            public void onProgressChanged(IWebView view, int newProgress) {
                WebViewUILogic.this.onProgressChanged(view, newProgress);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean showFileChooser(
                    WebView mWebView,
                    ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                boolean retValue = true;

                // A chooser that is still pending is completed with null before being replaced, so
                // the earlier request does not stay open.
                if (fileChooserCallback != null) {
                    fileChooserCallback.onReceiveValue(null);
                    fileChooserCallback = null;
                }
                fileChooserCallback = filePathCallback;
                Intent intent = fileChooserParams.createIntent();

                try {
                    webViewContext.startActivityForResult(intent, 151);
                } catch (ActivityNotFoundException e) {
                    // When no activity can take the intent, the stored callback is dropped and
                    // false tells the WebView that no chooser was shown.
                    fileChooserCallback = null;
                    retValue = false;
                }

                return retValue;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadFile,
                    String acceptType, String capture) {
                // Legacy single-file path. Only image types are offered, and the result comes back
                // under request code 150.
                fileCallback = uploadFile;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                webViewContext.startActivityForResult(
                        Intent.createChooser(i, "File Chooser"),
                        150);

            }

            @Override
            public boolean showFileChooser(
                    com.tencent.smtt.sdk.WebView webView,
                    ValueCallback<Uri[]> filePathCallback,
                    com.tencent.smtt.sdk.WebChromeClient.FileChooserParams fileChooserParams) {
                // Starts as false, so below Lollipop the request is declined and the callback is
                // not stored.
                boolean retValue = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (fileChooserCallback != null) {
                        fileChooserCallback.onReceiveValue(null);
                        fileChooserCallback = null;
                    }
                    fileChooserCallback = filePathCallback;
                    Intent intent = fileChooserParams.createIntent();
                    try {
                        webViewContext.startActivityForResult(intent,
                                151);
                        retValue = true;
                    } catch (ActivityNotFoundException e) {
                        fileChooserCallback = null;
                        retValue = false;
                    }
                }

                return retValue;
            };
        });
    }
    
    public static boolean canHandleIntent(Context context, Intent intent){
         int size = context.getPackageManager().queryIntentActivities(intent, 0x00010000).size();
         // True when the query finds at least one activity for the intent.
         return size > 0;
    }
    
    private void initWebViewClient() {

        webView.setWebViewClient(new IWebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(IWebView webView,
                    String url) {
                // Decision order: the engine's URL handling, then the context's canLoadUrl gate,
                // then the JS bridge, then external apps for non-network schemes, then the
                // subclass hook. For example, a "tel:" URL that an installed app resolves starts
                // that app and returns true. An unclaimed https URL with shouldOverrideLoading
                // returning false raises event 11, is loaded into the view, and returns false.
                boolean result = false;

                if (pluginEngine != null && pluginEngine.handleUrl(url)) {
                    // handle by plugin
                    result = true;
                } else {
                    // When the context refuses the URL, nothing handles it and result stays false.
                    if (webViewContext.canLoadUrl(url)) {

                        if (pluginEngine.handleJsRequest(url)) {
                            // handle by jsBridge
                            result = true;
                        } else {
                            Uri uri 	 = Uri.parse(url);

                            // For a non-network scheme that no app can open, control falls through
                            // to the normal loading path below.
                            if (uri != null && !URLUtil.isNetworkUrl(url)) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                            if (canHandleIntent(appContext, intent)) {
                                    webViewContext.startActivity(intent);
                                    return true;
	                            }
                            }
                            
                            // Stays true when the subclass claims the URL through
                            // shouldOverrideLoading, and then nothing is loaded here.
                            result = true;
                            if (!WebViewUILogic.this.shouldOverrideLoading(webView, url)) {
                                if (pluginEngine != null) {
                                    pluginEngine.handleEvent(null, 11, null);
                                }
                                WebViewUILogic.this.webView.loadUrl(url);
                                result = false;
                            }
                        }

                    }
                }

                return result;

            }

            @Override
            public void onReceivedError(IWebView view, int errorCode,
                    String description, String failingUrl) {
                // Errors go only to the subclass hook; no engine event is raised for them.
                WebViewUILogic.this.onReceivedError(view, errorCode, description, failingUrl);
            };

            @Override
            public void onPageStarted(IWebView view, String url,
                    Bitmap favicon) {
                WebViewUILogic.this.onPageStarted(view, url, favicon);

                // The engine gets event 0 after the subclass hook has run. Page finish uses event
                // 1 in the same order.
                if (pluginEngine != null) {
                    pluginEngine.handleEvent(url, 0, null);
                }

            };

            @Override
            public void onPageFinished(IWebView view, String url) {
                WebViewUILogic.this.onPageFinished(view, url);

                if (pluginEngine != null) {
                    pluginEngine.handleEvent(url, 1, null);
                }
            };

        }, webViewContext, pluginEngine);
    }
    
    /**
     * Hook that returns false by default. Returning true stops shouldOverrideUrlLoading from
     * loading the URL itself.
     */
    public boolean shouldOverrideLoading(IWebView webView, String url) {
        return false;
    }
    
    public void onPageStarted(IWebView view, String url, Bitmap favicon) {
    }
    
    public void onPageFinished(IWebView view, String url) {
    }
    
    public void onReceivedError(IWebView view, int errorCode,
            String description, String failingUrl) {
    }

    //app life cycle

    public void onCreate(Bundle savedInstanceState) {
        // The clients must be installed before any navigation, because routing and plugin events
        // depend on them. The web view client is also given pluginEngine's value at this point.
        initChromeClient();

        initWebViewClient();

        // The user agent is set from the context's version tag before event 3 announces creation
        // to the engine.
        webView.setUserAgent(webViewContext.getVersionTag());

        if (pluginEngine != null) {
            pluginEngine.handleEvent(null, 3, null);
        }
    }
    
    public void loadUrl(String url) {
        // The engine gets the first chance at the URL. Event 2 is raised only when the view will
        // load the URL itself.
        if (pluginEngine == null || !pluginEngine.handleUrl(url)) {
            if (pluginEngine != null) {
                pluginEngine.handleEvent(null, 2, null);
            }
            webView.loadUrl(url);
        }
    }

    public void onStart() {
        if (pluginEngine != null) {
            pluginEngine.handleEvent(null, 5, null);
        }
    }
    
    public void onStop() {
        if (pluginEngine != null) {
            pluginEngine.handleEvent(null, 6, null);
        }

    }

    public void onSaveInstanceState(Bundle outState) {
        
    }

    public void onPause() {
        // The view is paused first, and then the engine receives event 4 and its update call.
        webView.pause();
        
        if (pluginEngine != null) {
            pluginEngine.handleEvent(null, 4, null);
            pluginEngine.update();
        }

    }

    public boolean onBackPressed() {
        boolean handled = false;

        IWebView iwebView = webView.getWebView();
        // Event 9 is raised only when a back navigation happened, while event 8 is raised on every
        // call. A false return means there was no history, so the caller can handle the back press
        // itself.
        if (iwebView.canGoBack()) {
            iwebView.goBack();
            handled = true;

            if (pluginEngine != null) {
                pluginEngine.handleEvent(null,
                        9, null);
            }
        }

        if (pluginEngine != null) {
            pluginEngine.handleEvent(null, 8,
                    null);
        }

        return handled;
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        
        // The engine sees every result first, including those for codes 150 and 151.
        if (pluginEngine != null) {
            pluginEngine.onActivityResult(requestCode,  resultCode, data);
        }
        boolean retVal = false;
        if (requestCode == 150) {
            if (null == fileCallback) {
                retVal = false;
            } else {
                // A cancelled result or missing data is delivered as null, so the page still gets
                // its callback completed.
                Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                fileCallback.onReceiveValue(result);
                fileCallback = null;
                retVal = true;
            }
        } else if (requestCode == 151) {
            if (null != fileChooserCallback) {
                // parseResult converts the result code and intent into a URI array, or null when
                // nothing was chosen.
                fileChooserCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode,
                        data));
                fileChooserCallback = null;
                retVal = true;
            } else {
                retVal = false;
            }
        }

        // False means either the request code was neither 150 nor 151, or no callback was pending
        // for it.
        return retVal;
    }

}
