package com.tencent.mtgp.proto.access_logic_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Command request head. cmdId is always serialized, even when it is 0. seq is omitted when it is
 * 0.
 */
public final class TCmdReqHead extends MessageNano {
    public int cmdId;
    public long seq;

    public TCmdReqHead() {
        reset();
    }

    public TCmdReqHead reset() {
        this.cmdId = 0;
        this.seq = 0L;
        this.n = -1;
        return this;
    }

    @Override
    protected int b() {
        int size = super.b();
        // There is no zero check here, unlike seq. b() and a(output) must both keep cmdId
        // unconditional, or the size and the written bytes will differ.
        size += CodedOutputByteBufferNano.c(1, this.cmdId);
        if(this.seq != 0L) {
            size += CodedOutputByteBufferNano.d(2, this.seq);
        }

        return size;
    }

    public TCmdReqHead mergeFields(CodedInputByteBufferNano input) {
        while(true) {
            int tag = input.a();
            switch(tag) {
            case 0:
                return this;
            // Tag 8 is field 1, varint. Tag 16 is field 2, varint.
            case 8:
                this.cmdId = input.f();
                break;
            case 16:
                this.seq = input.e();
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
        output.a(1, this.cmdId);
        if(this.seq != 0L) {
            output.b(2, this.seq);
        }

        super.a(output);
    }

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return this.mergeFields(input);
    }
}
