/*
 * Holds a request with two 64-bit ids, topicId as field 1 and secondaryId as field 2, encoded as
 * varints through the nano MessageNano base. A zero id is omitted by both writeTo and
 * computeSerializedSize and decodes back to zero after clear().
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetTopicInfoV2Req extends MessageNano {

    public long topicId;

    public long secondaryId;

    public TGetTopicInfoV2Req() {
        clear();
    }

    public TGetTopicInfoV2Req clear() {
        topicId = 0L;
        secondaryId = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Both ids are sent only when non-zero; a negative id is a ten-byte varint.
        if (topicId != 0L) {
            output.writeInt64(1, topicId);
        }
        if (secondaryId != 0L) {
            output.writeInt64(2, secondaryId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (topicId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(
                    1, topicId);
        }
        if (secondaryId != 0L) {
            size += CodedOutputByteBufferNano
                    .computeInt64Size(2, secondaryId);
        }
        return size;
    }

    /**
     * Tags 8 and 16 read the two ids, a repeat overwrites the earlier value, and tag 0 ends input.
     */
    public TGetTopicInfoV2Req mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    // Done.
                    return this;
                case 8: {
                    topicId = input.readInt64();
                    break;
                }
                case 16: {
                    secondaryId = input.readInt64();
                    break;
                }
                // Any other tag is skipped; a false result from parseUnknownField stops parsing
                // and returns this.
                default: {
                    if (!WireFormatNano.parseUnknownField(
                            input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
