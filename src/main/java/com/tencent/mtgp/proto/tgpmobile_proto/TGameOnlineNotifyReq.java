/*
 * Carries a user id and a state number and converts them to and from the protobuf wire format.
 * Both fields are left out when zero, and mergeFrom reads tags until the input ends, skipping
 * unknown ones.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TGameOnlineNotifyReq extends MessageNano {
    public int state;
    public long userId;

    public TGameOnlineNotifyReq() {
        clear();
    }

    public TGameOnlineNotifyReq clear() {
        this.userId = 0;
        this.state = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A userId of 0 is never written, so it reads back as 0, the same as an absent field.
        if (this.userId != 0) {
            output.writeInt64(1, this.userId);
        }
        // The state is written without any range check, and mergeFrom also accepts any int for it.
        if (this.state != 0) {
            output.writeInt32(2, this.state);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.userId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.userId);
        }
        // The size must match the bytes writeTo produces for the same field values, or an
        // enclosing message's length prefix would be off.
        if (this.state != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(2, this.state);
        }
        return size;
    }

    public TGameOnlineNotifyReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.userId = input.readInt64();
                    break;
                // 16 is field 2 as a varint; any int32, including a negative one, is stored
                // unchanged.
                case 16:
                    this.state = input.readInt32();
                    break;
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }
}
