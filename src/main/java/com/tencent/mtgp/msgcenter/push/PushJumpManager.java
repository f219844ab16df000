/*
 * Turns a clicked push notification into a schema navigation. parseNotifyIntent asks XGPushManager
 * for the click result: custom content in it goes to handleXgResult, which routes by the JSON
 * viewtype field, and otherwise the intent's action picks the background-click or chat-click
 * handler. Each handled case ends in JumpManager.navigate.
 */
package com.tencent.mtgp.msgcenter.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.log.RLog;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.msgcenter.jump.JumpManager;
import com.tencent.mtgp.statistics.report.ReportManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import org.json.JSONObject;

public class PushJumpManager {

    private static volatile PushJumpManager instance;
    private static final String TAG = PushJumpManager.class.getSimpleName();

    /**
     * Lazily creates the shared instance with double-checked locking; the volatile field makes the
     * fully built object visible to other threads.
     */
    public static PushJumpManager getInstance() {
        if (instance == null) {
            synchronized (PushJumpManager.class) {
                if (instance == null) {
                    instance = new PushJumpManager();
                }
            }
        }

        return instance;
    }

    public void parseNotifyIntent(Activity activity, Intent notifyIntent) {
        if (activity == null || notifyIntent == null) {
            return;
        }

        // The click result comes from the activity, not from notifyIntent; the intent is used only
        // when that result is null or has empty custom content.
        XGPushClickedResult xgResult = XGPushManager.onActivityStarted(activity);

        DLog.debug(TAG, "parseNotifyIntent intent:" + notifyIntent + ", XGPushClickResult:" + xgResult);

        if (xgResult != null && !TextUtils.isEmpty(xgResult.getCustomContent())) {
            handleXgResult(activity, xgResult);
        } else {
            handleBgClick(activity, notifyIntent);
        }
    }

    private void handleXgResult(Activity activity, XGPushClickedResult clickedResult) {
        if (activity == null || clickedResult == null) {
            return;
        }
        DLog.debug(TAG, clickedResult.toString());
        String customContent = clickedResult.getCustomContent();
        if (!TextUtils.isEmpty(customContent)) {
            try {
                JSONObject json = new JSONObject(customContent);
                // A missing viewtype defaults to -1 and sends the raw content to the GBPUSH
                // handler; any other value goes to handleViewType with the object's top-level
                // fields as strings.
                int viewType = json.optInt("viewtype", -1);
                RLog.info(TAG, "xg KEY_VIEW_TYPE=" + viewType);
                if (viewType == -1) {
                    handleGbPushJson(activity, customContent);
                } else {
                    HashMap<String, String> extras = parseExtras(json);
                    handleViewType(viewType, extras, activity, clickedResult);
                }
            } catch (Exception e) {
                // Malformed JSON is printed and swallowed, so the click then opens nothing.
                e.printStackTrace();
            }
        }
    }

    private void handleBgClick(Activity activity, Intent notifyIntent) {
        // Two intent actions are recognised; any other action is ignored.
        if ("com.tencent.gb.xg.Push.bg.Click".equals(notifyIntent.getAction())) {
            if (notifyIntent.hasExtra("gb_schema")) {
                DLog.debug(TAG, "后台透传通知栏点击事件----EXT_SCHEMA");
                String url = notifyIntent.getStringExtra("gb_schema");
                String notifyName = notifyIntent.getStringExtra("gb_title");
                String notifyContent = notifyIntent.getStringExtra("gb_content");
                String notifyType = notifyIntent.getStringExtra("gb_type");
                // Missing extras fall back to a send flag of true and a business type of 0 in the
                // report.
                boolean flag = notifyIntent.getBooleanExtra("gb_send_flag", true);
                int bizType = notifyIntent.getIntExtra("msg_biz", 0);
                DLog.debug(TAG, "bizType:" + bizType);
                // Navigation happens before the report is built, and the report is sent as a
                // PUSH_MESSAGE_CLICK event under STATUS_BAR with the current user id.
                JumpManager.navigate(activity, url);
                Properties pro = ReportManager.PropertiesBuilder
                        .create()
                        .putLong("account_id", LoginManager.getInstance().getCurrentUserId())
                        .put("notify_type", notifyType)
                        .put("notify_name", notifyName)
                        .put("notify_content", notifyContent)
                        .put("notification_url", url)
                        .put("os", "android")
                        .put("mechanism", "xg")
                        .putInt("msgBizType", bizType)
                        .putBoolean("notify_send_flag", flag)
                        .build();
                ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties("STATUS_BAR", "PUSH_MESSAGE_CLICK",
                        pro);
            }
        } else if ("com.tencent.gb.chat.xg.Push.Click".equals(notifyIntent.getAction())) {
            handleChatClick(activity, notifyIntent);
        }
    }

