/*
 * Response with a boolean flag in field 1 and an optional ForbidInfo sub-message in field 2. The
 * flag is only written when true and info only when non-null, so on read a missing flag means
 * false and a missing info leaves the field null.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TCheckForbidRsp extends MessageNano {
    public boolean forbidden;
    public ForbidInfo info;

    public TCheckForbidRsp() {
        clear();
    }

    public TCheckForbidRsp clear() {
        forbidden = false;
        // null stands for absent: writeTo and computeSerializedSize emit field 2 only when info is
        // set.
        info = null;
        cachedSize = -1;
        return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.forbidden != false) {
            output.writeBool(1, this.forbidden);
        }
        if (this.info != null) {
            output.writeMessage(2, this.info);
        }
        super.writeTo(output);
    }
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.forbidden != false) {
            // A true flag costs two bytes: tag 8 plus the varint 1.
            size += CodedOutputByteBufferNano.computeBoolSize(1, this.forbidden);
        }
        if (this.info != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.info);
        }
        return size;
    }

    public TCheckForbidRsp mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.forbidden = input.readBool();
                    break;
                case 18:
                    // Reuses an existing info, so readMessage merges a second field-2 entry into
                    // the first instead of replacing it.
                    if (this.info == null) {
                        this.info = new ForbidInfo();
                    }
                    input.readMessage(this.info);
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
