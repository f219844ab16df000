package com.tencent.mtgp.proto.access_logic_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.util.Arrays;

/**
 * Response counterpart of TCmdReq, with the same layout: the head at field 1 and the raw body at
 * field 2. A null head is left out when writing.
 */
public final class TCmdRsp extends MessageNano {
    public TCmdRspHead head;
    public byte[] body;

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

    public TCmdRsp() {
        reset();
    }

    public TCmdRsp reset() {
        this.head = null;
        this.body = WireFormatNano.h;
        this.n = -1;
        return this;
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

    public TCmdRsp mergeFields(CodedInputByteBufferNano input) {
        while(true) {
            int tag = input.a();
            switch(tag) {
            case 0:
                return this;
            // Tag 10 (field 1) parses into the existing head if one is present. A second head
            // field therefore overlays the first instead of replacing it.
            case 10:
                if(this.head == null) {
                    this.head = new TCmdRspHead();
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
    public MessageNano b(CodedInputByteBufferNano input) {
        return this.mergeFields(input);
    }
}
