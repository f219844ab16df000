/*
 * Builds the request for a fast photo upload: the caller sets md5 and fileSize, getRequestBody
 * copies them into a TTryFastUploadPicReq, and replies are decoded as TTryFastUploadPicRsp.
 */
package com.tencent.mtgp.upload.photo;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mtgp.network.request.BibleProtocolRequest;
import com.tencent.mtgp.proto.tgpmobile_proto.TTryFastUploadPicReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TTryFastUploadPicRsp;

/**
 * 提前请求FileId
 */
public class FastPhotoUploadReq extends BibleProtocolRequest {

    /**
     * Both must be set before the request is sent, because getRequestBody reads them only when
     * building the body.
     */
    public int fileSize;
    public String md5;

    public FastPhotoUploadReq() {
        super(119);
    }

    @Override
    protected MessageNano getRequestBody() {
        TTryFastUploadPicReq req = new TTryFastUploadPicReq();
        req.fileMd5 = md5;
        req.fileSize = fileSize;
        return req;
    }

    @Override
    protected Class<? extends MessageNano> getResponseType() {
        return TTryFastUploadPicRsp.class;
    }
}
