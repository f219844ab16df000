/*
 * Holds two repeated 64-bit lists, configIds as field 1 and gameIdList as field 2, and encodes or
 * decodes them through the nano MessageNano base. Both lists are written one tag per element. On
 * decode, configIds is accepted either that way or packed in a single length-delimited block.
 * Every incoming value is appended to the array already held, so merging into a used instance
 * extends the lists rather than replacing them.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetTopicConfigRsp extends MessageNano {

    public long[] configIds;
    public long[] gameIdList;

    public TGetTopicConfigRsp() {
        clear();
    }

    public TGetTopicConfigRsp clear() {
        // Both lists start as the library's shared empty long array, so neither is null after
        // clear().
        configIds = WireFormatNano.EMPTY_LONG_ARRAY;
        this.gameIdList = WireFormatNano.EMPTY_LONG_ARRAY;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Each id is written with its own field 1 tag rather than as one packed block.
        if (configIds != null && configIds.length > 0) {
            for (int i = 0; i < configIds.length; i++) {
                output.writeInt64(1, configIds[i]);
            }
        }
        // Only null is checked, but an empty array writes nothing because the loop does not run.
        if (this.gameIdList != null) {
            for (int gameIdListIndex = 0; gameIdListIndex < this.gameIdList.length; gameIdListIndex++) {
                output.writeInt64(2, this.gameIdList[gameIdListIndex]);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Data size is the varint length of every value plus one tag byte per value, since tag 8
        // fits in one byte; e.g. {1, 300} gives 1 + 2 data bytes plus 2 tag bytes, 5 in all.
        if (configIds != null && configIds.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < configIds.length; i++) {
                long element = configIds[i];
                dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64SizeNoTag(element);
            }
            size += dataSize;
            size += 1 * configIds.length;
        }
        if (this.gameIdList != null && this.gameIdList.length > 0) {
            for (int gameIdListIndex = 0; gameIdListIndex < this.gameIdList.length; gameIdListIndex++) {
                // computeInt64Size includes the one-byte tag for field 2, so no separate tag count
                // is added here.
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.gameIdList[gameIdListIndex]);
            }
        }
        return size;
    }

    public TGetTopicConfigRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 16: {
                    // Counts the consecutive tag 16 entries starting here without consuming them
                    // so the array grows once.
                    int gameIdListCount = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                    int gameIdListOld = this.gameIdList == null ? 0 : this.gameIdList.length;
                    long[] gameIdListArray = new long[gameIdListOld + gameIdListCount];
                    if (gameIdListOld != 0) {
                        System.arraycopy(this.gameIdList, 0, gameIdListArray, 0, gameIdListOld);
                    }
                    // Old values stay in front; each new value except the last is followed by a
                    // tag 16 that readTag consumes.
                    for (int gameIdListIndex = gameIdListOld; gameIdListIndex < gameIdListArray.length - 1; gameIdListIndex++) {
                        gameIdListArray[gameIdListIndex] = input.readInt64();
                        input.readTag();
                    }
                    // The last value is read without a following readTag, leaving the next tag for
                    // the outer loop.
                    gameIdListArray[gameIdListArray.length - 1] = input.readInt64();
                    this.gameIdList = gameIdListArray;
                    break;
                }
                case 0:
                    // Done.
                    return this;
                // Unpacked configIds: each value carries its own tag 8, handled the same way as
                // gameIdList above.
                case 8: {
                    int arrayLength = WireFormatNano
                            .getRepeatedFieldArrayLength(input, 8);
                    int i = configIds == null ? 0 : configIds.length;
                    long[] newArray = new long[i + arrayLength];
                    if (i != 0) {
                        java.lang.System.arraycopy(configIds, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readInt64();
                        input.readTag();
                    }
                    newArray[i] = input.readInt64();
                    configIds = newArray;
                    break;
                }
                case 10: {
                    // Packed encoding: count the values first, then rewind and read them.
                    int length = input.pushLimit(input.readRawVarint32());
                    // The start of the payload is saved so the counting pass can be rewound and
                    // the values read again.
                    int limit = input.getPosition();
                    int arrayLength = 0;
                    // Example: a 3-byte payload holding 1 and 300 yields two varints, so
                    // arrayLength becomes 2.
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt64();
                        arrayLength++;
                    }
                    input.rewindToPosition(limit);
                    int i = configIds == null ? 0 : configIds.length;
                    long[] newArray = new long[i + arrayLength];
                    if (i != 0) {
                        java.lang.System.arraycopy(configIds, 0, newArray, 0, i);
                    }
                    // Packed values share one tag, so no readTag is needed between them; they are
                    // appended after any configIds already held, including ones from tag 8.
                    for (; i < newArray.length; i++) {
                        newArray[i] = input.readInt64();
                    }
                    configIds = newArray;
                    input.popLimit(length);
                    break;
                }
                // Any other tag is skipped; a false result from parseUnknownField returns the
                // message as read so far.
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
