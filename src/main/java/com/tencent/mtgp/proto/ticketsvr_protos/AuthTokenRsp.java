/*
 * Holds a ten-field protobuf nano message and converts it to and from the wire format. reset()
 * puts every field back to its default and marks the cached size stale. The constructor calls
 * reset(), so parsing always starts from defaults. writeTo and computeSerializedSize walk the
 * fields in the same order with the same skip rules, so the size the base class caches matches the
 * bytes actually written. mergeFrom reads tags until the input ends. It overwrites single-valued
 * fields and appends to the two int arrays, and it accepts those arrays in packed or unpacked form
 * even though writeTo only emits them unpacked.
 */
package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class AuthTokenRsp extends MessageNano {
    public int resultCode;
    public byte[] token;
    public String openId;
    public String appId;
    /**
     * Repeated field 5. mergeFrom grows this array instead of replacing it, so parsing twice into
     * one object concatenates the values from both inputs.
     */
    public int[] counters;
    /**
     * Repeated field 6, serialized and parsed exactly like counters.
     */
    public int[] uicon;
    public byte[] sessionKey;
    public byte[] signature;
    public int expireTime;
    public byte[] extraData;

    public AuthTokenRsp() {
        reset();
    }

    public AuthTokenRsp reset() {
        resultCode = 0;
        token = WireFormatNano.EMPTY_BYTES;
        openId = "";
        appId = "";
        counters = WireFormatNano.EMPTY_INT_ARRAY;
        uicon = WireFormatNano.EMPTY_INT_ARRAY;
        sessionKey = WireFormatNano.EMPTY_BYTES;
        signature = WireFormatNano.EMPTY_BYTES;
        expireTime = 0;
        extraData = WireFormatNano.EMPTY_BYTES;
        // -1 marks the cached serialized size as stale, so the next size request recomputes it
        // instead of reusing a count taken before the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        // Field 1 is written even when zero, unlike every other field here. A default message
        // therefore still yields two bytes: tag 8 and a one-byte varint for 0.
        output.writeUInt32(1, this.resultCode);
        // Arrays.equals compares contents, so any zero-length array is left out, not only the
        // shared empty constant.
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
            // Values go out unpacked, with the field-5 tag repeated before each element. Three
            // small elements therefore cost three tag bytes plus three varint bytes.
            for (int i = 0; i < this.counters.length; i++) {
                output.writeUInt32(5, this.counters[i]);
            }
        }
        if (this.uicon != null && this.uicon.length > 0) {
            for (int i = 0; i < this.uicon.length; i++) {
                output.writeUInt32(6, this.uicon[i]);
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
        // Every condition below mirrors one in writeTo. Changing a skip rule in only one of the
        // two methods makes this count disagree with the bytes written.
        int size = super.computeSerializedSize();
        // Counted without a condition because writeTo always emits field 1.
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
            // Tag 40 is below 128, so each element adds one tag byte. For example, values 1 and
            // 300 give a data size of 1 + 2 and a total of 5 bytes.
            size += 1 * this.counters.length;
        }
        if (this.uicon != null && this.uicon.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < this.uicon.length; i++) {
                dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(this.uicon[i]);
            }
            size += dataSize;
            // Tag 48 for field 6 also fits in one byte per element.
            size += 1 * this.uicon.length;
        }
        if (!Arrays.equals(this.sessionKey, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(7, this.sessionKey);
        }
        if (!Arrays.equals(this.signature, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(8, this.signature);
        }
        if (this.expireTime != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(9, this.expireTime);
        }
        if (!Arrays.equals(this.extraData, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(10, this.extraData);
        }
        return size;
    }

    /**
     * Loops until readTag returns 0 at the end of input. Scalar, string and byte fields keep the
     * last value seen; the repeated fields keep what they already held and append.
     */
    public AuthTokenRsp mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown tags are skipped, including a known field number that arrives with
                    // an unexpected wire type. A false result, which the library gives for an
                    // end-group tag, stops parsing and returns what has been read so far.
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
                    // getRepeatedFieldArrayLength counts this tag and the identical tags that
                    // directly follow it, then rewinds, so the first value is still unread. For
                    // example, two stored values plus three incoming ones give an array of five.
                    final int i = (this.counters == null) ? 0 : this.counters.length;
                    final int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.counters, 0, newArray, 0, i);
                    }
                    int x;
                    // Each pass reads one value and then consumes the next tag, which is known to
                    // be 40. The final value is read after the loop, so the tag following it is
                    // left for the outer readTag.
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
                    // The first pass only counts varints up to the limit, so the new array can be
                    // sized exactly. For example, a 4-byte payload holding 1, 2 and 300 gives n =
                    // 3.
                    while (input.getBytesUntilLimit() > 0) {
                        input.readUInt32();
                        ++n;
                    }
                    // Returns to the first packed value so the second pass can store the values
                    // the first pass counted.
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
                    // length holds the limit that was in force before pushLimit. Restoring it lets
                    // parsing continue past this packed field into the rest of the message.
                    input.popLimit(length);
                    continue;
                }
                case 48: {
                    // Unpacked values: each one follows its own tag
                    final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 48);
                    // Same append logic as tag 40, applied to uicon: copy the existing values,
                    // then read the new run.
                    final int i = (this.uicon == null) ? 0 : this.uicon.length;
                    final int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.uicon, 0, newArray, 0, i);
                    }
                    int x;
                    for (x = i; x < newArray.length - 1; ++x) {
                        newArray[x] = input.readUInt32();
                        input.readTag();
                    }
                    newArray[x] = input.readUInt32();
                    this.uicon = newArray;
                    continue;
                }
                case 50: {
                    // Packed values: count them first, then rewind and read them
                    final int length = input.pushLimit(input.readRawVarint32());
                    // This is the packed form of field 6, read in the same two passes (count,
                    // rewind, store) as tag 42.
                    final int position = input.getPosition();
                    int n = 0;
                    while (input.getBytesUntilLimit() > 0) {
                        input.readUInt32();
                        ++n;
                    }
                    input.rewindToPosition(position);
                    int i = (this.uicon == null) ? 0 : this.uicon.length;
                    final int[] newArray2 = new int[i + n];
                    if (i != 0) {
                        System.arraycopy(this.uicon, 0, newArray2, 0, i);
                    }
                    while (i < newArray2.length) {
                        newArray2[i] = input.readUInt32();
                        ++i;
                    }
                    this.uicon = newArray2;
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
                    // Tag 72 is field 9 with the varint wire type: 9 << 3 = 72.
                    this.expireTime = input.readUInt32();
                    continue;
                }
                case 82: {
                    // Tag 82 is field 10, length-delimited: 10 << 3 | 2 = 82. It is still a single
                    // tag byte.
                    this.extraData = input.readBytes();
                    continue;
                }
            }
        }
    }
}
