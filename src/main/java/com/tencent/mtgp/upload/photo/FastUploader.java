/*
 * Tries to skip a real upload by asking the server whether a file with the same md5 and size is
 * already known. uploadFile checks the input, builds a FastPhotoUploadReq and hands it to
 * NetworkEngine. The reply arrives in protocolListener, which forwards either the file id and URL
 * or the error code and message to the FastUploadListener set by setListener.
 */
package com.tencent.mtgp.upload.photo;

import android.text.TextUtils;

import com.tencent.bible.net.http.upload.UploadFileInfo;
import com.tencent.bible.utils.log.RLog;
import com.tencent.mtgp.network.NetworkEngine;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequestListener;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TTryFastUploadPicRsp;

/**
 * 图片上传器(仅用于快速上传)
 */
public class FastUploader {
    private FastUploadListener listener;
    /**
     * Attached only to FastPhotoUploadReq instances, in uploadFile, which is why both callbacks
     * can cast rawRequest to that type.
     */
    private ProtocolRequestListener protocolListener = new ProtocolRequestListener() {
        @Override
        public void onRequestSucceeded(int cmt, ProtocolRequest rawRequest, ProtocolResponse response) {
            TTryFastUploadPicRsp rsp = (TTryFastUploadPicRsp) response.getBody();
            // The listener is read when the reply arrives, so a listener set after uploadFile but
            // before the reply still receives it. With no listener the reply is dropped and
            // nothing is logged.
            if (listener != null) {
                FastPhotoUploadReq request = (FastPhotoUploadReq) rawRequest;
                listener.onSuccess(rsp.fileId, rsp.picUrl);

                RLog.info("Uploader.FastUpload", String.format("fast upload success [md5:%s ,fileSize:%d , picId:%s , picUrl:%s]", request.md5, request.fileSize, rsp.fileId, rsp.picUrl));
            }
        }

        @Override
        public void onRequestFailed(int cmt, ProtocolRequest rawRequest, ProtocolResponse response) {
            if (listener != null) {
                FastPhotoUploadReq request = (FastPhotoUploadReq) rawRequest;
                listener.onFailure(response.getResultCode(), response.getResultMsg());

                RLog.info("Uploader.FastUpload", String.format("fast upload protocol request fail [ md5:%s ,fileSize:%d ,result:%d ]", request.md5, request.fileSize, response.getResultCode()));
            }
        }
    };

    public void setListener(FastUploadListener listener) {
        this.listener = listener;
    }

    public void uploadFile(UploadFileInfo uploadFileInfo) {
        // A missing file or an empty md5 fails at once and synchronously, with code -1200 and an
        // empty message, and no request is sent.
        if (uploadFileInfo == null || TextUtils.isEmpty(uploadFileInfo.md5)) {
            if (listener != null) {
                listener.onFailure(-1200, "");
            }
            return;
        }

        FastPhotoUploadReq request = new FastPhotoUploadReq();
        request.md5 = uploadFileInfo.md5;
        request.fileSize = (int) uploadFileInfo.fileSize;
        request.setListener(protocolListener);

        RLog.info("Uploader.FastUpload", String.format("try fast upload [file:%s , md5:%s ,fileSize:%d]", uploadFileInfo.filePath, uploadFileInfo.md5, uploadFileInfo.fileSize));

        NetworkEngine.getInstance().sendRequest(request);
    }

    public interface FastUploadListener {

        void onSuccess(String picId, String picUrl);

        void onFailure(int errCode, String errMsg);
    }
}
