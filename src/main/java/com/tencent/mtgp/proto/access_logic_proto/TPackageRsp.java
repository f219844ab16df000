/*
 * Top-level response envelope that pairs a TPkgRspHead (field 1) with a TCmdRsp (field 2). Each
 * part is sized and written as a length-delimited message only when it is non-null. mergeFrom
 * builds each part on first sight and merges later occurrences into it.
 */
package com.tencent.mtgp.proto.access_logic_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TPackageRsp extends MessageNano {
    public TPkgRspHead head;
    public TCmdRsp cmd;

    public TPackageRsp() {
        reset();
    }

    public TPackageRsp reset() {
        // Only the references are cleared. Nested objects taken from this instance earlier keep
        // their contents.
        this.head = null;
        this.cmd = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if(this.head != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.head);
        }

        if(this.cmd != null) {
            // Example: a TCmdRsp with a null head and an empty body has size 0, so this adds 2
            // bytes (tag plus a zero length).
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.cmd);
        }

        return size;
    }

    public TPackageRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch(tag) {
            case 0:
                return this;
            case 10:
                if(this.head == null) {
                    // A reused instance that is not reset keeps earlier head and cmd sub-fields
                    // that are missing from the new input.
                    this.head = new TPkgRspHead();
                }

                input.readMessage(this.head);
                break;
            case 18:
                if(this.cmd == null) {
                    this.cmd = new TCmdRsp();
                }

                input.readMessage(this.cmd);
                break;
            default:
                if(!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if(this.head != null) {
            output.writeMessage(1, this.head);
        }

        if(this.cmd != null) {
            output.writeMessage(2, this.cmd);
        }

        super.writeTo(output);
    }
}
