/*
 * Holds a response with an unsigned error code, a commid byte string and optional extra bytes,
 * serialized with the nano protocol buffer runtime. writeTo and computeSerializedSize apply the
 * same field conditions, so the computed size matches the bytes written. mergeFrom fills the
 * fields back in from a stream.
 */
package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class GetWxCommidByOpenidRsp extends MessageNano {
    public int errorCode;
    public byte[] wxCommid;
    public byte[] extraData;
    
    public GetWxCommidByOpenidRsp() {
        clear();
    }
    
    public GetWxCommidByOpenidRsp clear() {
        errorCode = 0;
        wxCommid = WireFormatNano.EMPTY_BYTES;
        extraData = WireFormatNano.EMPTY_BYTES;
        cachedSize = -1;
        return this;
    }
    
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // errorCode and wxCommid are written even as zero and empty; only extraData is skipped
        // when it has no bytes.
        output.writeUInt32(1, errorCode);
        output.writeBytes(2, wxCommid);
        if (!Arrays.equals(extraData, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(3, extraData);
        }
        super.writeTo(output);
    }
    
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeUInt32Size(1, errorCode);
        size += CodedOutputByteBufferNano.computeBytesSize(2, wxCommid);
        // Must mirror the check in writeTo, or the counted length would disagree with the bytes
        // actually written.
        if (!Arrays.equals(extraData, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(3, extraData);
        }
        return size;
    }
    
    public GetWxCommidByOpenidRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        label0:
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break label0;
                // 8 is (1<<3)|0 for the varint field 1; 18 and 26 are (2<<3)|2 and (3<<3)|2 for
                // the two byte-string fields.
                case 8:
                    errorCode = input.readUInt32();
                    break;
                case 18:
                    wxCommid = input.readBytes();
                    break;
                case 26:
                    extraData = input.readBytes();
                    break;
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    // parseUnknownField skips any tag not listed above. A false result means an
                    // end-group tag, which ends this message.
                    break label0;
            }
        }
        return this;
    }
}
