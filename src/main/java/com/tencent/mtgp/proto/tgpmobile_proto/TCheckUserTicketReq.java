/*
 * Request pairing a ticket string in field 1 with a 64-bit user id in field 2. The ticket is
 * written whether or not it is empty, while the id is left out when zero; computeSerializedSize
 * follows the same rules.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TCheckUserTicketReq extends MessageNano {
    public String ticket;
    public long userId;

    public TCheckUserTicketReq() {
        clear();
    }

    public TCheckUserTicketReq clear() {
        // Starts as empty so the unconditional encode of field 1 always has a string to write.
        ticket = "";
        userId = 0L;
        cachedSize = -1;
        return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // An empty ticket still costs two bytes, the tag 10 and a zero length.
        output.writeString(1, this.ticket);
        if (this.userId != 0L) {
            output.writeInt64(2, this.userId);
        }
        super.writeTo(output);
    }
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeStringSize(1, this.ticket);
        if (this.userId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.userId);
        }
        return size;
    }

    public TCheckUserTicketReq mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.ticket = input.readString();
                    break;
                case 16:
                    // Tag 16 is field 2 as a varint; a later entry overwrites an earlier one.
                    this.userId = input.readInt64();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
