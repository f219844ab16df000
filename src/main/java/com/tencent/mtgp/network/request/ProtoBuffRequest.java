/*
 * Turns a request into protobuf bytes and reply bytes back into a ProtocolResponse. encodeRequest
 * serializes buildMessage, or returns an empty array when that is null. decodeResponse parses the
 * bytes as getResponseClass and hands the result to parseReply, which does nothing unless
 * overridden.
 */
package com.tencent.mtgp.network.request;

import com.google.protobuf.nano.MessageNano;
import com.tencent.bible.falcon.util.ProtoUtil;
import com.tencent.bible.utils.log.LogUtil;

public abstract class ProtoBuffRequest extends ProtocolRequest<byte[]> {

    public abstract MessageNano buildMessage();

    public abstract Class<? extends  MessageNano> getResponseClass();


    @Override
    public byte[] buildPayload() {
        return encodeRequest();
    }

    public ProtoBuffRequest(int cmd) {
        super(cmd);
    }

    public byte[] encodeRequest() {
        MessageNano message  = buildMessage();
        return message != null ? ProtoUtil.toBytes(message) : new byte[0];
    }


    @Override
    public ProtocolResponse decodeResponse(byte[] rspData) {
        MessageNano reply  = null;
        try {
            // A parse failure is logged and leaves reply null, so parseReply must accept null.
            reply = ProtoUtil.parse(getResponseClass(), rspData);
        } catch(Exception e) {
            LogUtil.errorWithThrowable("ProtocolRequest", "decode failed( " + getCmd() + ")." + e.getMessage(), e);
        }
        ProtocolResponse rsp = new ProtocolResponse(false);
        parseReply(reply, rsp);
        return rsp;
    }

    protected void parseReply(MessageNano reply, ProtocolResponse rsp) {

    }
}
