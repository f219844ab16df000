/*
 * Sends one file to the upload server as a multipart form, with text fields describing the request
 * followed by the file itself. Subclasses supply the command and comm values and receive progress,
 * success or failure. upload builds the body, posts it through the shared GameBibleUploader, and
 * parses the JSON reply into a code and an item. After cancel, results that arrive later are
 * dropped without calling the subclass.
 */
package com.tencent.mtgp.upload;

import android.text.TextUtils;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.net.http.AsyncHttpResult;
import com.tencent.bible.net.http.FileRequestBody;
import com.tencent.bible.net.http.MultipartRequestBody;
import com.tencent.bible.net.http.ProgressRequestListener;
import com.tencent.bible.net.http.StringRequestBody;
import com.tencent.bible.net.http.request.AsyncHttpRequest;
import com.tencent.bible.net.http.upload.UploadFileInfo;
import com.tencent.bible.net.http.upload.Uploader;
import com.tencent.bible.utils.DebugUtil;
import com.tencent.bible.utils.NetworkUtil;
import com.tencent.bible.utils.PreferenceUtil;
import com.tencent.bible.utils.log.RLog;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.network.NetworkEngine;

import java.io.File;
import java.nio.charset.Charset;

import org.json.JSONObject;

/**
 * @describe 上传代理，基于 {@link com.tencent.mtgp.upload.GameBibleUploader} 进行封装，修改错误码等
 */
public abstract class UploadAgent {

    private UploadFileInfo fileInfo;
    /**
     * Read in the upload callbacks; volatile makes a write from cancel visible to whichever thread
     * runs them.
     */
    private volatile boolean canceled;

