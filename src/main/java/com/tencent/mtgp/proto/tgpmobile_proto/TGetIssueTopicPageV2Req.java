/*
 * Request for one page of a topic, made up of int64 topicId, offset and limit (fields 1 to 3) and
 * two boolean flags, withReply and withTop (fields 4 and 5), in protobuf nano wire format. Each
 * field is written only when it differs from its default of 0 or false, and computeSerializedSize
 * applies the same tests, so a cleared request serializes to nothing. mergeFrom overwrites a field
 * whenever its tag appears.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetIssueTopicPageV2Req extends MessageNano {

    public long topicId;
    public long offset;
    public long limit;
    public boolean withReply;
    public boolean withTop;

    public TGetIssueTopicPageV2Req() {
        clear();
    }

    public TGetIssueTopicPageV2Req clear() {
        topicId = 0L;
        offset = 0L;
        limit = 0L;
        withReply = false;
        withTop = false;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // int64 values use plain varints. For example, offset 20 takes one byte plus a one-byte
        // tag, 2 bytes in all, while a negative value takes 10 bytes plus the tag.
        if (topicId != 0) {
            output.writeInt64(1, topicId);
        }
        if (offset != 0) {
            output.writeInt64(2, offset);
        }
        if (limit != 0) {
            output.writeInt64(3, limit);
        }
        // A false flag is omitted, and a true one costs 2 bytes: the tag plus a single byte
        // holding 1.
        if (withReply) {
            output.writeBool(4, withReply);
        }
        if (withTop) {
            output.writeBool(5, withTop);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each condition here must match the one in writeTo, or the cached size will disagree with
        // the bytes actually written.
        if (topicId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, topicId);
        }
        if (offset != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, offset);
        }
        if (limit != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, limit);
        }
        if (withReply) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, withReply);
        }
        if (withTop) {
            size += CodedOutputByteBufferNano.computeBoolSize(5, withTop);
        }
        return size;
    }

    @Override
    public TGetIssueTopicPageV2Req mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        while ((tag = input.readTag()) != 0) {
            switch (tag) {
                // Tags 8, 16 and 24 are fields 1 to 3 as varints; for example, 3 << 3 | 0 = 24.
                case 8:

                    topicId = input.readInt64();
                    break;

                case 16:

                    offset = input.readInt64();
                    break;

                case 24:

                    limit = input.readInt64();
                    break;

                case 32:

                    withReply = input.readBool();
                    break;

                // Tags 32 and 40 are fields 4 and 5 as varints (4 << 3 = 32, 5 << 3 = 40).
                // readBool treats any nonzero varint as true.
                case 40:

                    withTop = input.readBool();
                    break;

                default:
                    // Unknown tags are skipped without being stored.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    // a field that cannot be skipped ends parsing
                case 0:
                    return this;
            }
        }
        return this;
    }

}
