/*
 * Wraps a command request as an optional TCmdReqHead (field 1) and an opaque byte body (field 2).
 * Sizing and writing include the head only when it is non-null, and the body only when it is
 * non-empty. mergeFrom creates the head on first sight and then merges into it, so a repeated
 * field 1 merges into the existing head instead of replacing it.
 */
package com.tencent.mtgp.proto.access_logic_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class TCmdReq extends MessageNano {
    public TCmdReqHead head;
    public byte[] body;

    public TCmdReq() {
        reset();
    }

    public TCmdReq reset() {
        this.head = null;
        this.body = WireFormatNano.EMPTY_BYTES;
        this.cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if(this.head != null) {
            // computeMessageSize counts the tag, a length prefix and the head's own serialized
            // size, which it gets from the head itself.
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.head);
        }

        if(!Arrays.equals(this.body, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, this.body);
        }

        return size;
    }

    public TCmdReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch(tag) {
            case 0:
                return this;
            case 10:
                if(this.head == null) {
                    this.head = new TCmdReqHead();
                }

                input.readMessage(this.head);
                break;
            case 18:
                // A repeated field 2 replaces the body, and the last occurrence wins.
                this.body = input.readBytes();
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
            // writeMessage emits the tag, then the head's length, then the bytes from the head's
            // own writeTo.
            output.writeMessage(1, this.head);
        }

        if(!Arrays.equals(this.body, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(2, this.body);
        }

        super.writeTo(output);
    }
}