    public UploadAgent(UploadFileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    public void onStart() {

    }

    /**
     * The "upload_server_url" setting, when present, is the upload address. Otherwise only debug
     * builds honour environment 1, which selects the test host, and every other case resolves to
     * the production URL.
     */
    private String getServerUrl() {
        String configured = PreferenceUtil.getDefaultPreferences(ComponentContext.getAppContext()).getString("upload_server_url", null);
        if (!TextUtils.isEmpty(configured)) {
            return configured;
        }
        if (DebugUtil.isDebuggable(ComponentContext.getAppContext())) {
            switch (NetworkEngine.getInstance().getEnv()) {
                case 1: {
                    return "https://test.upload.example/web";
                }

                case 2:
                case 3: {
                    return "https://upload.example/web";
                }
            }
        }

        // 正式环境
        return "https://upload.example/web";
    }

    /**
     * 开始上传
     */
    public void upload() {
        // The server URL and the body are computed each time upload is called, so a changed
        // setting or login applies to the next upload.
        GameBibleUploader.getInstance(ComponentContext.getAppContext()).uploadBody(getServerUrl(), Integer.MAX_VALUE, buildRequestBody(), new Uploader.UploadRequestListener() {
            @Override
            public void onUploadSuccess(AsyncHttpRequest request, AsyncHttpResult httpRsp) {
                if (canceled) {
                    return;
                }
                ParsedResult parsedResult = parseResponse(httpRsp);
                // Code 0 means the server's ret was 0 and an item was read; any other code,
                // including the local -1200 and -1005, is reported as a failure with an empty
                // message.
                if (parsedResult.code == 0) {
                    onUploadSucceeded(parsedResult.item);
                } else {
                    onUploadFailed(parsedResult.code, "");
                }
            }

            @Override
            public void onUploadFailure(AsyncHttpRequest request, int errCode, String ex) {
                if (canceled) {
                    return;
                }
                UploadAgent.this.onUploadFailed(errCode, ex);
            }
        });
    }

    /**
     * 取消上传：之后到达的结果不再回调
     */
    public void cancel() {
        canceled = true;
    }

    private ParsedResult parseResponse(AsyncHttpResult httpRsp) {
        ParsedResult parsedResult = new ParsedResult();

        if (httpRsp != null) {
            parseBody((byte[]) httpRsp.getContent().data, parsedResult);
        } else {
            logInfo("httpRsp is null");
            // A null response becomes code -1200 without any body being read.
            parsedResult.code = -1200;
        }

        return parsedResult;
    }

    private static class ParsedResult {
        int code;
        JSONObject item;
    }

    /**
     * Decodes the body with the platform default charset. For {"ret":0,"item":{...}} the code is 0
     * and the item is kept; for {"ret":7} the code is 7. Any exception, such as a null body,
     * invalid JSON, a missing ret, or ret 0 without an item object, sets the code to -1005.
     */
    private void parseBody(byte[] body, ParsedResult parsedResult) {
        try {
            String rsp = new String(body);
            RLog.info("Uploader.UploadAgent", "receive rsp :" + rsp);
            JSONObject json = new JSONObject(rsp);
            int ret = json.getInt("ret");
            if (ret == 0) {
                parsedResult.code = 0;
                parsedResult.item = json.getJSONObject("item");
            } else {
                logInfo("upload failed [out rsp errorCode:" + ret + "]");
                parsedResult.code = ret;
            }
        } catch (Exception e) {
            RLog.errorWithThrowable("Uploader.UploadAgent", e.getMessage(), e);
            parsedResult.code = -1005;
        }
    }

    protected static void logInfo(String msg) {
        RLog.info("Uploader.UploadAgent", msg);
    }

    /**
     * Text fields are added in a fixed order, and the file goes last as the part named MIME. An
     * exception while adding text fields is logged and the remaining text fields are skipped, but
     * the file part is still added and the body is returned.
     */
    private MultipartRequestBody buildRequestBody() {
        MultipartRequestBody multipartRequestBody = new MultipartRequestBody();
        Charset utf8Charset = Charset.forName("utf8");

        try {
            int version = 1;
            multipartRequestBody.addPart("Version", new StringRequestBody(String.valueOf(version), utf8Charset));
            logInfo(String.format("req-header[Version] = %d", version));

            int uploadCMD = getCmd();
            multipartRequestBody.addPart("L-Cmd", new StringRequestBody(String.valueOf(uploadCMD), utf8Charset));
            logInfo(String.format("req-header[L-Cmd] = %d", uploadCMD));

            multipartRequestBody.addPart("UserId", new StringRequestBody(String.valueOf(LoginManager.getInstance().getCurrentUserId()), utf8Charset));
            logInfo(String.format("req-header[UserId] = %d", LoginManager.getInstance().getCurrentUserId()));

            String ticketType = String.valueOf(1);
            multipartRequestBody.addPart("Ticket-Type", new StringRequestBody(ticketType, utf8Charset));
            logInfo(String.format("req-header[Ticket-Type] = %d", 1));

            String netType = NetworkUtil.getNetworkType(ComponentContext.getAppContext());
            multipartRequestBody.addPart("Net-Type", new StringRequestBody(netType, utf8Charset));
            logInfo(String.format("req-header[Net-Type] = %s", NetworkUtil.getNetworkType(ComponentContext.getAppContext())));

            String fileName = "";
            multipartRequestBody.addPart("FileName", new StringRequestBody(fileName, utf8Charset));
            logInfo(String.format("req-header[FileName] = %s", fileName));

            String jsonFlag = "1";
            multipartRequestBody.addPart("jsonFlag", new StringRequestBody(jsonFlag, utf8Charset));

            String comm = getComm();
            multipartRequestBody.addPart("Comm", new StringRequestBody(comm, utf8Charset));
            logInfo(String.format("req-header[Comm] = %s", comm));


            // Taken from fileInfo.fileSize as recorded, not measured from the file on disk.
            String contentLen = String.valueOf(fileInfo.fileSize);
            multipartRequestBody.addPart("Content-Length", new StringRequestBody(contentLen, utf8Charset));
            logInfo(String.format("req-header[Content-Length] = %d", fileInfo.fileSize));
        } catch (Exception e) {
            RLog.errorWithThrowable("Uploader.UploadAgent", e.getMessage(), e);
        }

        FileRequestBody fileRequestBody = new FileRequestBody(new File(fileInfo.filePath));
        // Progress from the file part is passed straight to the subclass's onProgress.
        fileRequestBody.setProgressListener(new ProgressRequestListener() {
            @Override
            public void onProgress(long curSize, long totalSize) {
                UploadAgent.this.onProgress(curSize, totalSize);
            }
        });
        multipartRequestBody.addPart("MIME", fileRequestBody);

        return multipartRequestBody;
    }

    /**
     * Called only after ret was 0 and the item object was read from the reply.
     */
    protected abstract void onUploadSucceeded(JSONObject item);

    /**
     * errCode is the uploader's failure code, the server's nonzero ret, or -1200 or -1005 from
     * parsing; ex is empty in the last three cases.
     */
    protected abstract void onUploadFailed(int errCode, String ex);

    /**
     * 上传进度回调
     */
    protected abstract void onProgress(long curSize, long totalSize);

    /**
     * 获取comm
     */
    protected abstract String getComm();

    /**
     * 获取上传时需要的cmd
     */
    protected abstract int getCmd();

}
