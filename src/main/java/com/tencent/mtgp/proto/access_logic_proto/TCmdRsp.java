/*
 * Wraps a command response as an optional TCmdRspHead (field 1) and an opaque byte body (field 2).
 * Its encoding and parsing match the request wrapper field for field. computeSerializedSize is
 * declared before the constructor here, but declaration order has no effect on the bytes produced.
 */
package com.tencent.mtgp.proto.access_logic_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class TCmdRsp extends MessageNano {
    public TCmdRspHead head;
    public byte[] body;

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if(this.head != null) {
            // Counts the tag, the length prefix and the head's full size. That size depends on
            // TCmdRspHead, which always emits its two codes.
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.head);
        }

        if(!Arrays.equals(this.body, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, this.body);
        }

        return size;
    }

    public TCmdRsp() {
        reset();
    }

    public TCmdRsp reset() {
        this.head = null;
        this.body = WireFormatNano.EMPTY_BYTES;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if(this.head != null) {
            output.writeMessage(1, this.head);
        }

        if(!Arrays.equals(this.body, WireFormatNano.EMPTY_BYTES)) {
            // An empty body is skipped, so a response with a null head and no body serializes to
            // zero bytes.
            output.writeBytes(2, this.body);
        }

        super.writeTo(output);
    }

    public TCmdRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch(tag) {
            case 0:
                return this;
            case 10:
                // The head is created only when field 1 first appears. Later occurrences merge
                // into that same object.
                if(this.head == null) {
                    this.head = new TCmdRspHead();
                }

                input.readMessage(this.head);
                break;
            case 18:
                // A repeated field 2 replaces the body, and the last one read wins.
                this.body = input.readBytes();
                break;
            default:
                if(!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
