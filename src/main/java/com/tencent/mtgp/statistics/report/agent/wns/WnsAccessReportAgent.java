/*
 * Feeds access-report arguments into the shared AccessCollector batching pipeline. The static
 * block fills the key mapping and sets up the collector once: it must store the context before the
 * first getInstance call, because the collector's constructor uses that context to register its
 * connectivity receiver. It then installs the client identity and the batching limits. Each report
 * starts from a prefilled Statistic, copies the mapped arguments over it and queues it for the
 * collector's worker thread.
 */
package com.tencent.mtgp.statistics.report.agent.wns;

import android.util.SparseArray;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.utils.DebugUtil;
import com.tencent.mtgp.app.Global;
import com.tencent.mtgp.statistics.report.agent.AccessReportAgent;
import com.tencent.mtgp.statistics.report.agent.ReportArgsBuilder;
import com.tencent.mtgp.statistics.report.agent.wns.access.AccessCollector;
import com.tencent.mtgp.statistics.report.agent.wns.access.Statistic;

import java.util.HashMap;
import java.util.Map;

public class WnsAccessReportAgent extends AccessReportAgent {
    private static final int DEBUG_WNS_APP_ID = 0;
    private static final int RELEASE_WNS_APP_ID = 0;

    /**
     * Each key from 0 to 18 maps to itself, so only argument keys in that range are passed on and
     * any other key is dropped.
     */
    private static final SparseArray<Integer> keyMapping = new SparseArray<>();
    static {
        keyMapping.put(0, 0);
        keyMapping.put(2, 2);
        keyMapping.put(4, 4);
        keyMapping.put(10, 10);
        keyMapping.put(17, 17);
        keyMapping.put(6, 6);
        keyMapping.put(7, 7);
        keyMapping.put(16, 16);
        keyMapping.put(3, 3);
        keyMapping.put(13, 13);
        keyMapping.put(14, 14);
        keyMapping.put(11, 11);
        keyMapping.put(18, 18);
        keyMapping.put(15, 15);
        keyMapping.put(8, 8);
        keyMapping.put(12, 12);
        keyMapping.put(1, 1);
        keyMapping.put(9, 9);
        keyMapping.put(5, 5);

        AccessCollector.setContext(ComponentContext.getAppContext());
        AccessCollector.Client client = new AccessCollector.Client();
        if(DebugUtil.isDebuggable(ComponentContext.getAppContext())) {
            client.setClientId(DEBUG_WNS_APP_ID);
        } else {
            client.setClientId(RELEASE_WNS_APP_ID);
        }
        client.setFlags(0);
        client.setHost(Global.Const.getOriginalAppVersion().getVersionName());
        client.setRegion(Global.Const.getV1Tag());
        client.setIp(Global.Const.getVersionTag());
        client.setHost(Global.Const.getV1Tag());

        AccessCollector.getInstance().setClient(client);
        // A flush count of 1 keeps every statistic. A batch is sent once the buffer reaches 5, or
        // when the periodic timer fires. The 30-second interval applies only from the second timer
        // onward, because the collector armed its first timer with its own default when
        // getInstance created it.
        AccessCollector.getInstance().setFlushCount(1);
        AccessCollector.getInstance().setMaxBatchSize(5);
        AccessCollector.getInstance().setIntervalMillis(30 * 1000L);
    }

    @Override
    public void report(ReportArgsBuilder builder) {
        HashMap<Integer, Object> attrs = builder.getArgs();
        if (attrs != null && attrs.size() > 0) {
            // The new statistic already carries network type, a timestamp and client fields. Any
            // argument with the same key, such as key 0, overwrites the prefilled value.
            Statistic stat = AccessCollector.getInstance().newStatistic();
            for(Map.Entry<Integer, Object> each : attrs.entrySet()) {
                Integer dstKey = keyMapping.get(each.getKey());
                if(dstKey != null) {
                    stat.setValue(dstKey, each.getValue());
                }
            }
            // Queuing only posts a message; buffering and sending happen later on the collector's
            // handler thread.
            AccessCollector.getInstance().enqueue(stat);
        }
    }
}
