/*
 * Uploads a zipped log file through UploadAgent under command 222 and translates the outcome for a
 * single LogUploadListener. A transport failure is passed on unchanged. A completed upload is
 * judged by the "ret" field of the JSON reply: 0 means success, any other value becomes an error
 * with "msg" as its text, and a reply without a readable "ret" becomes error -1005. getComm
 * supplies the file's metadata, namely client version, device, user, MD5, log id, package time and
 * description.
 */
package com.tencent.mtgp.upload.log;

import com.tencent.bible.net.http.upload.UploadFileInfo;
import com.tencent.bible.os.info.DeviceDash;
import com.tencent.bible.utils.log.RLog;
import com.tencent.mtgp.app.Global;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.upload.UploadAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class LogUploader extends UploadAgent {

    private LogUploadListener listener;
    private UploadFileInfo fileInfo;

    private String desc;
    private String logId;
    private long packageTime;

    public LogUploader(UploadFileInfo file, String logId, String desc, long packageTime) {
        super(file);
        this.fileInfo = file;
        this.logId = logId;
        this.desc = desc;
        this.packageTime = packageTime;
    }

    public void setListener(LogUploadListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onUploadSucceeded(JSONObject response) {
        int ret;
        String errMsg;
        try {
            ret = response.getInt("ret");
            errMsg = response.optString("msg");
        } catch (JSONException e) {
            RLog.errorWithThrowable("Uploader.Log", e.getMessage(), e);
            ret = -1005;
            errMsg = "";
        }
        // Every path calls at most one listener method, and all are skipped when no listener is
        // set.
        if (ret == 0) {
            if (listener != null) {
                listener.onSuccess();
            }
        } else {
            if (listener != null) {
                listener.onError(ret, errMsg);
            }
        }
    }

    @Override
    protected void onUploadFailed(int error, String errMsg) {
        if (listener != null) {
            listener.onError(error, errMsg);
        }
    }

    @Override
    protected int getCmd() {
        return 222;
    }

    @Override
    protected void onProgress(long total, long current) {
        if (listener != null) {
            listener.onProgress(total, current);
        }
    }

    /**
     * Hand-built JSON metadata object; string values are quoted and escaped via JSONObject.quote.
     */
    @Override
    protected String getComm() {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        appendParam(builder, "client_version", Global.Const.getUniqueVersionId(), true);
        appendParam(builder, "device_id", DeviceDash.getInstance().getDeviceId(), true);
        appendParam(builder, "user_id", String.valueOf(LoginManager.getInstance().getCurrentUserId()), true);
        appendParam(builder, "file_md5", fileInfo.md5, true);
        appendParam(builder, "log_id", logId, true);
        // The time is given in seconds; for example, 1500000123456 ms becomes 1500000123.
        appendParam(builder, "package_time", packageTime / 1000, true);
        // The last field passes false, so the object has no trailing comma.
        appendParam(builder, "desc", desc, false);
        builder.append("}");

        return builder.toString();
    }

    private void appendParam(StringBuilder builder, String key, String value, boolean more) {
        // String.valueOf turns a null value into the text "null", which is then quoted like any
        // other string.
        builder.append("\"").append(key).append("\":").append(JSONObject.quote(String.valueOf(value)));
        if (more) {
            builder.append(",");
        }
    }

    private void appendParam(StringBuilder builder, String key, long value, boolean more) {
        builder.append("\"").append(key).append("\":").append(value);
        if (more) {
            builder.append(",");
        }
    }

    public interface LogUploadListener {
        void onSuccess();

        void onError(int error, String errMsg);

        void onProgress(long total, long current);
    }

}
