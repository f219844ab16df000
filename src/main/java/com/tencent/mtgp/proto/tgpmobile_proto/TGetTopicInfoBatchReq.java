/*
 * Holds a request carrying a list of 64-bit topic ids as repeated field 1, and encodes or decodes
 * it through the nano MessageNano base. writeTo sends one tag per id. mergeFrom accepts the ids
 * either one tag each or packed into a single length-delimited block, and appends them to any ids
 * already held. Both forms can appear in one input and are combined in arrival order.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetTopicInfoBatchReq extends MessageNano {

    public long[] topicIds;

    public TGetTopicInfoBatchReq() {
        clear();
    }

    public TGetTopicInfoBatchReq clear() {
        // Starts with the shared empty long array, so topicIds is never null after clear() and
        // writes nothing.
        topicIds = WireFormatNano.EMPTY_LONG_ARRAY;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Each id gets its own tag 8 followed by its varint, so an id of 0 is still sent as an
        // element.
        if (topicIds != null && topicIds.length > 0) {
            for (int i = 0; i < topicIds.length; i++) {
                output.writeInt64(1, topicIds[i]);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Size is each id's varint length plus one byte of tag per id; e.g. ids {5, 200} give 1 +
        // 2 + 2 = 5 bytes.
        if (topicIds != null && topicIds.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < topicIds.length; i++) {
                long element = topicIds[i];
                dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64SizeNoTag(element);
            }
            size += dataSize;
            size += 1 * topicIds.length;
        }
        return size;
    }

    /**
     * Tag 8 is one unpacked id, tag 10 is a packed block of ids for the same field, and 0 ends
     * input.
     */
    public TGetTopicInfoBatchReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    // Done.
                    return this;
                case 8: {
                    int arrayLength = WireFormatNano
                            .getRepeatedFieldArrayLength(input, 8);
                    // Existing ids are copied to the front; e.g. 2 held and 3 incoming give 5
                    // slots with new ids in 2 to 4.
                    int i = topicIds == null ? 0 : topicIds.length;
                    long[] newArray = new long[i + arrayLength];
                    if (i != 0) {
                        java.lang.System.arraycopy(topicIds, 0, newArray, 0, i);
                    }
                    // Each id except the last is followed by a tag 8 that readTag consumes before
                    // the next value.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readInt64();
                        input.readTag();
                    }
                    // The last id is read without a following readTag so the outer loop handles
                    // the next tag.
                    newArray[i] = input.readInt64();
                    topicIds = newArray;
                    break;
                }
                case 10: {
                    // Packed encoding: count the values first, then rewind and read them.
                    int length = input.pushLimit(input.readRawVarint32());
                    int limit = input.getPosition();
                    int arrayLength = 0;
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt64();
                        arrayLength++;
                    }
                    // After counting, the stream is rewound to the first value so the same bytes
                    // can be stored in the new array.
                    input.rewindToPosition(limit);
                    int i = topicIds == null ? 0 : topicIds.length;
                    long[] newArray = new long[i + arrayLength];
                    if (i != 0) {
                        java.lang.System.arraycopy(topicIds, 0, newArray, 0, i);
                    }
                    // Values in a packed block share one tag, so they are read back to back with
                    // no readTag.
                    for (; i < newArray.length; i++) {
                        newArray[i] = input.readInt64();
                    }
                    topicIds = newArray;
                    // Restores the outer limit saved by pushLimit so parsing continues past the
                    // block.
                    input.popLimit(length);
                    break;
                }
                default: {
                    if (!WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
