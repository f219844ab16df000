/*
 * Top-level request envelope that pairs a TPkgReqHead (field 1) with a TCmdReq (field 2). Size and
 * write include each part only when it is non-null, and nest it as a length-delimited message
 * whose inner bytes follow that class's own rules. Parsing reverses the nesting: each part is
 * handed to readMessage, which runs that part's mergeFrom over its length-limited bytes.
 */
package com.tencent.mtgp.proto.access_logic_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TPackageReq extends MessageNano {
    public TPkgReqHead head;
    public TCmdReq cmd;

    public TPackageReq() {
        reset();
    }

    public TPackageReq reset() {
        // reset() drops both references without resetting the nested objects, so any other holder
        // of the old head or cmd still sees their values.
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
            // A non-null cmd with a null head and an empty body still costs 2 bytes: one tag byte
            // and a zero length prefix.
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.cmd);
        }

        return size;
    }

    public TPackageReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch(tag) {
            case 0:
                return this;
            // When parsing, nested messages are created on first sight and then merged into.
            // Calling mergeFrom on a reused instance without reset() keeps the old sub-fields
            // that are absent from the input.
            case 10:
                if(this.head == null) {
                    this.head = new TPkgReqHead();
                }

                input.readMessage(this.head);
                break;
            case 18:
                if(this.cmd == null) {
                    this.cmd = new TCmdReq();
                }

                input.readMessage(this.cmd);
                break;
            default:
                // Unknown top-level fields are skipped and not kept. A false return ends parsing
                // with whatever was read.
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
            // Written after the head, matching the order in which computeSerializedSize() counted
            // them.
            output.writeMessage(2, this.cmd);
        }

        super.writeTo(output);
    }
}
