/*
 * Static helpers that send user-behaviour events through ReportManager's agent.
 * reportWebExportTime starts a "WEB_EXPORT_TIME" event tagged with the page URL, and
 * reportWebExportTimeDirect ends an event with the same name and property. Both do nothing for a
 * null or empty URL.
 */
package com.tencent.mtgp.webview;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mtgp.statistics.report.IExposureableUI;
import com.tencent.mtgp.statistics.report.ReportManager;

import java.util.Properties;

public class WebEventReport {
    
    /**
     * Private constructor; the class is used only through its static methods.
     */
    private WebEventReport() {}

    public static void reportExposure(IExposureableUI ui, String elementId, String invertTime) {
        Properties prop = new Properties();
    }
    
    public static void reportExposure(IExposureableUI ui, String elementId, long topicId) {
        Properties prop = new Properties();
    }

    public static void reportWebExportTime(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            Properties prop = new Properties();
            prop.setProperty("url", url);
            // Starts the event; reportWebExportTimeDirect ends the same event name with the same
            // url property.
            ReportManager.getUserBehaviorReportAgent().startEventWithProperties(context, "WEB_EXPORT_TIME", prop);
        }
    }

    public static void reportWebExportTimeDirect(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            Properties prop = new Properties();
            prop.setProperty("url", url);
            ReportManager.getUserBehaviorReportAgent().endEventWithProperties(context, "WEB_EXPORT_TIME", prop);
        }
    }
}
