/*
 * Records timings for one request and for each attempt at it. startExecution opens a new
 * ExecutionStatistics, appends it to executions and makes it current. finishExecution stamps the
 * end time, result and proxy strategy on that current attempt. The request-level startTime,
 * connectTime and endTime are set by callers, and the duration getters only subtract them.
 */
package com.tencent.bible.net.http;

import com.tencent.bible.net.http.strategy.ProxyStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计一个请求执行过程中所耗费的时间
 *
 *
 */
public class RequestStatistics {

    /**
     * 单个实际请求的统计信息
     *
     */
    public static class ExecutionStatistics {
        public long startTime;
        public long endTime;

        public ProxyStrategy proxyStrategy;
        public AsyncHttpResult result;

        public long getDuration() {
            return endTime - startTime;
        }
    }

    public long startTime;
    public long connectTime; // 连接到服务器的时间
    public long endTime;

    public int requestType;
    public String url;

    // 保存每次尝试过程的统计信息
    public List<ExecutionStatistics> executions = new ArrayList<ExecutionStatistics>();

    /**
     * Volatile so that a finishExecution on another thread sees the attempt most recently opened
     * by startExecution.
     */
    private volatile ExecutionStatistics currentExecution;

    public RequestStatistics(int requestType, String url) {
        this.requestType = requestType;
        this.url = url;
    }

    /**
     * Meaningful only once both times are set; for example, start 1000 and connect 1250 give 250.
     */
    public long getConnectDuration() {
        return connectTime - startTime;
    }

    public long getTransferDuration() {
        return endTime - connectTime;
    }

    public long getTotalDuration() {
        return endTime - startTime;
    }

    public int getExecutionCount() {
        return executions != null ? executions.size() : 0;
    }

    public void startExecution() {
        ExecutionStatistics execution = new ExecutionStatistics();
        execution.startTime = System.currentTimeMillis();
        executions.add(execution);

        this.currentExecution = execution;
    }

    public void finishExecution(AsyncHttpResult result, ProxyStrategy proxyStrategy) {
        // Does nothing if startExecution was never called; if it is called twice, it overwrites
        // the same attempt.
        if (this.currentExecution != null) {
            this.currentExecution.endTime = System.currentTimeMillis();
            this.currentExecution.result = result;
            this.currentExecution.proxyStrategy = proxyStrategy;
        }
    }

}
