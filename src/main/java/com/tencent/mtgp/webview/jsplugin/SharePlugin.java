/*
 * Handles the "share" module's shareWebPage call. It reads title, picUrl, contentUrl and describe
 * from the request JSON, opens sharing through Schemas.Share.openShare, and returns true. A
 * missing JSON body returns false; other functions, other modules and exceptions fall through to
 * the parent handler.
 */
package com.tencent.mtgp.webview.jsplugin;

import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.webview.plugin.AnalyzeJSONPlugin;
import com.tencent.mtgp.schema.Schemas;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 分享的js插件
 */
public class SharePlugin extends AnalyzeJSONPlugin {
    @Override
    protected boolean handleJsRequest(String url, String module, Object[] args, HashMap<String, String> params, JSONObject json) {
        DLog.info("share", "handleJsRequest:" + url);

        String funcName = null;

        if (args != null) {
            funcName = (String) args[0];
        }

        if ("share".equalsIgnoreCase(module)) {
            try {
                if ("shareWebPage".equalsIgnoreCase(funcName)) {
                    if (json == null)
                        return false;
                    String title = json.optString("title");
                    String picUrl = json.optString("picUrl");
                    String contentUrl = json.optString("contentUrl");
                    String describe = json.optString("describe");

                    // Missing fields arrive here as empty strings, because optString supplies
                    // them.
                    Schemas.Share.openShare(getContext(), 1, contentUrl, title, describe, picUrl);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return super.handleJsRequest(url, module, args, params, json);
    }
}
