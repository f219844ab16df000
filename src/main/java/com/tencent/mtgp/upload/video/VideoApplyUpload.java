/*
 * Sends a request that applies for a video upload, built from a task's file name, MD5 and weight,
 * and turns the reply into an ApplyUploadResult passed to the caller's callback. The work is
 * asynchronous: applyUpload returns after handing the request to the network engine, and the
 * listener fills in and delivers the result later. On a reply with a body, the returned vid is
 * also written into task.videoId.
 */
package com.tencent.mtgp.upload.video;

import com.tencent.bible.utils.log.RLog;
import com.tencent.mtgp.network.NetworkEngine;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequestListener;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.video_proto.TApplyUploadVideoReq;
import com.tencent.mtgp.proto.video_proto.TApplyUploadVideoRsp;

import java.io.File;

public class VideoApplyUpload {
    private final static String TAG = VideoApplyUpload.class.getSimpleName();

    /**
     * errorCode 0 means the apply step succeeded and the address, vid, check key and exists fields
     * are filled in; on error only errorCode and errorMessage are set.
     */
    public static class ApplyUploadResult {
        public int errorCode = 0;
        public String errorMessage;
        public String ip;
        public int port;
        public String vid;
        public String checkKey;
        public boolean exists;
    }

    public static interface ApplyUploadCallback {
        public void onResult(ApplyUploadResult result);
    }

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile VideoApplyUpload instance = null;

    private VideoApplyUpload() {
    }

    public static VideoApplyUpload getInstance() {
        if (instance == null) {
            synchronized (VideoApplyUpload.class) {
                if (instance == null) {
                    instance = new VideoApplyUpload();
                }
            }
        }
        return  instance;
    }

    public void applyUpload(final VideoUploadTask task, final ApplyUploadCallback callback) {
        LazyProtocolRequest request = buildRequest(task);
        request.setListener(new ProtocolRequestListener() {
            @Override
            public void onRequestSucceeded(int seqNo, ProtocolRequest request, ProtocolResponse response) {
                final TApplyUploadVideoRsp rsp = (TApplyUploadVideoRsp) response.getBody();
                final ApplyUploadResult result = new ApplyUploadResult();
                if (rsp != null) {
                    // The vid is stored on the task before the callback runs, so code reacting to
                    // the result can already read task.videoId.
                    task.videoId = rsp.vid;
                    result.vid = rsp.vid;
                    result.ip = rsp.ip;
                    result.port = rsp.port;
                    result.checkKey = rsp.checkKey;
                    result.exists = rsp.exists;
                    // The callback may be null; in that case the result is only logged.
                    if (callback != null) {
                        callback.onResult(result);
                    }
                    RLog.info(TAG, "apply upload success [ ip :" + result.ip + " | port: " + result.port + "|vid:" + result.vid + " | checkey: " + result.checkKey + " | exisits :" + result.exists + " ]");

                } else {
                    // A successful request without a body counts as a failure with the local code
                    // -111.
                    result.errorCode = -111;
                    result.errorMessage = "申请上传失败(" + result.errorCode + "|vid:" + task.videoId + ")";
                    if (callback != null) {
                        callback.onResult(result);
                    }
                    RLog.error(TAG, "apply upload failed (" + result.errorCode + "|vid:" + task.videoId + ")");
                }
            }

            @Override
            public void onRequestFailed(int seqNo, ProtocolRequest request, ProtocolResponse response) {
                if (response != null) {
                    final ApplyUploadResult result = new ApplyUploadResult();
                    // Here the error code is the response's own result code, not -111.
                    result.errorCode = response.getResultCode();
                    result.errorMessage = "申请上传失败(错误码：" + result.errorCode + "|vid:" + task.videoId + ")";
                    if (callback != null) {
                        callback.onResult(result);
                    }
                    RLog.error(TAG, "apply upload failed (" + result.errorCode + "|vid:" + task.videoId + ")");
                }
            }
        });

        NetworkEngine.getInstance().sendRequest(request);
    }

    private LazyProtocolRequest buildRequest(final VideoUploadTask task) {

        // 填充请求body
        final TApplyUploadVideoReq proto = new TApplyUploadVideoReq();
        // The task's weight is what gets sent as the file size.
        proto.fileSize = task.getWeight();
        // Only the file's name is sent, not its directory; a null path sends an empty name, and a
        // null MD5 likewise sends an empty string.
        proto.fileName = task.getFileInfo().filePath != null ? new File(task.getFileInfo().filePath).getName() : "";
        proto.fileMd5 = task.getFileInfo().md5 != null ? task.getFileInfo().md5 : "";
        // The file type is always sent as mp4, whatever the actual file is.
        proto.fileType = "mp4";

        return LazyProtocolRequest.Builder.create(2300)
                .setRequestBody(proto)
                .setResponseClass(TApplyUploadVideoRsp.class)
                .build();
    }
}
