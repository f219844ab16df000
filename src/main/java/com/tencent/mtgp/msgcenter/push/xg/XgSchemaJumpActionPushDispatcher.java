/*
 * Turns a push JSON object into a status-bar notification that opens the app's launch activity
 * with the push fields as extras, then reports the receipt as a user-behavior event. Pushes of
 * type "0" are shown only while the app is in the background; any other type is always shown. A
 * null JSON object is ignored.
 */
package com.tencent.mtgp.msgcenter.push.xg;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.tencent.bible.app.AppActivityManager;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.log.RLog;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.statistics.report.ReportManager;

import java.util.Properties;

import org.json.JSONObject;

/**
 * 信鸽自动跳转派发
 */
public class XgSchemaJumpActionPushDispatcher implements IPushDispatcher {
    // 日志
    final static String logTag = XgSchemaJumpActionPushDispatcher.class.getSimpleName();
    // 通知ID
    private int notificationId = 1;

    @Override
    public void dispatch(int actionType, Context context, JSONObject json, boolean isWnsPush) {
        DLog.debug(logTag, "decodePushPackage: actionType:" + actionType + ", json:" + json);

        if (json != null) {
            // optString returns an empty string when type is absent, so a push without a type
            // takes the always-show branch.
            if ("0".equals(json.optString("type"))) {
                // 推送通知
                if (!AppActivityManager.getInstance(context).isForeground()) {
                    showNotification(context, json, isWnsPush);
                }
            } else {
                // 推送通知
                showNotification(context, json, isWnsPush);
            }
        }
    }

    private void showNotification(Context context, JSONObject json, boolean isWnsPush) {
        // Absent fields become empty strings and an absent msg_biz becomes 0; the notification is
        // still posted with those values.
        final String title = json.optString("title");
        final String content = json.optString("content");
        final String schema = json.optString("schema");
        final String type = json.optString("type");
        final String timestamp = json.optString("timestamp");
        final int msgBiz = json.optInt("msg_biz");

        RLog.debug(logTag, String.format("type=%s, timestamp=%s, schema=%s",
                type, timestamp, schema));

        // The content text doubles as the ticker text.
        Notification builder = buildNotification(context, "", title, content, content);

        Bundle bundle = new Bundle();
        bundle.putString("gb_title", title);
        bundle.putString("gb_content", content);
        bundle.putString("gb_schema", schema);
        bundle.putString("gb_type", type);
        bundle.putBoolean("gb_send_flag", true);
        bundle.putInt("msg_biz", msgBiz);

        builder.contentIntent = PendingIntent.getActivity(context, notificationId++, buildLaunchIntent(context, bundle), PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // With the fixed notify id 1000, each new push replaces the notification currently shown
        // instead of stacking next to it.
        notificationManager.notify(1000, builder);

        // The report tags the delivery channel: "wns" when isWnsPush is set, otherwise "xg".
        String mechanism = isWnsPush ? "wns" : "xg";
        Properties properties = ReportManager.PropertiesBuilder.create()
                .putLong("account_id", LoginManager.getInstance().getCurrentUserId())
                .put("notify_type", type)
                .put("notify_name", title)
                .put("notify_content", content)
                .put("notification_url", schema)
                .put("os", "android")
                .put("mechanism", mechanism)
                .putInt("msgBizType", msgBiz)
                .putBoolean("notify_send_flag", true)
                .build();
        ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties("STATUS_BAR", "PUSH_MESSAGE_RECEIVER", properties);
    }

    private static Intent buildLaunchIntent(Context context, Bundle data) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        if (data != null) {
            intent.putExtras(data);
        }
        // The launcher action is replaced with a custom push-click action, while the launch
        // component and the bundled extras are kept.
        intent.setAction("com.tencent.gb.xg.Push.bg.Click");
        return intent;
    }

    private static Notification buildNotification(Context context, String gid, String title, String content, String ticker) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setTicker(ticker);

        Notification result = builder.build();
        // defaults of -1 is DEFAULT_ALL (sound, vibration and lights), and flags of 16 is
        // FLAG_AUTO_CANCEL, so the notification is removed when tapped.
        result.defaults = -1;
        result.flags = 16;

        return result;
    }
}
