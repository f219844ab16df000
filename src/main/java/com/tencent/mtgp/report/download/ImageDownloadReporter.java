/*
 * Turns each finished image download into two reports. One is an access report built with
 * ReportArgsBuilder. The other is a "Qos" named event carrying timing, size, network, page and
 * view-size properties. reportDownload collects the page id and the target view's size from the
 * extra map, then calls reportDownloadResult before reportDownloadSpeed.
 */
package com.tencent.mtgp.report.download;

import android.content.Context;

import com.tencent.bible.image.dependence.IDownloadReporter;
import com.tencent.bible.ui.widget.image.ExtendImageView;
import com.tencent.bible.utils.NetworkUtil;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.tencent.mtgp.statistics.report.agent.ReportArgsBuilder;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Properties;

/**
 * 图片加载上报器
 */
public class ImageDownloadReporter implements IDownloadReporter {

    private static final String PICTURE_SIZE_IN_B = "picture_size_in_B";
    private static final String QUEUE_DURATION = "queue_duration";

    private static final String PICTURE_DOWNLOAD_ALL_DURATION = "picture_download_all_duration";
    private static final String EXECUTE_COUNT = "execute_count";
    private static final String LAST_REQUEST_DURATION = "last_request_duration";
    private static final String PICTURE_ID = "picture_id";

    private static final String RESULT_CODE = "result_code";
    private static final String ERROR_MSG = "error_msg";

    private static final String NETWORK_ENVRIONMENT_TYPE = "network_envrionment_type";
    private static final String PAGE_ID = "page_id";

    private static final String KEY_VIEW_WIDTH= "vwidth";
    private static final String KEY_VIEW_HEIGHT = "vheight";

    /**
     * Result codes treated as cancellation. -1 stops all reporting in reportDownload, while -30005
     * is kept out of the access report only and still reaches the named event.
     */
    private static final int ERROR_CODE_CANCEL = -1;
    private static final int ERROR_CODE_CANCEL2 = -30005;

    private Context appContext;

    /**
     * Keeps the application context rather than the given one, so the reporter does not hold on to
     * whatever Activity or Service created it.
     */
    public ImageDownloadReporter(Context context) {
        this.appContext = context.getApplicationContext();
    }

    private void reportDownloadSpeed(String pictureId, int result_state_code, String error_msg, long queue_entry_millis, long end_millis, int execute_count, long last_execute_time, long pictSize, int[] vwh, String pageId) {
        // The network type is read when the report is built, not when the request was queued.
        String networkType = NetworkUtil.getNetworkType(appContext);

        Properties properties = new Properties();
        properties.put(PICTURE_ID, pictureId);
        properties.put(PICTURE_SIZE_IN_B, pictSize);
        properties.put(QUEUE_DURATION, queue_entry_millis);
        // Total time is the leave timestamp minus the entry timestamp: entering at 1000 ms and
        // leaving at 1800 ms gives 800.
        properties.put(PICTURE_DOWNLOAD_ALL_DURATION, end_millis - queue_entry_millis);
        properties.put(EXECUTE_COUNT, execute_count);
        properties.put(LAST_REQUEST_DURATION, last_execute_time);
        properties.put(RESULT_CODE, result_state_code);
        // Null strings are replaced with "" because Properties, being a Hashtable, throws
        // NullPointerException on null values.
        properties.put(ERROR_MSG, error_msg == null ? "" : error_msg);
        properties.put(NETWORK_ENVRIONMENT_TYPE, networkType == null ? "" : networkType);
        properties.put(PAGE_ID, pageId == null ? "" : pageId);

        // getViewSize always returns two entries, so vwidth and vheight are always sent, as -1
        // when the view is unknown.
        if (vwh != null && vwh.length == 2) {
            properties.put(KEY_VIEW_WIDTH, vwh[0]);
            properties.put(KEY_VIEW_HEIGHT, vwh[1]);
        }

        ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties("Qos", "picture_download_speed", properties);
    }

    private void reportDownloadResult(int result_state_code, long queue_entry_millis, long end_millis, long pictSize) {
        // reportDownload already returns on -1, so in practice this check filters out -30005.
        if (result_state_code != ERROR_CODE_CANCEL && result_state_code != ERROR_CODE_CANCEL2) {
            ReportArgsBuilder argsBuilder = new ReportArgsBuilder();

            argsBuilder.withArg10("image.download");
            // arg10 names the operation, arg12 holds the total duration, arg9 the current user id,
            // arg14 the size and arg11 the result code.
            argsBuilder.withArg12(end_millis - queue_entry_millis);
            argsBuilder.withArg9(LoginManager.getInstance().getCurrentUserId());
            argsBuilder.withArg14(pictSize);
            argsBuilder.withArg11(result_state_code);

            ReportManager.getAccessReportAgent().report(argsBuilder);
        }
    }

    /**
     * Looks for a WeakReference under "__rpt_params_imageview__" and returns {-1, -1} when the
     * map, the reference or the view is missing, including when the view has been collected. The
     * referenced object must be an ExtendImageView, or the cast throws ClassCastException.
     */
    private static int[] getViewSize(HashMap extra) {
        int width = -1;
        int height = -1;
        if (extra != null) {
            WeakReference vRef = (WeakReference) extra.get("__rpt_params_imageview__");
            if (vRef != null) {
                ExtendImageView v = (ExtendImageView) vRef.get();
                if (v != null) {
                    width = v.getWidth();
                    height = v.getHeight();
                }
            }
        }
        return new int[] {width, height};
    }

    @Override
    public void reportDownload(String argUrl, int result_state_code, String result_state_msg, long millis_when_entry_queue, long millis_when_leave_queue, int execute_count, long last_execute_millis_elapsed, long size, HashMap args) {
        if (result_state_code == ERROR_CODE_CANCEL)
            return;

        String pageId = null;
        if (args != null) {
            // The page id must be stored as a String, or this cast throws ClassCastException;
            // without an entry it stays null and is sent as "".
            pageId = (String) args.get("__rpt_params_page_id__");
        }

        int[] vwh = getViewSize(args);

        reportDownloadResult(result_state_code, millis_when_entry_queue, millis_when_leave_queue, size);

        reportDownloadSpeed(argUrl, result_state_code, result_state_msg, millis_when_entry_queue, millis_when_leave_queue, execute_count, last_execute_millis_elapsed, size, vwh, pageId);
    }
}
