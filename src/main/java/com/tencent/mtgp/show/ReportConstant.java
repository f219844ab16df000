/*
 * Builds Properties maps keyed by topic, subject, type or algorithm, and sends them as named
 * user-behavior events through ReportManager's behavior agent. Every report method drops the event
 * silently when the category or the action is empty.
 */
package com.tencent.mtgp.show;

import android.text.TextUtils;

import com.tencent.mtgp.statistics.report.ReportManager;

import java.util.Properties;

public class ReportConstant {

    public static Properties createPropsWithAlgorithm(long topicId, String algorithmId, int type) {
        // A null or empty algorithm id is reported as "0".
        if (TextUtils.isEmpty(algorithmId)) algorithmId = "0";
        Properties props = new Properties();
        // Values are stored as boxed numbers through Hashtable.put, not as strings.
        props.put("topic_id", topicId);
        props.put("algorithm_id", algorithmId);
        props.put("topic_type", type);
        return props;
    }

    public static Properties createPropsWithSubject(long topicId, long subjectId) {
        Properties props = new Properties();
        props.put("topic_id", topicId);
        // subjectId is only added when it is positive. createPropsWithSubjectAndType adds it
        // unconditionally.
        if (subjectId > 0) {
            props.put("subjectId", subjectId);
        }
        return props;
    }

    public static Properties createPropsWithType(long topicId, int type) {
        Properties props = new Properties();
        props.put("topic_id", topicId);
        props.put("type", type);
        return props;
    }

    public static Properties createPropsWithSubjectAndType(long topicId, long subjectId, int type) {
        Properties props = new Properties();
        props.put("topic_id", topicId);
        props.put("subjectId", subjectId);
        props.put("type", type);
        return props;
    }

    /**
     * Sends a named event with no properties.
     */
    public static void report(String category, String action) {
        if (!TextUtils.isEmpty(category) && !TextUtils.isEmpty(action)) {
            ReportManager.getUserBehaviorReportAgent().startNamedEvent(category, action);
        }
    }

    public static void reportWithTopic(String category, String action, long topicId) {
        if (!TextUtils.isEmpty(category) && !TextUtils.isEmpty(action)) {
            // Reports only the topic id, with type fixed to 0.
            Properties props = createPropsWithType(topicId, 0);
            ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties(category, action, props);
        }
    }

    /**
     * Used by the photo show home screen for the "click_my_show" click, with the subject id left
     * out when it is not positive.
     */
    public static void reportWithTopicAndSubject(String category, String action, long topicId, long subjectId) {
        if (!TextUtils.isEmpty(category) && !TextUtils.isEmpty(action)) {
            Properties props = createPropsWithSubject(topicId, subjectId);
            ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties(category, action, props);
        }
    }

    public static void reportWithTopicAndType(String category, String action, long topicId, int type) {
        if (!TextUtils.isEmpty(category) && !TextUtils.isEmpty(action)) {
            Properties props = createPropsWithType(topicId, type);
            ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties(category, action, props);
        }
    }

    public static void reportWithTopicSubjectAndType(String category, String action, long topicId, long subjectId, int type) {
        if (!TextUtils.isEmpty(category) && !TextUtils.isEmpty(action)) {
            Properties props = createPropsWithSubjectAndType(topicId, subjectId, type);
            ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties(category, action, props);
        }
    }
}
