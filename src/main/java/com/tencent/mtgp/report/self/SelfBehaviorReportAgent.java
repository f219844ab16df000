/*
 * Records user behaviour events and sends them to the app's own backend in batches. Instant events
 * are built right away. Start and end pairs are matched through startTimes, and the end produces
 * one record carrying the elapsed time. Every record passes through add, which numbers and queues
 * it: a batch of ten is sent at once, and otherwise a thirty-second timer on the main thread sends
 * whatever is queued. pending and startTimes are each accessed under their own lock.
 */
package com.tencent.mtgp.report.self;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.utils.NetworkUtil;
import com.tencent.bible.utils.log.RLog;
import com.tencent.mtgp.network.NetworkEngine;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.proto.tgpmobile_proto.OssReportInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TOssReportLogicReq;
import com.tencent.mtgp.statistics.dependence.ILoginManager;
import com.tencent.mtgp.statistics.dependence.StatisticsDependence;
import com.tencent.mtgp.statistics.report.IExposureableUI;
import com.tencent.mtgp.statistics.report.agent.UserBehaviorReportAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * 用户行为上报到自己的后台：事件先缓存，攒够一批或定时合并成一个请求发送
 */
public class SelfBehaviorReportAgent implements UserBehaviorReportAgent {

    private static final String TAG = "SelfBehaviorReport";

    /**
     * 行为上报的命令字
     */
    static final int CMD_OSS_REPORT = 1801;
    /**
     * Queue length at which add sends the batch immediately.
     */
    static final int BATCH_SIZE = 10;
    /**
     * Every add restarts the timer, so it fires thirty seconds after the latest queued event, not
     * after the first.
     */
    static final long FLUSH_DELAY_MILLIS = 30 * 1000L;

    private final List<OssReportInfo> pending = new ArrayList<OssReportInfo>();
    /**
     * 区域事件的开始时间，结束时算出时长
     */
    private final Map<String, Long> startTimes = new HashMap<String, Long>();
    /**
     * Bound to the main looper, so timed flushes run on the main thread whichever thread called
     * add.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read and incremented only under the pending lock; the first record gets 1.
     */
    private long sequence = 0;

