/*
 * Turns one access-report argument map, keyed by small integers, into a single Beacon UserAction
 * event. Key 10 supplies the event name. Key 11 is looked up in a fixed set of result codes to
 * give the success flag. Key 12 gives the elapsed time, and keys 13 and 14 are summed into
 * kilobytes. Every non-null entry is also copied into a string extras map, named through keyNames
 * where a name exists. The static initializer fills both lookup tables once, at class load, before
 * any report can run.
 */
package com.tencent.mtgp.statistics.report.agent.beacon;

import com.tencent.beacon.event.UserAction;
import com.tencent.bible.ComponentContext;
import com.tencent.bible.utils.DebugUtil;
import com.tencent.bible.utils.log.RLog;
import com.tencent.mtgp.statistics.report.agent.AccessReportAgent;
import com.tencent.mtgp.statistics.report.agent.ReportArgsBuilder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class BeaconAccessReportAgent extends AccessReportAgent {
    private static final String TAG = "BeaconAccessReportAgent";

    // Result codes that are reported to beacon as a successful access
    private final static int[] resultCodes = {
            0,
            -1,
            101,
            102,
            199,
            200,
            202,
            203,
            204,
            208,
            209,
            210,
            304,
            401,
            402,
            403,
            404,
            405,
            406,
            407,
            408,
            409,
            410,
            411,
            412,
            413,
            414,
            500,
            501,
            600,
            601,
            800,
            801,
            803,
            804,
            805,
            806,
            807,
            809,
            810,
            814,
            816,
            818,
            817,
            819,
            820,
            832,
            833,
            834,
            835,
            836,
            837,
            838,
            839,
            840,
            10001,
            10002,
            10003,
            10401,
            10404
    };

    /**
     * Filled from resultCodes in the static block so the success check in report is a hash lookup
     * rather than an array scan.
     */
    private static final HashSet<Integer> resultCodeSet = new HashSet<>();

    /**
     * Gives readable extras keys for known argument numbers; any key not listed here is sent as
     * its decimal string instead.
     */
    private static final HashMap<Integer, String> keyNames = new HashMap<>();

    static {
        keyNames.put(0, "apn");
        keyNames.put(10, "commandId");
        keyNames.put(11, "param_FailCode");
        keyNames.put(12, "timeCost");
        keyNames.put(13, "reqSize");
        keyNames.put(14, "rspSize");
        keyNames.put(17, "extraInfo");
        keyNames.put(9, "sybId");
        keyNames.put(18, "sequence");

        for(int each : resultCodes) {
            resultCodeSet.add(each);
        }
    }

    @Override
    public void report(ReportArgsBuilder builder) {
        HashMap<Integer, Object> attrs = builder.getArgs();
        // A null or empty argument map sends nothing at all.
        if(attrs != null && attrs.size() > 0) {
            try {
                // A value of the wrong type under key 10 or 11 throws ClassCastException, which
                // the outer catch logs, so that whole report is dropped.
                String eventId = (String)attrs.get(10);
                Integer errorCode = (Integer)attrs.get(11);
                Long timeCost = 0L;
                Long reqSize = 0L;
                Long rspSize = 0L;
                // The inner try keeps a badly typed size or time from dropping the event. If key
                // 13 holds an Integer, timeCost is already read, the cast fails before reqSize and
                // rspSize are assigned, and both stay 0L.
                try {
                    timeCost = (Long)attrs.get(12);
                    reqSize = (Long)attrs.get(13);
                    rspSize = (Long)attrs.get(14);
                } catch (Exception e) {
                    RLog.errorWithThrowable(TAG, e.getMessage(), e);
                }
                // Integer division truncates: 1500 request bytes plus 700 response bytes gives
                // 2200 / 1024 = 2. If either size is missing, the total stays 0.
                long totalSize = 0;
                if(reqSize != null && rspSize != null) {
                    totalSize = (reqSize + rspSize) / 1024;
                }
                // A missing error code counts as failure, and a missing time counts as 0. The last
                // argument tells Beacon whether the running app is debuggable.
                UserAction.onUserAction(eventId, errorCode != null ? resultCodeSet.contains(errorCode) : false,
                        timeCost != null ? timeCost : 0,
                        totalSize,
                        buildExtras(attrs), DebugUtil.isDebuggable(ComponentContext.getAppContext()));
            } catch (Exception e) {
                RLog.errorWithThrowable(TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * Includes the keys already passed as arguments, such as 10 and 11. For example, {10:"login",
     * 99:5} becomes {"commandId":"login", "99":"5"}. Entries with a null key or null value are
     * skipped.
     */
    private HashMap<String, String> buildExtras(HashMap<Integer, Object> attrs) {
        HashMap<String, String> extras = new HashMap<>();
        for(Map.Entry<Integer, Object> entry : attrs.entrySet()) {
            if(entry != null) {
                Integer key = entry.getKey();
                Object value = entry.getValue();
                if(key != null && value != null) {
                    String keyName = keyNames.get(entry.getKey());
                    if(keyName != null) {
                        extras.put(keyName, value.toString());
                    } else {
                        extras.put(String.valueOf(key), value.toString());
                    }
                }
            }
        }
        return extras;
    }
}
