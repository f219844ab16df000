package com.tencent.mtgp.proto.access_logic_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.util.Arrays;

/**
 * Request command: a nested head (field 1) and an opaque body (field 2). The head is written only
 * when it is non-null.
 */
public final class TCmdReq extends MessageNano {
    public TCmdReqHead head;
    public byte[] body;

    public TCmdReq() {
        reset();
    }

    public TCmdReq reset() {
        this.head = null;
        this.body = WireFormatNano.h;
        this.n = -1;
        return this;
    }

    @Override
    protected int b() {
        int size = super.b();
        if(this.head != null) {
            size += CodedOutputByteBufferNano.c(1, this.head);
        }

        if(!Arrays.equals(this.body, WireFormatNano.h)) {
            size += CodedOutputByteBufferNano.b(2, this.body);
        }

        return size;
    }

    public TCmdReq mergeFields(CodedInputByteBufferNano input) {
        while(true) {
            int tag = input.a();
            switch(tag) {
            case 0:
                return this;
            // Tag 10 is field 1, length-delimited. An existing head is reused rather than
            // replaced, so a repeated field 1 merges into the same object.
            case 10:
                if(this.head == null) {
                    this.head = new TCmdReqHead();
                }

                input.a(this.head);
                break;
            case 18:
                this.body = input.i();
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
        if(this.head != null) {
            output.a(1, this.head);
        }

        if(!Arrays.equals(this.body, WireFormatNano.h)) {
            output.a(2, this.body);
        }

        super.a(output);
    }

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return this.mergeFields(input);
    }
}
