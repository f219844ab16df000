/*
 * Request with a single int zoneType carried as field 2. writeTo() and computeSerializedSize()
 * leave it out when it is 0. mergeFrom() reads tag 16 into it and skips other tags until the input
 * ends.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * 游戏zone请求
 */
public final class TQueryGameZoneReq extends MessageNano {
    public int zoneType;// zone类型

    public TQueryGameZoneReq() {
        clear();
    }

    public TQueryGameZoneReq clear() {
        zoneType = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // The field number 2 here has to match tag 16 in mergeFrom, which is 2 << 3 with varint
        // wire type 0.
        if (zoneType != 0) {
            output.writeInt32(2, zoneType);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (zoneType != 0) {
            // Example: zoneType 3 adds 2 bytes (0x10, then 0x03); a negative zoneType adds 11
            // bytes, because it is sign-extended to a 10-byte varint.
            size += CodedOutputByteBufferNano.computeInt32Size(2, zoneType);
        }
        return size;
    }

    public TQueryGameZoneReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int t = input.readTag();
            switch (t) {
                case 0:
                    return this;
                default:
                    if (!WireFormatNano.parseUnknownField(input, t)) {
                        return this;
                    }
                    break;
                case 16:
                    // If tag 16 repeats, the last value wins.
                    zoneType = input.readInt32();
                    break;
            }
        }
    }
}
