/*
 * Holds a request with an openid byte string and an integer option, and converts it to and from
 * the protocol buffer wire format through the nano runtime. clear resets both fields to their
 * defaults. computeSerializedSize and writeTo emit the same fields under the same conditions, and
 * mergeFrom reads tags until the input ends.
 */
package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class GetWxCommidByOpenidReq extends MessageNano {
    public byte[] openid;
    public int option;
    
    public GetWxCommidByOpenidReq() {
        clear();
    }
    
    public GetWxCommidByOpenidReq clear() {
        openid = WireFormatNano.EMPTY_BYTES;
        option = 0;
        // Marks the cached size invalid, so getSerializedSize recomputes it after the reset
        // instead of returning a stale value.
        cachedSize = -1;
        return this;
    }
    
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Field 1 is written even when empty. option is left out at zero because zero is what a
        // reader gets by default.
        output.writeBytes(1, openid);
        if (option != 0) {
            output.writeUInt32(2, option);
        }
        super.writeTo(output);
    }
    
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeBytesSize(1, openid);
        if (option != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, option);
        }
        return size;
    }
    
    public GetWxCommidByOpenidReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        label0:
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break label0;
                // Tags follow field << 3 | wire type: 10 is field 1 length-delimited, and 16 is
                // field 2 varint.
                case 10:
                    openid = input.readBytes();
                    break;
                case 16:
                    option = input.readUInt32();
                    break;
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    break label0;
            }
        }
        return this;
    }
}
