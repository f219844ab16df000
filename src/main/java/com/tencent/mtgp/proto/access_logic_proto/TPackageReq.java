package com.tencent.mtgp.proto.access_logic_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Outer request: the package head at field 1 and the command at field 2. Each is written only when
 * non-null, and each is null after reset().
 */
public final class TPackageReq extends MessageNano {
    public TPkgReqHead head;
    public TCmdReq cmd;

    public TPackageReq() {
        reset();
    }

    public TPackageReq reset() {
        this.head = null;
        this.cmd = null;
        this.n = -1;
        return this;
    }

    @Override
    protected int b() {
        int size = super.b();
        if(this.head != null) {
            size += CodedOutputByteBufferNano.c(1, this.head);
        }

        if(this.cmd != null) {
            size += CodedOutputByteBufferNano.c(2, this.cmd);
        }

        return size;
    }

    public TPackageReq mergeFields(CodedInputByteBufferNano input) {
        while(true) {
            int tag = input.a();
            switch(tag) {
            case 0:
                return this;
            // When parsing, nested messages are created on first sight and then merged into.
            // Calling mergeFields on a reused instance without reset() keeps the old sub-fields
            // that are absent from the input.
            case 10:
                if(this.head == null) {
                    this.head = new TPkgReqHead();
                }

                input.a(this.head);
                break;
            case 18:
                if(this.cmd == null) {
                    this.cmd = new TCmdReq();
                }

                input.a(this.cmd);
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

        if(this.cmd != null) {
            output.a(2, this.cmd);
        }

        super.a(output);
    }

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return this.mergeFields(input);
    }
}
