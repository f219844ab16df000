/*
 * Carries one 64-bit id in field 1. clear() sets it to 0 and writeTo leaves 0 out. mergeFrom reads
 * the id back from tag 8 (field 1, varint) and skips unknown fields until tag 0.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetForumHotReplyListReq extends MessageNano {
    public long forumId;

    public TGetForumHotReplyListReq() {
        clear();
    }

    public TGetForumHotReplyListReq clear() {
        forumId = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Zero is left out when writing. The check in computeSerializedSize() must stay in step with this one.
        if (forumId != 0L) {
            output.writeInt64(1, forumId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: forumId 300 adds one tag byte and a two-byte varint, 3 bytes in all; 0 adds
        // nothing.
        if (forumId != 0L) {
            size += CodedOutputByteBufferNano
                    .computeInt64Size(1, forumId);
        }
        return size;
    }

    public TGetForumHotReplyListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // A repeated tag 8 overwrites forumId, so the last value read wins.
                    forumId = input.readInt64();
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
