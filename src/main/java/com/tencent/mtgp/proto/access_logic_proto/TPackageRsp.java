package com.tencent.mtgp.proto.access_logic_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Outer response: the package head at field 1 and the command at field 2. Both are optional on the
 * wire and null after reset().
 */
public final class TPackageRsp extends MessageNano {
    public TPkgRspHead head;
    public TCmdRsp cmd;

    public TPackageRsp() {
        reset();
    }

    public TPackageRsp reset() {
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

    public TPackageRsp mergeFields(CodedInputByteBufferNano input) {
        while(true) {
            int tag = input.a();
            switch(tag) {
            case 0:
                return this;
            // As in the request, a head or command that already exists is merged into instead of
            // being replaced.
            case 10:
                if(this.head == null) {
                    this.head = new TPkgRspHead();
                }

                input.a(this.head);
                break;
            case 18:
                if(this.cmd == null) {
                    this.cmd = new TCmdRsp();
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
