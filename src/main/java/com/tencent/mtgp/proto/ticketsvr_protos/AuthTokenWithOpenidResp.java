/*
 * Holds a ten-field response message and converts it to and from protobuf nano wire format. The
 * constructor calls reset(), so every field starts at its default and the cached size starts out
 * stale. writeTo and computeSerializedSize share one set of rules: resultCode always goes out, and
 * every other field only when non-empty or non-zero. These two methods must stay in step for the
 * cached size to match the output. mergeFrom reads until the input ends, overwriting single fields
 * and appending to counters and flags, and it takes both packed and unpacked encodings of those
 * arrays.
 */
package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class AuthTokenWithOpenidResp extends MessageNano {
    public int resultCode;
    public byte[] token;
    public String openId;
    public String appId;
    /**
     * Repeated field 5. Parsing appends to whatever the array already holds, so it is not cleared
     * between merges unless reset() is called.
     */
    public int[] counters;
    /**
     * Repeated field 6, handled the same way as counters.
     */
    public int[] flags;
    public byte[] sessionKey;
    public byte[] signature;
    public int expireTime;
    public byte[] extraData;

    public AuthTokenWithOpenidResp() {
        reset();
    }

    public AuthTokenWithOpenidResp reset() {
        resultCode = 0;
        token = WireFormatNano.EMPTY_BYTES;
        openId = "";
        appId = "";
        counters = WireFormatNano.EMPTY_INT_ARRAY;
        flags = WireFormatNano.EMPTY_INT_ARRAY;
        sessionKey = WireFormatNano.EMPTY_BYTES;
        signature = WireFormatNano.EMPTY_BYTES;
        expireTime = 0;
        extraData = WireFormatNano.EMPTY_BYTES;
        // -1 tells the base class that its cached size no longer applies and must be recomputed.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        // resultCode is the only field written without a condition. A zero code still costs two
        // bytes, tag 8 plus varint 0.
        output.writeUInt32(1, this.resultCode);
        // Content comparison: any zero-length token is skipped, whichever array instance holds it.
        if (!Arrays.equals(this.token, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(2, this.token);
        }
        if (!this.openId.equals("")) {
            output.writeString(3, this.openId);
        }
        if (!this.appId.equals("")) {
            output.writeString(4, this.appId);
        }
        if (this.counters != null && this.counters.length > 0) {
            // Elements are written unpacked, each behind its own field-5 tag. mergeFrom's tag-40
            // branch reads exactly this form back.
            for (int i = 0; i < this.counters.length; i++) {
                output.writeUInt32(5, this.counters[i]);
            }
        }
        if (this.flags != null && this.flags.length > 0) {
            // flags is written unpacked as well, and it comes back through the tag-48 branch of
            // mergeFrom.
            for (int i = 0; i < this.flags.length; i++) {
                output.writeUInt32(6, this.flags[i]);
            }
        }
        if (!Arrays.equals(this.sessionKey, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(7, this.sessionKey);
        }
        if (!Arrays.equals(this.signature, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(8, this.signature);
        }
        if (this.expireTime != 0) {
            output.writeUInt32(9, this.expireTime);
        }
        if (!Arrays.equals(this.extraData, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(10, this.extraData);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Each term below corresponds to one write in writeTo under the same condition. Dropping
        // or adding a term without the matching write breaks the size the base class caches.
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeUInt32Size(1, this.resultCode);
        if (!Arrays.equals(this.token, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, this.token);
        }
        if (!this.openId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.openId);
        }
        if (!this.appId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.appId);
        }
        if (this.counters != null && this.counters.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < this.counters.length; i++) {
                dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(this.counters[i]);
            }
            size += dataSize;
            // One tag byte per element, because tag 40 is below 128. For example, counters of 5,
            // 200 and 7 give a data size of 1 + 2 + 1 = 4 and a total of 7 bytes.
            size += 1 * this.counters.length;
        }
        if (this.flags != null && this.flags.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < this.flags.length; i++) {
                dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(this.flags[i]);
            }
            size += dataSize;
            // Tag 48 also encodes in a single byte, hence one extra byte per flag.
            size += 1 * this.flags.length;
        }
        if (!Arrays.equals(this.sessionKey, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(7, this.sessionKey);
        }
        if (!Arrays.equals(this.signature, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(8, this.signature);
        }
        if (this.expireTime != 0) {
            // expireTime is skipped when zero, so a zero expiry and an absent one parse
            // identically.
            size += CodedOutputByteBufferNano.computeUInt32Size(9, this.expireTime);
        }
        if (!Arrays.equals(this.extraData, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(10, this.extraData);
        }
        return size;
    }

    /**
     * Each readTag result selects a branch, and 0, returned at the end of input, ends the loop.
     * Single fields take the last value read; counters and flags grow.
     */
    public AuthTokenWithOpenidResp mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown or mistyped tags are skipped past. The library returns false for an
                    // end-group tag, which ends parsing with the fields read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
                case 8: {
                    this.resultCode = input.readUInt32();
                    continue;
                }
                case 18: {
                    this.token = input.readBytes();
                    continue;
                }
                case 26: {
                    this.openId = input.readString();
                    continue;
                }
                case 34: {
                    this.appId = input.readString();
                    continue;
                }
                case 40: {
                    // Unpacked values: each one follows its own tag
                    final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 40);
                    // The run length already includes the tag just read, since
                    // getRepeatedFieldArrayLength rewinds after counting. For example, one stored
                    // value and two incoming ones give an array of three.
                    final int i = (this.counters == null) ? 0 : this.counters.length;
                    final int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.counters, 0, newArray, 0, i);
                    }
                    int x;
                    // Between values, readTag consumes the repeated tag 40. The last value is read
                    // outside the loop so the tag after the run stays for the outer loop.
                    for (x = i; x < newArray.length - 1; ++x) {
                        newArray[x] = input.readUInt32();
                        input.readTag();
                    }
                    newArray[x] = input.readUInt32();
                    this.counters = newArray;
                    continue;
                }
                case 42: {
                    // Packed values: count them first, then rewind and read them
                    final int length = input.pushLimit(input.readRawVarint32());
                    final int position = input.getPosition();
                    int n = 0;
                    // Counting pass: values are read only to learn how many fit within the pushed
                    // limit. For example, a 3-byte payload holding 1, 1 and 1 gives n = 3.
                    while (input.getBytesUntilLimit() > 0) {
                        input.readUInt32();
                        ++n;
                    }
                    // Rewinding lets the storing pass reread the same values into the correctly
                    // sized array.
                    input.rewindToPosition(position);
                    int i = (this.counters == null) ? 0 : this.counters.length;
                    final int[] newArray2 = new int[i + n];
                    if (i != 0) {
                        System.arraycopy(this.counters, 0, newArray2, 0, i);
                    }
                    while (i < newArray2.length) {
                        newArray2[i] = input.readUInt32();
                        ++i;
                    }
                    this.counters = newArray2;
                    // length is the limit returned by pushLimit, meaning the one in force before
                    // this field. Popping it resumes normal parsing of the enclosing message.
                    input.popLimit(length);
                    continue;
                }
                case 48: {
                    // Unpacked values: each one follows its own tag
                    final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 48);
                    // Same scheme as tag 40: keep the existing flags, then read the incoming run
                    // after them.
                    final int i = (this.flags == null) ? 0 : this.flags.length;
                    final int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.flags, 0, newArray, 0, i);
                    }
                    int x;
                    for (x = i; x < newArray.length - 1; ++x) {
                        newArray[x] = input.readUInt32();
                        input.readTag();
                    }
                    newArray[x] = input.readUInt32();
                    this.flags = newArray;
                    continue;
                }
                case 50: {
                    // Packed values: count them first, then rewind and read them
                    final int length = input.pushLimit(input.readRawVarint32());
                    // Packed form of field 6: one length prefix followed by varints, counted once
                    // and then read again after the rewind.
                    final int position = input.getPosition();
                    int n = 0;
                    while (input.getBytesUntilLimit() > 0) {
                        input.readUInt32();
                        ++n;
                    }
                    input.rewindToPosition(position);
                    int i = (this.flags == null) ? 0 : this.flags.length;
                    final int[] newArray2 = new int[i + n];
                    if (i != 0) {
                        System.arraycopy(this.flags, 0, newArray2, 0, i);
                    }
                    while (i < newArray2.length) {
                        newArray2[i] = input.readUInt32();
                        ++i;
                    }
                    this.flags = newArray2;
                    // Restores the enclosing limit saved by pushLimit for the flags payload.
                    input.popLimit(length);
                    continue;
                }
                case 58: {
                    // Tag 58 is field 7 with the length-delimited wire type: 7 << 3 | 2.
                    this.sessionKey = input.readBytes();
                    continue;
                }
                case 66: {
                    this.signature = input.readBytes();
                    continue;
                }
                case 72: {
                    this.expireTime = input.readUInt32();
                    continue;
                }
                case 82: {
                    // Tag 82 is field 10, length-delimited: 10 << 3 | 2 = 82.
                    this.extraData = input.readBytes();
                    continue;
                }
            }
        }
    }
}
