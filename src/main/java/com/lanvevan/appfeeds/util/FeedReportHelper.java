/*
 * Sends named user-behavior events to the reporting agent, keyed by the page id of the current
 * screen. Context-based calls resolve the screen by treating a CommonControlActivity context as an
 * IExposureableUI. A null UI or an empty page id drops the event without reporting. ParamsBuilder
 * collects string parameters, and buildParams prefills the game and feed ids.
 */
package com.lanvevan.appfeeds.util;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.statistics.report.IExposureableUI;
import com.tencent.mtgp.statistics.report.ReportManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public abstract class FeedReportHelper {
    static final String logTag = FeedReportHelper.class.getSimpleName();

    public static void report(Context context, String eventName, Map<String, String> params) {
        report(getExposureableUi(context), eventName, params);
    }

    public static IExposureableUI getExposureableUi(Context context) {
        // Any other context yields null, which report then ignores.
        return (context instanceof CommonControlActivity) ? (CommonControlActivity) context : null;
    }

    public static void report(IExposureableUI exposureableUI, String eventName, Map<String, String> params) {
        if (exposureableUI != null) {
            reportEvent(exposureableUI.getPageId(), eventName, params);
        }
    }

    public static void reportEvent(String moduleId, String eventName, Map<String, String> params) {
        if (!TextUtils.isEmpty(moduleId)) {
            Properties actionParams = new Properties();
            // A null or empty map sends an empty Properties. A null key or value throws
            // NullPointerException, because Properties is a Hashtable.
            if (params != null && params.size() > 0) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    actionParams.setProperty(entry.getKey(), entry.getValue());
                }
            }
            DLog.debug(logTag, "moduleId:" + moduleId + ", eventId:" + eventName + ", " + actionParams);
            ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties(moduleId, eventName, actionParams);
        }
    }

    public static ParamsBuilder buildParams(long gameId, long topicId) {
        // The topic id goes under the key "feedId". Example: buildParams(12, 34) gives
        // {gameId="12", feedId="34"}.
        return ParamsBuilder.create().put("gameId", String.valueOf(gameId)).put("feedId", String.valueOf(topicId));
    }

    public static class ParamsBuilder {
        private Map<String, String> params;

        public ParamsBuilder() {
            this.params = new HashMap<>();
        }

        public static ParamsBuilder create() {
            return new ParamsBuilder();
        }

        public ParamsBuilder put(String key, String value) {
            this.params.put(key, value);
            return this;
        }

        /**
         * Values are stringified with String.valueOf, so a null Object is stored as the text
         * "null".
         */
        public ParamsBuilder put(String key, Object value) {
            this.params.put(key, String.valueOf(value));
            return this;
        }

        public Map<String, String> build() {
            // Returns the builder's own map, so later put calls still change it.
            return this.params;
        }

    }
}
