/*
 * Handles JavaScript requests for the "common" module: args[0] names the function and json carries
 * its parameters. Functions cover login, closing the container, image preview, event posting,
 * opening schemas, package checks and network type. Replies go back through callbackJs as a
 * single-quoted JSON string, sent to the callback named in the request. Only login returns true
 * directly. Every other branch, any other module, and any exception caught inside the branches
 * falls through to the parent handler.
 */
package com.tencent.mtgp.webview.jsplugin;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.utils.NetworkUtil;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.webview.WebViewContext;
import com.tencent.bible.webview.plugin.AnalyzeJSONPlugin;
import com.tencent.bible.webview.ui.IWebView;
import com.tencent.mtgp.downloadbtn.APKTools;
import com.tencent.mtgp.login.LoginListener;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.schema.Jumper;
import com.lanvevan.appfeeds.util.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通用js插件
 */
public class CommPlugin extends AnalyzeJSONPlugin {
    /**
     * Kept as a field because the login listener runs later; a second login request before the
     * first finishes overwrites it.
     */
    private String callbackName;

    @Override
    protected boolean handleJsRequest(String url, String module, Object[] args, HashMap<String, String> params, JSONObject json) {
        DLog.info("common", "handleJsRequest:" + url);

        String funcName = null;

        // args[0] holds the function name; null args leaves funcName null, so no branch matches.
        if (args != null) {
            funcName = (String) args[0];
        }

        if ("common".equalsIgnoreCase(module)) {
            try {
                if ("login".equalsIgnoreCase(funcName)) {
                    if (json == null)
                        return false;
                    callbackName = json.optString("callback");
                    if (getContext() != null) {
                        // On success the page reloads its original URL with request headers and
                        // the callback gets result "true", but only if both the web view and its
                        // context still exist; failure sends "false".
                        LoginManager.startLogin(getContext(), new LoginListener() {

                            @Override
                            public void onLoginSuccess() {
                                IWebView webView = getWebView();
                                WebViewContext context = getWebViewContext();
                                if (webView != null && context != null) {
                                    webView.loadUrlWithHeaders(webView.getOriginalUrl(),context.getRequestParams(webView.getOriginalUrl()));
                                    callbackJs(callbackName,"'{\"result\":\"true\"}'");
                                }

                            }

                            @Override
                            public void onLoginFailure() {
                                callbackJs(callbackName,"'{\"result\":\"false\"}'");
                            }
                        });
                    }
                    // Returns true even when there is no context and login was not started.
                    return true;
                } else if ("closeWebView".equalsIgnoreCase(funcName)) {
                    // Closes the container, then still falls through to the parent handler.
                    getUiController().closeContainer();
                }
                else if ("preViewPicture".equalsIgnoreCase(funcName)) {
                    if (json == null) {
                        return false;
                    }
                    // Expects {"picUrls":[{"url":…},…],"startIndex":n}, with startIndex defaulting
                    // to 0; two entries with startIndex 1 open at the second image. A non-object
                    // entry makes getJSONObject throw and skips the preview.
                    JSONArray pictureUrls = json.optJSONArray("picUrls");
                    int startIndex = json.optInt("startIndex");

                    ArrayList<String> urls  = new ArrayList<>();

                    if (pictureUrls != null) {

                        for (int i = 0; i < pictureUrls.length(); i++) {
                            JSONObject object = pictureUrls.getJSONObject(i);
                            String url1 = object.optString("url");
                            urls.add(url1);
                        }
                    }

                    //直接调用预览控件
                    if (urls != null && urls.size() > 0)
                    ImagePreviewActivity.start(getContext(), urls, startIndex);

                }
                else if ("notifyEvent".equals(funcName) ) {
                    if (json == null) {
                        return false;
                    }
                    // Forwards the page event to EventCenter by module name and what code;
                    // eventParam is null when absent.
                    String moduleName = json.optString("eventModuleName");
                    int eventWhat = json.optInt("eventWhat");
                    JSONObject eventParams = json.optJSONObject("eventParam");
                    EventCenter.getInstance().post(moduleName, eventWhat, eventParams);
                }

                else if ("openSchema".equals(funcName) ) {
                    if (json == null) {
                        return false;
                    }
                    String schema = json.optString("schema");
                    int requestCode = json.optInt("requestCode");
                    String callback = json.optString("callback");
                    // The callback name travels in the extras bundle; the schema opens only when
                    // the plugin context is an Activity.
                    Bundle bundle = new Bundle();
                    bundle.putString("callback", callback);
                    if (getContext() instanceof Activity) {
                        Jumper.openForResult((Activity) getContext(), schema, bundle, requestCode);
                    }

                }

                else if ("isAppInstanlled".equals(funcName) ) {
                    if (json == null) {
                        return false;
                    }
                    String pkname = json.optString("pkgName");
                    String callback = json.optString("callback");

                    // Replies with result "true" or "false" from APKTools.isPackageInstalled for
                    // the given package name.
                    callbackJs(callback, "'{\"result\":\"" + APKTools.isPackageInstalled(pkname)   + "\"}'");


                }

                else if ("launchApp".equals(funcName) ) {
                    if (json == null) {
                        return false;
                    }
                    String pkname = json.optString("pkgName");

                    // launchApp sends no callback.
                    APKTools.launchPackage(pkname);

                }

                //获取网络环境
                else if ("getNetWorkInfo".equals(funcName) ) {
                    if (json == null) {
                        return false;
                    }
                    String callback = json.optString("callback");
                    // Reply value is -1 with no network, the NetworkType value when a type is
                    // known, and 0 when getType returns null.
                    int netWorkType = 0;
                    if (!NetworkUtil.isNetworkAvailable(getContext())) {
                        // "-1"表示网络不可用
                        netWorkType = -1;
                    } else {
                        NetworkUtil.NetworkType type = NetworkUtil.getType(getContext());
                        if (type != null){
                            netWorkType = type.value;
                        }
                    }

                    // The number is sent as a JSON string, e.g. '{"netWorkType":"-1"}' when
                    // offline.
                    callbackJs(callback, "'{\"netWorkType\":\"" + netWorkType + "\"}'");

                }

            } catch (Exception e) {
                // Errors are printed and logged, then control falls through to the parent handler.
                e.printStackTrace();
                DLog.info("common", "handleJsRequest:" + e);
            }
        }

        // Reached by every branch except login and the early returns on a null JSON body.
        return super.handleJsRequest(url, module, args, params, json);
    }
}
