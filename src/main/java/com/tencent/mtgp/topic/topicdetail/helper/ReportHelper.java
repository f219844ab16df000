/*
 * Forwards a user-behaviour event with its properties to the report agent, logging it first.
 * Events are dropped when the event id or properties are null or the context is not a
 * CommonControlActivity.
 */
package com.tencent.mtgp.topic.topicdetail.helper;

import android.content.Context;

import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.statistics.report.ReportManager;

import java.util.Properties;

/**
 *  上报帖子详情中的用户行为事件
 */
public class ReportHelper {
    public static void report(Context context, String eventId, Properties properties) {
        if (eventId == null || properties == null || !(context instanceof CommonControlActivity)) {
            return;
        }
        DLog.debug("ReportHelper", " eventId = " + eventId + " properties =  " + properties);
        ReportManager.getUserBehaviorReportAgent().startExposureWithProperties((CommonControlActivity) context, eventId, properties);
    }
}
