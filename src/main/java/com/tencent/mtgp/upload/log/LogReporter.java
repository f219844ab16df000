/*
 * Fetches server-issued log report orders and uploads the matching local log files, once per
 * report id. checkReports sends a custom-config request, and configListener passes the returned
 * reports to handleReports. handleReports works through them on a ThreadPool job. reportLog
 * filters each report, builds an upload description and calls startUpload, which queues a
 * LogUploadTask on the per-user "log" TaskManager. onReportDone then clears the in-memory
 * in-progress mark and, on success, saves a preference flag so the same id is skipped in later
 * checks, including after a restart.
 */
package com.tencent.mtgp.upload.log;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.tencent.bible.ComponentContext;
import com.tencent.bible.task.ITaskCallback;
import com.tencent.bible.task.Task;
import com.tencent.bible.task.TaskManager;
import com.tencent.bible.utils.PreferenceUtil;
import com.tencent.bible.utils.log.RLog;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.network.NetworkEngine;
import com.tencent.mtgp.network.request.BibleProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequestListener;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TClientLogReport;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetCustomConfigReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetCustomConfigRsp;
import com.tencent.mtgp.upload.UploadTaskManagerFactory;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class LogReporter {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    private volatile static LogReporter instance;

    /**
     * Report ids whose upload is under way in this process. Vector is used because the ids are
     * added from pool threads and removed from upload callbacks.
     */
    private Vector<Integer> reportingIds = new Vector<>();

    private LogReporter() {

    }

    public static LogReporter getInstance() {
        if (instance == null) {
            synchronized (LogReporter.class) {
                if (instance == null) {
                    instance = new LogReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing for a null or empty array; otherwise all reports are processed one after
     * another on a single background job, so the caller's thread never does file or network work.
     */
    public void handleReports(final TClientLogReport[] reports) {
        if (reports == null || reports.length <= 0){
            RLog.info("LogReporter", "There's no log report task...");
            return;
        }
        RLog.info("LogReporter", "receive log report results :" + reports.length);
        ThreadPool.getInstance().submit(new ThreadPool.Job<Void>() {
            @Override
            public Void run(ThreadPool.JobContext jc) {
                for (TClientLogReport report : reports) {
                    reportLog(report);
                }
                return null;
            }
        });
    }

    /**
     * The flag under "lg_rptid_<id>" is written only by onReportDone after a successful upload, so
     * it survives restarts while a failed upload leaves it false.
     */
    private boolean isReported(int reportId) {
        SharedPreferences spf = PreferenceUtil.getCachePreferences(ComponentContext.getAppContext());
        return spf.getBoolean(String.format("lg_rptid_%d", reportId), false);
    }

    private boolean isReporting(int reportId) {
        return reportingIds.contains(reportId);
    }

    private void markReporting(int reportId){
        reportingIds.add(reportId);
    }

    /**
     * Removes the boxed Integer so the call means remove(Object), not remove(index). A failure
     * only clears the in-progress mark, so the id is tried again on the next check.
     */
    private void onReportDone(boolean sucess, int reportId){
        reportingIds.remove(Integer.valueOf(reportId));
        if(sucess){
            SharedPreferences spf = PreferenceUtil.getCachePreferences(ComponentContext.getAppContext());
            spf.edit().putBoolean(String.format("lg_rptid_%d",reportId),true).apply();
        }
    }

    /**
     * A failed config request is ignored, so nothing is reported until checkReports is called
     * again.
     */
    public void checkReports() {
        RLog.info("LogReporter", "start check log report...");
        CustomConfigRequest request = new CustomConfigRequest();
        request.setListener(configListener);
        request.setCompressed(true);
        request.setFlags(1);
        NetworkEngine.getInstance().sendRequest(request);
    }

    private ProtocolRequestListener configListener = new ProtocolRequestListener() {
        @Override
        public void onRequestSucceeded(int errorCode, ProtocolRequest req, ProtocolResponse rsp) {
            // A null body means no reports, so handleReports is not called.
            TGetCustomConfigRsp ccfg = (TGetCustomConfigRsp) rsp.getBody();
            if (ccfg != null) {
                handleReports(ccfg.reports);
            }
        }

        @Override
        public void onRequestFailed(int errorCode, ProtocolRequest req, ProtocolResponse rsp) {

        }
    };

    /**
     * The report's type is used as its report id. logTag and logContent must both begin with a
     * "yyyy-MM-dd HH:mm:ss" timestamp; they give the start and end of the log window.
     */
    private void reportLog(final TClientLogReport report) {
        if (report == null || report.type <= 0 || TextUtils.isEmpty(report.logTag) || TextUtils.isEmpty(report.logContent)) {
            return;
        }

        // A new formatter is made on each call because SimpleDateFormat instances are not
        // thread-safe.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Parsing with a ParsePosition returns null on bad input instead of throwing, and ignores
        // any text after the timestamp.
        Date d1 = formatter.parse(report.logTag, new ParsePosition(0));
        Date d2 = formatter.parse(report.logContent, new ParsePosition(0));

        if (d1 == null || d2 == null) {
            return;
        }
        boolean reported = isReported(report.type);
        boolean reporting = isReporting(report.type);
        RLog.info("LogReporter", String.format("report %d with %s ~ %s [reported:%b | reportting:%b]", report.type, report.logTag,
                report.logContent, reported, reporting));
        if (reported || reporting) {
            return;
        }
        // Marked before the upload starts, so a duplicate id later in the same batch, or in an
        // overlapping check, returns early above.
        markReporting(report.type);
        StringBuilder strBuilder = new StringBuilder();
        // For example, user 42 and type 7 give the description "uid:42|reportId:7"; the task's log
        // id is "7".
        strBuilder.append("uid:").append(LoginManager.getInstance().getCurrentUserId()).append("|");
        strBuilder.append("reportId:").append(report.type);
        startUpload(String.valueOf(report.type), strBuilder.toString(), d1.getTime(), d2.getTime(), new OnUploadLogListener() {
            @Override
            public void onFinished(boolean success) {
                onReportDone(success, report.type);
            }
        });
    }

    private static class CustomConfigRequest extends BibleProtocolRequest {
        public CustomConfigRequest() {
            super(5);
        }

        @Override
        protected MessageNano getRequestBody() {
            return new TGetCustomConfigReq();
        }

        @Override
        protected Class<? extends MessageNano> getResponseType() {
            return TGetCustomConfigRsp.class;
        }
    }

    /**
     * Public entry for uploads that do not come from a server report; there is no
     * reported/in-progress bookkeeping, and an empty desc becomes "log".
     */
    public static void uploadLog(String tag, String desc, long logStart, long logEnd, OnUploadLogListener listener) {
        if (TextUtils.isEmpty(desc)) {
            desc = "log";
        }
        startUpload(tag, desc, logStart, logEnd, listener);
    }

    /**
     * Maps the task's outcome onto the listener: onResult gives true, onError gives false, and
     * progress and state changes are ignored.
     */
    private static void startUpload(String tag, String desc, long logStart, long logEnd, OnUploadLogListener listener) {
        if (TextUtils.isEmpty(desc)) {
            desc = "log";
        }
        LogUploadTask task = new LogUploadTask(logStart, logEnd, tag, desc);
        final OnUploadLogListener finalListener = listener;
        task.addCallback(new ITaskCallback() {
            @Override
            public void onProgress(Task task, float progress) {

            }

            @Override
            public void onResult(Task task, Object object) {
                if (finalListener != null) {
                    finalListener.onFinished(true);
                }
            }

            @Override
            public void onError(Task task, int errorCode, String errMsg) {
                if (finalListener != null) {
                    finalListener.onFinished(false);
                }
            }

            @Override
            public void onStateChanged(Task task, int statusCode) {

            }
        });
        // The task manager is chosen by the "log" key and the current user id. If none is
        // returned, the task is not queued and the listener is never called.
        TaskManager tm = UploadTaskManagerFactory.getInstance(ComponentContext.getAppContext()).getTaskManager("log",
                LoginManager.getInstance().getCurrentUserId(), false);
        if (tm != null) {
            tm.addTask(task);
        }
    }

    public interface OnUploadLogListener {
        void onFinished(boolean success);
    }
}
