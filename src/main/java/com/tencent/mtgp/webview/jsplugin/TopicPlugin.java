/*
 * Handles web page bridge requests whose method is "topic". The command comes from the first
 * argument and its parameters from the message JSON, and the two recognised commands pass their
 * fields to c().a. Any other method, an unrecognised command or an exception while handling falls
 * back to the superclass handler.
 */
package com.tencent.mtgp.webview.jsplugin;

import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.webview.plugin.AnalyzeJSONPlugin;

import java.util.HashMap;

import org.json.JSONObject;

public class TopicPlugin extends AnalyzeJSONPlugin {

    @Override
    protected boolean handleJsRequest(String worker, String method, Object[] args, HashMap<String, String> msgParameter, JSONObject msgJson) {
        DLog.debug("topic", "handleJsRequest:" + worker);

        String cmd = null;
        if (args != null)
            cmd = (String)args[0];

        // Method names are matched case-insensitively, and so are the commands below.
        if (!"topic".equalsIgnoreCase(method))
            return super.handleJsRequest(worker, method, args, msgParameter, msgJson);


        try {

            if ("addFloatReplyPanel".equalsIgnoreCase(cmd)) {
                // Without a JSON body the request is reported as unhandled instead of being passed
                // to the superclass.
                if (msgJson == null)
                    return false;

                // Missing numeric or boolean keys become 0 or false instead of throwing.
                long topicId = msgJson.optLong("topicId");
                int flag = msgJson.optInt("commentNum");
                int praiseNum = msgJson.optInt("praiseNum");
                boolean isPraised = msgJson.optBoolean("praiseFlag");
                String jsCallback = msgJson.optString("callback");

                c().a(topicId, flag, praiseNum, isPraised, jsCallback);
                return true;
            }

            if ("replyComment".equalsIgnoreCase(cmd)) {
                if (msgJson == null)
                    return false;

                long topicId = msgJson.optLong("topicId");
                long mainReplyId = msgJson.optLong("commentId");
                long toUid = msgJson.optLong("toUid");
                long toSubReplyId = msgJson.optLong("toSubReplyId");
                int type = msgJson.optInt("type");
                String jsCallback = msgJson.optString("callback");

                c().a(topicId, mainReplyId, toUid, toSubReplyId, type, jsCallback);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.handleJsRequest(worker, method, args, msgParameter, msgJson);
    }

}
