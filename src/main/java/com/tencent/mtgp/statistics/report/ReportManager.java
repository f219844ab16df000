/*
 * Hands out two process-wide report agents, each built on first use. Access reports go through a
 * merged agent wrapping one WNS agent, and user behavior events go through a merged agent wrapping
 * one MTA agent. PropertiesBuilder assembles event parameters as Properties and drops empty keys
 * or values.
 */
package com.tencent.mtgp.statistics.report;

import android.text.TextUtils;

import com.tencent.mtgp.statistics.report.agent.AccessReportAgent;
import com.tencent.mtgp.statistics.report.agent.MergeUserBehaviorReportAgent;
import com.tencent.mtgp.statistics.report.agent.MergedAccessReportAgent;
import com.tencent.mtgp.statistics.report.agent.UserBehaviorReportAgent;
import com.tencent.mtgp.statistics.report.agent.mta.MtaUserBehaviorReport;
import com.tencent.mtgp.statistics.report.agent.wns.WnsAccessReportAgent;

import java.util.Properties;

/**
 * 打点上报管理类，用来获取不同场景的的上报代理
 */
public class ReportManager {

    private static volatile AccessReportAgent accessReportAgent;
    private static volatile UserBehaviorReportAgent userBehaviorReportAgent;

    public static AccessReportAgent getAccessReportAgent() {
        // The merged agent gets its child before it is stored in the volatile field, so no thread
        // ever sees it without that child.
        if (accessReportAgent == null) {
            synchronized (ReportManager.class) {
                if (accessReportAgent == null) {
                    MergedAccessReportAgent agent = new MergedAccessReportAgent();
                    agent.addAgent(new WnsAccessReportAgent());
                    accessReportAgent = agent;
                }
            }
        }
        return accessReportAgent;
    }

    public static UserBehaviorReportAgent getUserBehaviorReportAgent() {
        // Same pattern as the access agent. Both getters lock on ReportManager.class, so creating
        // one briefly blocks creating the other.
        if (userBehaviorReportAgent == null) {
            synchronized (ReportManager.class) {
                if (userBehaviorReportAgent == null) {
                    MergeUserBehaviorReportAgent agent = new MergeUserBehaviorReportAgent();
                    agent.addAgent(new MtaUserBehaviorReport());
                    userBehaviorReportAgent = agent;
                }
            }
        }
        return userBehaviorReportAgent;
    }

    private ReportManager() {
    }

    /**
     * 构造事件参数
     */
    public final static class PropertiesBuilder {
        private Properties properties;

        public static PropertiesBuilder create() {
            return new PropertiesBuilder();
        }

        public PropertiesBuilder put(String key, String value) {
            // A pair with a null or empty key or value is skipped. Properties is allocated only
            // when the first pair is accepted.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                if (properties == null) {
                    properties = new Properties();
                }
                properties.put(key, value);
            }
            return this;
        }


        public PropertiesBuilder putLong(String key, long value) {
            return put(key, String.valueOf(value));
        }

        public PropertiesBuilder putInt(String key, int value) {
            return put(key, String.valueOf(value));
        }

        public PropertiesBuilder putBoolean(String key, boolean value) {
            // Booleans are stored as the strings YES or NO.
            return put(key, value ? "YES" : "NO");
        }

        /**
         * Joins each element's toString() with a pipe, so {1, "a", 2} gives "1|a|2". A null or
         * empty array gives an empty string, which put() drops, so the key is left out. Elements
         * must be non-null because each one is dereferenced.
         */
        public PropertiesBuilder putArray(String key, Object[] valueArr) {
            StringBuffer valueBuffer = new StringBuffer();

            if (valueArr != null) {
                for (int i = 0; i < valueArr.length; i++) {
                    valueBuffer.append(valueArr[i].toString());
                    if (i < valueArr.length - 1) {
                        valueBuffer.append("|");
                    }
                }
            }
            return put(key, valueBuffer.toString());
        }

        public Properties build() {
            // Never returns null; with nothing put it returns an empty Properties. Later puts on
            // the same builder change the returned object.
            if (properties == null) {
                properties = new Properties();
            }
            return properties;
        }
    }



}
