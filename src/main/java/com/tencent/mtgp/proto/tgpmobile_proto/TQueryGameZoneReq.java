package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * 游戏zone请求
 */
public final class TQueryGameZoneReq extends MessageNano {
    /**
     * Stored as field 2, and field 1 is not used. zoneType 0 is not written.
     */
    public int zoneType;// zone类型

    public TQueryGameZoneReq() {
        clear();
    }

    public TQueryGameZoneReq clear() {
        zoneType = 0;
        n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output)
            throws CodedOutputByteBufferNano.OutOfSpaceException {
        // The field number 2 here has to match tag 16 in readFrom, which is 2 << 3 with varint
        // wire type 0.
        if (zoneType != 0) {
            output.a(2, zoneType);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        if (zoneType != 0) {
            size += CodedOutputByteBufferNano.c(2, zoneType);
        }
        return size;
    }

    public TQueryGameZoneReq readFrom(CodedInputByteBufferNano input) {
        while (true) {
            int t = input.a();
            switch (t) {
                case 0:
                    return this;
                default:
                    if (!WireFormatNano.a(input, t)) {
                        return this;
                    }
                    break;
                // Tag 16 is field 2 as a varint.
                case 16:
                    zoneType = input.f();
                    break;
            }
        }
    }

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return readFrom(input);
    }
}
