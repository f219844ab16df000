/*
 * Gives native code one static call to push an event to open web pages. It posts on the channel
 * name that BaseWebViewActivity observes. what 1 carries the event name plus a JSON payload, and
 * what 2 carries only the name. The activity turns these into JS calls.
 */
package com.tencent.mtgp.webview;

import android.text.TextUtils;

import com.tencent.bible.event.EventCenter;

import org.json.JSONObject;

/**
 * 通知Web事件，H5页面可以接收Native的事件通知
 */
public class NotifyWebTools {

    /**
     * 发送EVENT
     * @param eventName
     * @param json
     */
    public static void sendWebEvent(String eventName, JSONObject json) {
        // Events with no name are dropped. A null JSON object selects the payload-free what 2.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        if (json != null) {
            EventCenter.getInstance().post("NOTIFY_WEB_EVENT_NAME_NotifyWebTools", 1, eventName, json);
        } else {
            EventCenter.getInstance().post("NOTIFY_WEB_EVENT_NAME_NotifyWebTools", 2, eventName);
        }
    }
}
