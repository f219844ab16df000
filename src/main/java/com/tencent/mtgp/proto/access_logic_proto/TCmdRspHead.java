package com.tencent.mtgp.proto.access_logic_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.util.Arrays;

/**
 * Response head. retCode and errCode are always written, even at 0. errMsg is written only when
 * non-empty, and serverTime only when non-zero.
 */
public final class TCmdRspHead extends MessageNano {
    public int retCode;
    public int errCode;
    public byte[] errMsg;
    public long serverTime;

    public TCmdRspHead() {
        this.reset();
    }

    public TCmdRspHead reset() {
        this.retCode = 0;
        this.errCode = 0;
        this.errMsg = WireFormatNano.h;
        this.serverTime = 0L;
        this.n = -1;
        return this;
    }

    @Override
    protected int b() {
        int size = super.b();
        // These two have no default check, so a zero code still goes on the wire. The write in
        // a(output) mirrors this; keep them matched.
        size += CodedOutputByteBufferNano.c(1, this.retCode);
        size += CodedOutputByteBufferNano.c(2, this.errCode);
        if(!Arrays.equals(this.errMsg, WireFormatNano.h)) {
            size += CodedOutputByteBufferNano.b(3, this.errMsg);
        }

        if(this.serverTime != 0L) {
            size += CodedOutputByteBufferNano.d(4, this.serverTime);
        }

        return size;
    }

    /**
     * Tags: 8 is field 1, 16 is field 2, 32 is field 4, all varint. 26 = 3 << 3 | 2 is field 3,
     * length-delimited bytes.
     */
    public TCmdRspHead mergeFields(CodedInputByteBufferNano input) {
        while(true) {
            int tag = input.a();
            switch(tag) {
            case 0:
                return this;
            case 8:
                this.retCode = input.f();
                break;
            case 16:
                this.errCode = input.f();
                break;
            case 26:
                this.errMsg = input.i();
                break;
            case 32:
                this.serverTime = input.e();
                break;
            default:
                if(!WireFormatNano.a(input, tag)) {
                    return this;
                }
            }
        }
    }

    @Override
    public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        output.a(1, this.retCode);
        output.a(2, this.errCode);
        if(!Arrays.equals(this.errMsg, WireFormatNano.h)) {
            output.a(3, this.errMsg);
        }

        if(this.serverTime != 0L) {
            output.b(4, this.serverTime);
        }

        super.a(output);
    }

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return this.mergeFields(input);
    }
}
