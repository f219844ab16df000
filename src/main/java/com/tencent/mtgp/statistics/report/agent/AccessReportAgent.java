/*
 * Base for agents that send one access report built by a ReportArgsBuilder.
 */
package com.tencent.mtgp.statistics.report.agent;

/**
 * 基本的接入上包接口
 */
public abstract class AccessReportAgent {

    public abstract void report(ReportArgsBuilder args);

}
