/*
 * Holds the reply to a batch system-message send: two lists of 64-bit UIDs in fields 1 and 2,
 * encoded and decoded with the nano runtime. The constructor runs clear(), which sets both lists
 * to the shared empty long array, so a fresh instance never holds null. writeTo emits each UID
 * with its own tag. mergeFrom accepts both the one-per-tag form and the packed form for each list
 * and appends parsed values to what the arrays already hold. computeSerializedSize must match
 * writeTo exactly.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * sendsysmsg
 */
public final class TSendSystemMsgBatchRsp extends MessageNano {

    /**
     * 推送成功的UID
     */
    public long[] successUids;

    /**
     * 推送失败的UID
     */
    public long[] failedUids;

    public TSendSystemMsgBatchRsp() {
        clear();
    }

    /**
     * Reassigns both arrays rather than emptying them, and resets cachedSize to -1 so a later size
     * lookup recomputes it.
     */
    public TSendSystemMsgBatchRsp clear() {
        successUids = WireFormatNano.EMPTY_LONG_ARRAY;
        failedUids = WireFormatNano.EMPTY_LONG_ARRAY;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A null or empty list writes nothing; otherwise tag 8 precedes each UID.
        if (this.successUids != null && this.successUids.length > 0) {
            for (int i = 0; i < this.successUids.length; i++) {
                output.writeInt64(1, this.successUids[i]);
            }
        }
        if (this.failedUids != null && this.failedUids.length > 0) {
            for (int i = 0; i < this.failedUids.length; i++) {
                output.writeInt64(2, this.failedUids[i]);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int protoSize = super.computeSerializedSize();
        if (this.successUids != null && this.successUids.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < this.successUids.length; i++) {
                dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.successUids[i]);
            }
            protoSize += dataSize;
            // Counts one tag byte per element, since tags 8 and 16 are below 128; for example,
            // successUids {1, 2} adds 2 data bytes and 2 tag bytes.
            protoSize += 1 * this.successUids.length;
        }
        if (this.failedUids != null && this.failedUids.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < this.failedUids.length; i++) {
                dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.failedUids[i]);
            }
            protoSize += dataSize;
            protoSize += 1 * this.failedUids.length;
        }
        return protoSize;
    }

    public TSendSystemMsgBatchRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A zero tag means the end of input and returns the message with whatever was read.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    // Unpacked run: the count of consecutive tag-8 entries sizes the new array up
                    // front, and existing UIDs are copied to its front. Each new value but the
                    // last is followed by a readTag that consumes the next repeated tag.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                    long[] array = new long[arrayLength + (this.successUids == null ? 0 : this.successUids.length)];
                    if (this.successUids != null) {
                        System.arraycopy(this.successUids, 0, array, 0, this.successUids.length);
                    }
                    for (int i = this.successUids == null ? 0 : this.successUids.length; i < array.length - 1; i++) {
                        array[i] = input.readInt64();
                        input.readTag();
                    }
                    array[array.length - 1] = input.readInt64();
                    this.successUids = array;
                    break;
                }
                case 10: {
                    // Packed run under tag 10: values are counted within the pushed limit, the
                    // position is rewound, and a second pass fills the array. For example, a
                    // 3-byte payload holding 1, 2 and 3 yields three new entries.
                    int length = input.pushLimit(input.readRawVarint32());
                    int connt = 0;
                    int pointerPosition = input.getPosition();
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt64();
                        connt++;
                    }
                    // Rewinding is needed because the counting pass consumed the bytes that the
                    // filling pass must read again.
                    input.rewindToPosition(pointerPosition);
                    long[] array = new long[connt + (this.successUids == null ? 0 : this.successUids.length)];
                    if (this.successUids != null) {
                        System.arraycopy(this.successUids, 0, array, 0, this.successUids.length);
                    }
                    for (int i = this.successUids == null ? 0 : this.successUids.length; i < array.length; i++) {
                        array[i] = input.readInt64();
                    }
                    this.successUids = array;
                    // Pops the limit only after every packed value is read, restoring the
                    // enclosing bound.
                    input.popLimit(length);
                    break;
                }
                case 16: {
                    // Same scheme as tag 8, but for failedUids under field 2.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                    long[] array = new long[arrayLength + (this.failedUids == null ? 0 : this.failedUids.length)];
                    if (this.failedUids != null) {
                        System.arraycopy(this.failedUids, 0, array, 0, this.failedUids.length);
                    }
                    for (int i = this.failedUids == null ? 0 : this.failedUids.length; i < array.length - 1; i++) {
                        array[i] = input.readInt64();
                        input.readTag();
                    }
                    array[array.length - 1] = input.readInt64();
                    this.failedUids = array;
                    break;
                }
                case 18: {
                    // Packed form of field 2, handled the same way as tag 10.
                    int length = input.pushLimit(input.readRawVarint32());
                    int connt = 0;
                    int pointerPosition = input.getPosition();
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt64();
                        connt++;
                    }
                    input.rewindToPosition(pointerPosition);
                    long[] array = new long[connt + (this.failedUids == null ? 0 : this.failedUids.length)];
                    if (this.failedUids != null) {
                        System.arraycopy(this.failedUids, 0, array, 0, this.failedUids.length);
                    }
                    for (int i = this.failedUids == null ? 0 : this.failedUids.length; i < array.length; i++) {
                        array[i] = input.readInt64();
                    }
                    this.failedUids = array;
                    input.popLimit(length);
                    break;
                }
                default:
                    // Other tags are skipped according to their wire type; an end-group tag makes
                    // parseUnknownField return false and stops parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    } else {
                        break;
                    }
            }
        }
    }

}
