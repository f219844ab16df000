/*
 * Sends events to a report agent that the app installs. Every event is logged first, so without an
 * agent only the log line remains.
 */
package com.tencent.bible.falcon.report;

import com.tencent.bible.falcon.util.log.FLog;

/**
 * Falcon的事件上报，由应用设置具体的上报代理；没有代理时只记日志
 */
public final class FalconReporter {

	public interface IReportAgent {
		void report(String eventName, int resultCode, long beginMillis);

		void sendLog(String info, String zipLog);
	}

	private static volatile IReportAgent reportAgent;

	private FalconReporter() {
	}

	public static void setReportAgent(IReportAgent agent) {
		reportAgent = agent;
	}

	/**
	 * 上报一个不计耗时的事件
	 */
	public static void report(String eventName, int resultCode) {
		// The volatile field is read once so a concurrent setReportAgent can't swap the agent
		// between the check and the call; exceptions from the agent are logged, not thrown.
		IReportAgent agent = reportAgent;
		FLog.info("FalconReporter", "report " + eventName + " => " + resultCode);
		if (agent != null) {
			try {
				agent.report(eventName, resultCode, 0);
			} catch (Exception e) {
				FLog.errorWithError("FalconReporter", e.getMessage(), e);
			}
		}
	}
}