    private final Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            flush();
        }
    };

    @Override
    public void startEvent(Context context, String eventKey) {
        begin(null, eventKey, null);
    }

    @Override
    public void endEvent(Context context, String eventKey) {
        end(null, eventKey, null, null);
    }

    @Override
    public void startEventWithProperties(Context context, String eventKey, Properties props) {
        // Only the properties given at the end are attached to the record; the ones passed here
        // are not stored.
        begin(null, eventKey, null);
    }

    @Override
    public void endEventWithProperties(Context context, String eventKey, Properties props) {
        end(null, eventKey, null, props);
    }

    @Override
    public void startExposureEvent(Context context, IExposureableUI exposureableUI, String eventKey, String action, Properties props) {
        begin(pageOf(exposureableUI), eventKey, action);
    }

    @Override
    public void endExposureEvent(Context context, IExposureableUI exposureableUI, String eventKey, String action, Properties props) {
        end(pageOf(exposureableUI), eventKey, action, props);
    }

    @Override
    public void startExposure(IExposureableUI exposureableUI, String item_id) {
        add(build(pageOf(exposureableUI), item_id, null, 0, null));
    }

    @Override
    public void startExposureWithProperties(IExposureableUI exposureableUI, String action, Properties props) {
        add(build(pageOf(exposureableUI), action, null, 0, props));
    }

    @Override
    public void startExposureWithParam(IExposureableUI exposureableUI, String item_id, String action, Properties props) {
        add(build(pageOf(exposureableUI), action, item_id, 0, props));
    }

    @Override
    public void startNamedEvent(String pageId, String eventKey) {
        add(build(pageId, eventKey, null, 0, null));
    }

    @Override
    public void startNamedEventWithProperties(String pageId, String eventKey, Properties param) {
        add(build(pageId, eventKey, null, 0, param));
    }

    private static String pageOf(IExposureableUI ui) {
        return ui != null ? ui.getPageId() : null;
    }

    private static String regionKey(String pageId, String eventKey, String action) {
        // Null parts become the text "null" through string concatenation; for example, page null,
        // event "share" and action null give "null|share|null". end must pass the same three
        // values as begin to find the start.
        return pageId + "|" + eventKey + "|" + action;
    }

    private void begin(String pageId, String eventKey, String action) {
        synchronized (startTimes) {
            // A second begin for the same key before its end replaces the earlier start time.
            startTimes.put(regionKey(pageId, eventKey, action), System.currentTimeMillis());
        }
    }

    /**
     * 结束一个区域事件；没有对应开始的结束被忽略
     */
    private void end(String pageId, String eventKey, String action, Properties props) {
        Long start;
        synchronized (startTimes) {
            // remove, not get, so a repeated end finds nothing and reports nothing.
            start = startTimes.remove(regionKey(pageId, eventKey, action));
        }
        if (start != null) {
            // Duration is the wall-clock gap; for example, a begin at 10000 ms and an end at 12500
            // ms give 2500.
            add(build(pageId, eventKey, action, System.currentTimeMillis() - start, props));
        }
    }

    private OssReportInfo build(String pageId, String eventKey, String action, long duration, Properties props) {
        OssReportInfo info = new OssReportInfo();
        // Without a login manager, reportId is left as the new OssReportInfo has it, while the
        // string fields below are set to "" when their source is null.
        ILoginManager loginManager = StatisticsDependence.getInstance().getLoginManager();
        if (loginManager != null) {
            info.reportId = loginManager.getUserId();
        }
        Context context = ComponentContext.getAppContext();
        if (context != null) {
            info.appName = context.getPackageName();
            String networkType = NetworkUtil.getNetworkType(context);
            if (networkType != null) {
                info.networkType = networkType;
            }
        }
        // For region events this is the end time, since build runs only when the end arrives.
        info.eventTime = System.currentTimeMillis();
        info.eventName = eventKey != null ? eventKey : "";
        info.pageName = pageId != null ? pageId : "";
        info.action = action != null ? action : "";
        info.duration = duration;
        info.deviceModel = Build.MODEL != null ? Build.MODEL : "";
        info.osVersion = Build.VERSION.RELEASE != null ? Build.VERSION.RELEASE : "";
        info.extra = formatProperties(props);
        return info;
    }

    /**
     * 事件参数写成"k=v&k=v"，没有参数时为空串
     */
    static String formatProperties(Properties props) {
        StringBuilder sb = new StringBuilder();
        if (props != null) {
            // Entries come in the order Properties iterates them, so {a=1, b=2} may give "a=1&b=2"
            // or "b=2&a=1".
            for (Map.Entry<Object, Object> each : props.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(each.getKey()).append('=').append(each.getValue());
            }
        }
        return sb.toString();
    }

    private void add(OssReportInfo info) {
        boolean full;
        synchronized (pending) {
            info.sequence = ++sequence;
            pending.add(info);
            full = pending.size() >= BATCH_SIZE;
        }
        // Removing the pending timer first keeps at most one flushTask posted, and a full queue is
        // sent with no timer left behind.
        handler.removeCallbacks(flushTask);
        if (full) {
            // This send runs on the thread that called add, not on the handler's thread.
            flush();
        } else {
            handler.postDelayed(flushTask, FLUSH_DELAY_MILLIS);
        }
    }

    /**
     * 把缓存的事件合并成一个请求发出
     */
    void flush() {
        OssReportInfo[] reports;
        synchronized (pending) {
            // A flush with nothing queued makes no request.
            if (pending.isEmpty()) {
                return;
            }
            reports = pending.toArray(new OssReportInfo[pending.size()]);
            // The queue is copied and cleared inside the lock, so a record added during the send
            // joins the next batch.
            pending.clear();
        }
        TOssReportLogicReq req = new TOssReportLogicReq();
        req.reports = reports;
        NetworkEngine.getInstance().sendRequest(LazyProtocolRequest.Builder.create(CMD_OSS_REPORT).setRequestBody(req).build());
        RLog.info(TAG, "send behavior reports:" + reports.length);
    }
}
