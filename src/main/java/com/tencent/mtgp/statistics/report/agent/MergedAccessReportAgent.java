/*
 * Forwards one access report to each added child agent in order. An Exception from a child is
 * logged and the remaining children still run.
 */
package com.tencent.mtgp.statistics.report.agent;

import com.tencent.bible.utils.log.RLog;

import java.util.ArrayList;

/**
 * 合并的AccessReportAgent 某些情况下可以用来实现一次上报多次添加不同的实现层
 */
public class MergedAccessReportAgent extends AccessReportAgent {

    public ArrayList<AccessReportAgent> agents = new ArrayList<AccessReportAgent>();

    /**
     * 结合其他的agent
     * @param agent 其他的agent
     */
    public void addAgent(AccessReportAgent agent) {
        agents.add(agent);
    }

    @Override
    public void report(ReportArgsBuilder args) {
        // Every child gets the same builder, so a child that changes its argument map affects the
        // children after it.
        for (AccessReportAgent agent : agents) {
            if (agent != null) {
                try {
                    agent.report(args);
                } catch (Exception e) {
                    RLog.errorWithThrowable("AccessReport",e.getMessage(),e);
                }
            }
        }
    }
}