    /**
     * 处理群聊的push
     */
    private static boolean handleChatClick(Context context, Intent intent) {
        Bundle bundle = null;
        boolean flag = false;
        if ("com.tencent.gb.chat.xg.Push.Click".equals(intent.getAction())) {
            // The chat notification details travel in a nested bundle under notifyInfo; without it
            // nothing opens and the method returns false.
            bundle = intent.getBundleExtra("notifyInfo");

            DLog.debug(TAG, "notifyInfo:" + bundle);
            if (bundle != null) {
                // 通知点击事件
                String notify_title = (String) bundle.getCharSequence("notify_title");
                String notify_content = (String) bundle.getCharSequence("notify_content");
                String notify_uri = (String) bundle.getCharSequence("notify_uri");
                String push_type = (String) bundle.getCharSequence("push_type");

                // notify_uri is the navigation target; title, content and push type are only
                // logged.
                JumpManager.navigate(context, notify_uri);

                DLog.debug(TAG, notify_title + ", " + notify_content + ", " + notify_uri + ", " + push_type);
                // True only when the bundle was present; handleBgClick ignores the result.
                flag = true;
            }
        }
        return flag;
    }

    private void handleGbPushJson(Context activity, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Only content with a GBPUSH object whose action_type equals 100 leads to navigation;
            // other values or a missing object do nothing.
            JSONObject tobJSONObject = jsonObject.optJSONObject("GBPUSH");
            if (tobJSONObject != null) {
                int actionType = tobJSONObject.optInt("action_type",
                        -1);
                if (100 == actionType) {
                    handleAction(activity, tobJSONObject);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            RLog.info(TAG, "alex--e=" + e.getMessage());
        }
    }

    private void handleViewType(int viewType, HashMap<String, String> extras, Context activity,
                                XGPushClickedResult clickedResult) {
        if (extras == null || activity == null) {
            return;
        }
        // Only viewType 1 is handled; it needs a non-empty url field and opens it as a schema.
        switch (viewType) {
            case 1:
                String schema = extras.get("url");
                if (!TextUtils.isEmpty(schema)) {
                    try {
                        JumpManager.navigate(activity, schema);
                        String title = "";
                        String content = "";
                        // Title and content are kept only when both are non-empty; otherwise both
                        // stay empty strings.
                        if (!TextUtils.isEmpty(clickedResult.getTitle())
                                && !TextUtils.isEmpty(clickedResult.getContent())) {
                            title = clickedResult.getTitle();
                            content = clickedResult.getContent();
                        }
                        ReportManager.PropertiesBuilder.create()
                                .put("notify_name", title)
                                .put("notify_content", content)
                                .put("notify_type", "6")
                                .put("notification_url", schema)
                                .build();
                    } catch (Throwable e) {
                        // Any error from navigation or building the properties is logged, not
                        // rethrown.
                        RLog.errorWithThrowable(TAG, e.getMessage(), e);
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Flattens only the top-level fields: nested objects become their JSON text and a JSON null
     * becomes the string "null".
     */
    private static HashMap<String, String> parseExtras(JSONObject ext) {
        HashMap<String, String> extras = new HashMap<String, String>();
        Iterator<String> keys = ext.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            extras.put(key, ext.opt(key).toString());
        }
        return extras;
    }

    private void handleAction(Context context, JSONObject tobJSONObject) {
        // optString yields an empty string when schema is missing, and trim strips surrounding
        // whitespace before navigation.
        JumpManager.navigate(context, tobJSONObject.optString("schema").trim());
    }

}
