/*
 * Serializes and parses a game-list response with the protobuf nano runtime. It holds two repeated
 * nested messages (fields 1 and 2), an int32 count (field 3) and two repeated int64 lists (fields
 * 4 and 5). computeSerializedSize and writeTo walk the fields in the same order and make the same
 * skip decisions, so the size computed first matches the bytes written afterwards. mergeFrom reads
 * tags until the input ends and appends repeated values to whatever the arrays already hold, so
 * merging twice concatenates the lists. Call clear to reset an instance before reusing it.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetGameListRsp extends MessageNano {
    /**
     * Repeated field 1; null elements are left out of both writing and sizing.
     */
    public TGameSimpleInfo[] gameInfos;
    public TPlatformInfo[] platformInfos;
    public int total;
    /**
     * Repeated int64 field 4 is written with one tag per value, but mergeFrom accepts it in both
     * unpacked and packed form; reserveIds below follows the same scheme as field 5.
     */
    public long[] gameIds;
    public long[] reserveIds;

    public TGetGameListRsp() {
        clear();
    }

    /**
     * Puts every field back to its empty value and returns this so calls can be chained; the
     * constructor relies on it for the initial state.
     */
    public TGetGameListRsp clear() {
        this.gameInfos = TGameSimpleInfo.getEmptyArrayCache();
        this.platformInfos = TPlatformInfo.getEmptyArray();
        this.total = 0;
        this.gameIds = WireFormatNano.EMPTY_LONG_ARRAY;
        this.reserveIds = WireFormatNano.EMPTY_LONG_ARRAY;
        // A cachedSize of -1 marks the stored size as stale, so the next size query recomputes it
        // instead of reusing a value from before the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A null or empty array emits nothing; each non-null element is written as its own
        // length-delimited entry under field 1.
        if (this.gameInfos != null && this.gameInfos.length > 0) {
            for (int i = 0; i < this.gameInfos.length; ++i) {
                TGameSimpleInfo element = this.gameInfos[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }

            }
        }

        if (this.platformInfos != null && this.platformInfos.length > 0) {
            for (int i = 0; i < this.platformInfos.length; ++i) {
                TPlatformInfo element = this.platformInfos[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }

            }
        }

        // Written even when zero, so a decoder always sees field 3; computeSerializedSize counts
        // it unconditionally to match.
        output.writeInt32(3, this.total);
        if (this.gameIds != null && this.gameIds.length > 0) {
            for (int i = 0; i < this.gameIds.length; ++i) {
                // Unpacked form: each value carries its own tag, which is why the size pass adds
                // one tag byte per element.
                output.writeInt64(4, this.gameIds[i]);
            }
        }

        if (this.reserveIds != null && this.reserveIds.length > 0) {
            for (int i = 0; i < this.reserveIds.length; ++i) {
                output.writeInt64(5, this.reserveIds[i]);
            }
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the base class's size and adds each field in the order writeTo emits it.
        int size = super.computeSerializedSize();
        int dataSize;

        if (this.gameInfos != null && this.gameInfos.length > 0) {
            for (int i = 0; i < this.gameInfos.length; ++i) {
                TGameSimpleInfo element = this.gameInfos[i];
                if (element != null) {
                    // Covers the tag, the length prefix and the nested message's own size.
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }

        if (this.platformInfos != null && this.platformInfos.length > 0) {
            for (int i = 0; i < this.platformInfos.length; ++i) {
                TPlatformInfo element = this.platformInfos[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }

        size += CodedOutputByteBufferNano.computeInt32Size(3, this.total);
        if (this.gameIds != null && this.gameIds.length > 0) {
            dataSize = 0;
            for (int i = 0; i < this.gameIds.length; ++i) {
                dataSize += CodedOutputByteBufferNano
                        .computeInt64SizeNoTag(this.gameIds[i]);
            }

            size += dataSize;
            // Field numbers 4 and 5 with the varint wire type give tags 32 and 40, each one byte,
            // so one byte per element is added; for gameIds {1, 300} dataSize is 1 + 2 = 3 and the
            // field adds 3 + 2 = 5 bytes.
            size += 1 * this.gameIds.length;
        }

        if (this.reserveIds != null && this.reserveIds.length > 0) {
            dataSize = 0;
            for (int i = 0; i < this.reserveIds.length; ++i) {
                dataSize += CodedOutputByteBufferNano
                        .computeInt64SizeNoTag(this.reserveIds[i]);
            }

            size += dataSize;
            size += 1 * this.reserveIds.length;
        }

        return size;
    }

    @Override
    public TGetGameListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        readLoop: while (true) {
            int tag = input.readTag();
            int i;
            int arrayLength;
            int limit;
            switch (tag) {
                case 0:
                    break readLoop;
                case 10:
                    // getRepeatedFieldArrayLength looks ahead and counts how many consecutive
                    // entries carry tag 10, including the one just read, then returns the input to
                    // where it was.
                    arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    i = this.gameInfos == null ? 0 : this.gameInfos.length;

                    // The new array holds the existing elements followed by the run just counted;
                    // with 2 existing and 3 incoming, its length is 5.
                    TGameSimpleInfo[] newArray = new TGameSimpleInfo[i + arrayLength];

                    if (i != 0) {
                        System.arraycopy(this.gameInfos, 0, newArray, 0, i);
                    }

                    // Reads every entry in the run except the last, consuming the next repeated
                    // tag after each; in the 2 + 3 example this fills indexes 2 and 3.
                    do {
                        if (i >= newArray.length - 1) {
                            break;
                        }
                        newArray[i] = new TGameSimpleInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        ++i;
                    } while (true);

                    // The final entry is read without consuming a following tag, so the outer
                    // readTag sees the next field; in the example it lands at index 4.
                    newArray[i] = new TGameSimpleInfo();
                    input.readMessage(newArray[i]);
                    this.gameInfos = newArray;
                    break;
                case 18:
                    // Same count-then-read scheme as tag 10, applied to the platform entries of
                    // field 2.
                    arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    i = this.platformInfos == null ? 0 : this.platformInfos.length;

                    TPlatformInfo[] newPlatformInfos = new TPlatformInfo[i + arrayLength];

                    if (i != 0) {
                        System.arraycopy(this.platformInfos, 0, newPlatformInfos, 0, i);
                    }

                    do {
                        if (i >= newPlatformInfos.length - 1) {
                            break;
                        }
                        newPlatformInfos[i] = new TPlatformInfo();
                        input.readMessage(newPlatformInfos[i]);
                        input.readTag();
                        ++i;
                    } while (true);

                    newPlatformInfos[i] = new TPlatformInfo();
                    input.readMessage(newPlatformInfos[i]);
                    this.platformInfos = newPlatformInfos;
                    break;

                case 24:
                    this.total = input.readInt32();
                    break;
                case 32:
                    // Tag 32 is the unpacked form of field 4: one varint per tagged entry,
                    // appended with the same pattern as the message arrays.
                    arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 32);
                    i = this.gameIds == null ? 0 : this.gameIds.length;

                    long[] gameIdsArray = new long[i + arrayLength];

                    if (i != 0) {
                        System.arraycopy(this.gameIds, 0, gameIdsArray, 0, i);
                    }

                    do {
                        if (i >= gameIdsArray.length - 1) {
                            break;
                        }
                        gameIdsArray[i] = input.readInt64();
                        input.readTag();
                        ++i;
                    } while (true);

                    gameIdsArray[i] = input.readInt64();
                    this.gameIds = gameIdsArray;
                    break;

                case 34:
                    // packed encoding: count the values first, then rewind and read them
                    limit = input.pushLimit(input.readRawVarint32());
                    int pos = input.getPosition();
                    arrayLength = 0;

                    do {
                        if (input.getBytesUntilLimit() <= 0) {
                            break;
                        }
                        input.readInt64();
                        // Each readInt64 consumes one varint whatever its width, so this counts
                        // values, not bytes; a zero-length payload gives 0 and leaves the contents
                        // unchanged.
                        ++arrayLength;
                    } while (true);

                    input.rewindToPosition(pos);
                    i = this.gameIds == null ? 0 : this.gameIds.length;
                    long[] gameIdsArray2 = new long[i + arrayLength];

                    if (i != 0) {
                        System.arraycopy(this.gameIds, 0, gameIdsArray2, 0, i);
                    }

                    do {
                        // Unlike the unpacked loops, this bound has no minus one, because no tag
                        // separates packed values and all of them are read here.
                        if (i >= gameIdsArray2.length) {
                            break;
                        }
                        gameIdsArray2[i] = input.readInt64();
                        ++i;
                    } while (true);

                    this.gameIds = gameIdsArray2;
                    // Restores the enclosing limit so the outer loop can read past the packed
                    // payload.
                    input.popLimit(limit);
                    break;

                case 40:
                    // Field 5 unpacked (tag 40), handled exactly like tag 32.
                    arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 40);
                    i = this.reserveIds == null ? 0 : this.reserveIds.length;

                    long[] reserveIdsArray = new long[i + arrayLength];

                    if (i != 0) {
                        System.arraycopy(this.reserveIds, 0, reserveIdsArray, 0, i);
                    }

                    do {
                        if (i >= reserveIdsArray.length - 1) {
                            break;
                        }
                        reserveIdsArray[i] = input.readInt64();
                        input.readTag();
                        ++i;
                    } while (true);

                    reserveIdsArray[i] = input.readInt64();
                    this.reserveIds = reserveIdsArray;
                    break;

                case 42:
                    // packed encoding: count the values first, then rewind and read them
                    limit = input.pushLimit(input.readRawVarint32());
                    int pos2 = input.getPosition();
                    arrayLength = 0;

                    do {
                        if (input.getBytesUntilLimit() <= 0) {
                            break;
                        }
                        input.readInt64();
                        ++arrayLength;
                    } while (true);

                    input.rewindToPosition(pos2);
                    i = this.reserveIds == null ? 0 : this.reserveIds.length;

                    long[] reserveIdsArray2 = new long[i + arrayLength];

                    if (i != 0) {
                        System.arraycopy(this.reserveIds, 0, reserveIdsArray2, 0, i);
                    }

                    do {
                        if (i >= reserveIdsArray2.length) {
                            break;
                        }
                        reserveIdsArray2[i] = input.readInt64();
                        ++i;
                    } while (true);

                    this.reserveIds = reserveIdsArray2;
                    input.popLimit(limit);
                    break;

                default:
                    // Any other tag is skipped rather than stored, so unknown fields do not
                    // survive re-serialization; a false return, which the runtime gives for an
                    // end-group tag, stops the loop.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break readLoop;
                    }
                    break;
            }

        }

        return this;
    }
}
