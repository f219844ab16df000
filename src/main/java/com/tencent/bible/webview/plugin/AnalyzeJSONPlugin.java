/*
 * Parses jsbridge URLs into their parts and hands them to the five-argument handleJsRequest, which
 * subclasses override; any other URL is left for other plugins.
 */
package com.tencent.bible.webview.plugin;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

/**
 * 解析jsbridge请求的插件。请求地址的格式为 jsbridge://模块/方法[/参数...]?p={json}&其它参数：
 * 模块交给module，方法和参数依次放在args中，查询参数放在params中，p解析为json
 */
public abstract class AnalyzeJSONPlugin extends WebViewPlugin {

    public static final String SCHEME = "jsbridge";
    public static final String JSON_PARAM = "p";

    @Override
    protected boolean handleJsRequest(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (!SCHEME.equalsIgnoreCase(uri.getScheme())) {
            return false;
        }
        String module = uri.getHost();
        List<String> segments = uri.getPathSegments();
        Object[] args = segments == null || segments.isEmpty() ? null : segments.toArray();

        HashMap<String, String> params = new HashMap<String, String>();
        for (String name : uri.getQueryParameterNames()) {
            // For a repeated query name only its first value is kept, already decoded.
            params.put(name, uri.getQueryParameter(name));
        }
        JSONObject json = null;
        String jsonText = params.get(JSON_PARAM);
        if (!TextUtils.isEmpty(jsonText)) {
            try {
                json = new JSONObject(jsonText);
            } catch (JSONException e) {
                // Malformed JSON does not stop the request; subclasses get json as null and can
                // still read the raw text in params.
                json = null;
            }
        }
        return handleJsRequest(url, module, args, params, json);
    }

    /**
     * @param module 模块名
     * @param args   方法名和参数，没有时为null
     * @param params 查询参数
     * @param json   参数p解析得到的JSON，没有时为null
     * @return true表示已处理
     */
    protected boolean handleJsRequest(String url, String module, Object[] args, HashMap<String, String> params,
            JSONObject json) {
        // The default returns false, leaving the request to later plugins.
        return false;
    }
}
