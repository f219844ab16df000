/*
 * Holds an authentication response of fifteen fields and converts it to and from the protocol
 * buffer wire format with the nano runtime. The constructor calls clear(), so every field starts
 * at zero, an empty string or a shared empty array. writeTo() then emits only the fields that
 * differ from those defaults, except errorCode, and computeSerializedSize() adds up the bytes of
 * exactly the same fields. mergeFrom() reads tags until input ends: it overwrites scalar, string
 * and bytes fields and appends to the two int arrays, so parsing into a used instance without
 * clear() keeps earlier array contents.
 */
package com.tencent.qt.protocol.pb;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class AuthTokenRsp extends MessageNano {

    /**
     * Field numbers 1 to 15 follow the declaration order, and every number below 16 encodes as a
     * one-byte tag, which the per-element size arithmetic in computeSerializedSize() relies on.
     */
    public int errorCode;
    public byte[] sessionKey;
    public String openId;
    public String accountName;
    /**
     * Repeated uint32 values are written with one tag per element, but mergeFrom() accepts them in
     * either packed or unpacked form.
     */
    public int[] roleIds;
    public int[] serviceIds;
    public byte[] ticket;
    public byte[] signature;
    public int flags;
    public byte[] extraData;
    public int expireTime;
    public byte[] nonce;
    public int version;
    public byte[] payload;
    public byte[] checksum;

    /**
     * Resets every field to its default and returns this for chaining; the defaults are
     * WireFormatNano's shared empty arrays, which writeTo() compares by content to decide whether
     * to skip a field.
     */
    public AuthTokenRsp clear() {
        errorCode = 0;
        sessionKey = WireFormatNano.EMPTY_BYTES;
        openId = "";
        accountName = "";
        roleIds = WireFormatNano.EMPTY_INT_ARRAY;
        serviceIds = WireFormatNano.EMPTY_INT_ARRAY;
        ticket = WireFormatNano.EMPTY_BYTES;
        signature = WireFormatNano.EMPTY_BYTES;
        flags = 0;
        extraData = WireFormatNano.EMPTY_BYTES;
        expireTime = 0;
        nonce = WireFormatNano.EMPTY_BYTES;
        version = 0;
        payload = WireFormatNano.EMPTY_BYTES;
        checksum = WireFormatNano.EMPTY_BYTES;

        // -1 marks the cached size as stale, so the next size query recomputes it after the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        {
            int tmpi = 0;
            // errorCode is written even when zero, unlike the other scalars, so a zero code always
            // appears on the wire and the size in computeSerializedSize() must count it unconditionally too.
            output.writeUInt32(1, errorCode);
            // Bytes fields are skipped when empty, so a reader cannot tell an empty array from an
            // absent field.
            if (!Arrays.equals(sessionKey, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, sessionKey);
            }
            if (!openId.equals("")) {
                output.writeString(3, openId);
            }
            if (!accountName.equals("")) {
                output.writeString(4, accountName);
            }
            // Each element gets its own field-5 varint tag, giving an unpacked list; roleIds {1,
            // 300} writes a tag and 1 (2 bytes), then a tag and 300 (3 bytes), 5 bytes in all.
            if ((roleIds != null) && (roleIds.length > 0)) {
                for (int i = 0; i < roleIds.length; 
                    i++) {
                    output.writeUInt32(5, roleIds[i]);

                }
            }
            if ((serviceIds != null) && (serviceIds.length > 0)) {
                for (int i = tmpi; i < serviceIds.length; 
                    i++) {
                    output.writeUInt32(6, serviceIds[i]);

                }
            }
            if (!Arrays.equals(ticket, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(7, ticket);
            }
            if (!Arrays.equals(signature, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(8, signature);
            }
            if (flags != 0) {
                output.writeUInt32(9, flags);
            }
            if (!Arrays.equals(extraData, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(10, extraData);
            }
            if (expireTime != 0) {
                output.writeUInt32(11, expireTime);
            }
            if (!Arrays.equals(nonce, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(12, nonce);
            }
            if (version != 0) {
                output.writeUInt32(13, version);
            }
            if (!Arrays.equals(payload, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(14, payload);
            }
            if (!Arrays.equals(checksum, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(15, checksum);
            }
            // Appends any unknown fields kept by the base class after the known fields.
            super.writeTo(output);
        }
    }

    @Override
    protected int computeSerializedSize() {
        // Every branch here must mirror writeTo(): a field counted here but not written, or the reverse,
        // makes the precomputed size disagree with the bytes actually produced.
        int j = 0;
        int i = super.computeSerializedSize();
        i += CodedOutputByteBufferNano.computeUInt32Size(1, errorCode);
        if (!Arrays.equals(sessionKey, WireFormatNano.EMPTY_BYTES)) {
            i += CodedOutputByteBufferNano.computeBytesSize(2, sessionKey);
        }
        if (!openId.equals("")) {
            i += CodedOutputByteBufferNano.computeStringSize(3, openId);
        }
        if (!accountName.equals("")) {
            i += CodedOutputByteBufferNano.computeStringSize(4, accountName);
        }
        if ((roleIds != null) && (roleIds.length > 0)) {
            int dataSize = 0;
            for (int i3 = 0; i3 < roleIds.length; i3++) {
                dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(roleIds[i3]);
            }
            // Unpacked size is the varint bytes plus one tag byte per element; roleIds {1, 300}
            // gives 1 + 2 data bytes plus 2 tag bytes, 5 in total, matching what writeTo()
            // produces.
            i = i + dataSize + 1 * roleIds.length;
        }
        if ((serviceIds != null) && (serviceIds.length > 0)) {
            int dataSize = 0;
            for (int i3 = j; i3 < serviceIds.length; i3++) {
                dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(serviceIds[i3]);
            }
            i = i + dataSize + 1 * serviceIds.length;
        }
        if (!Arrays.equals(ticket, WireFormatNano.EMPTY_BYTES)) {
            i += CodedOutputByteBufferNano.computeBytesSize(7, ticket);
        }
        if (!Arrays.equals(signature, WireFormatNano.EMPTY_BYTES)) {
            i += CodedOutputByteBufferNano.computeBytesSize(8, signature);
        }
        if (flags != 0) {
            i += CodedOutputByteBufferNano.computeUInt32Size(9, flags);
        }
        if (!Arrays.equals(extraData, WireFormatNano.EMPTY_BYTES)) {
            i += CodedOutputByteBufferNano.computeBytesSize(10, extraData);
        }
        if (expireTime != 0) {
            i += CodedOutputByteBufferNano.computeUInt32Size(11, expireTime);
        }
        if (!Arrays.equals(nonce, WireFormatNano.EMPTY_BYTES)) {
            i += CodedOutputByteBufferNano.computeBytesSize(12, nonce);
        }
        if (version != 0) {
            i += CodedOutputByteBufferNano.computeUInt32Size(13, version);
        }
        if (!Arrays.equals(payload, WireFormatNano.EMPTY_BYTES)) {
            i += CodedOutputByteBufferNano.computeBytesSize(14, payload);
        }
        if (!Arrays.equals(checksum, WireFormatNano.EMPTY_BYTES)) {
            i += CodedOutputByteBufferNano.computeBytesSize(15, checksum);
        }
        return i;
    }

    public AuthTokenRsp mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        int m;
        int i;

        while (true) {
            // readTag() returns 0 once input is exhausted, which ends the loop; each case value is
            // the field number times 8 plus the wire type, so 8 is field 1 as a varint and 18 is
            // field 2 length-delimited.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // Scalar, string and bytes fields keep only the last value when their tag
                    // appears more than once.
                    errorCode = input.readUInt32();
                    break;

                case 18:
                    sessionKey = input.readBytes();
                    break;

                case 26:
                    openId = input.readString();
                    break;

                case 34:
                    accountName = input.readString();
                    break;

                // Tag 40 is field 5 unpacked. getRepeatedFieldArrayLength counts this tag and the
                // identical tags right after it, then rewinds; the loop reads a value and consumes
                // the following tag for every element but the last. With roleIds already {7, 8}
                // and three consecutive tag-40 entries, m is 3, values has 5 slots, the two old
                // values are copied and three are appended.
                case 40: {
                    m = WireFormatNano.getRepeatedFieldArrayLength(
                            input, 40);
                    i = roleIds == null ? 0 : roleIds.length;
                    int[] values = new int[i + m];
                    if (i != 0) {
                        System.arraycopy(roleIds, 0, values, 0, i);
                    }
                    while (i < values.length - 1) {
                        values[i] = input.readUInt32();
                        input.readTag();
                        i++;
                    }
                    // The final element is read without a following readTag(), so the next loop
                    // iteration reads the tag that ends the run.
                    values[i] = input.readUInt32();
                    roleIds = values;
                    break;
                }

                // Tag 42 is field 5 packed. pushLimit confines reads to the declared payload
                // length and returns the previous limit, kept in m; a 3-byte payload holding 1 and
                // 300 counts k = 2.
                case 42: {
                    // packed encoding: count the values first, then rewind and read them
                    m = input
                            .pushLimit(input.readRawVarint32());
                    int position = input.getPosition();
                    int k = 0;
                    while (input.getBytesUntilLimit() > 0) {
                        input.readUInt32();
                        k++;
                    }
                    // Returns to the start of the payload so that the values just counted are read
                    // again into the correctly sized array.
                    input.rewindToPosition(position);
                    i = roleIds == null ? 0 : roleIds.length;
                    int[] values = new int[i + k];
                    if (i != 0) {
                        System.arraycopy(roleIds, 0, values, 0, i);
                    }
                    for (; i < values.length; i++) {
                        values[i] = input.readUInt32();
                    }
                    roleIds = values;
                    // Restores the outer limit so parsing continues over the rest of the message.
                    input.popLimit(m);
                    break;
                }

                // Handles field 6 the same way as roleIds, with tag 48 for unpacked and tag 50 for
                // packed input, appending to serviceIds.
                case 48: {
                    m = WireFormatNano.getRepeatedFieldArrayLength(
                            input, 48);
                    i = serviceIds == null ? 0 : serviceIds.length;
                    int[] values = new int[i + m];
                    if (i != 0) {
                        System.arraycopy(serviceIds, 0, values, 0, i);
                    }
                    while (i < values.length - 1) {
                        values[i] = input.readUInt32();
                        input.readTag();
                        i++;
                    }
                    values[i] = input.readUInt32();
                    serviceIds = values;
                    break;
                }

                case 50: {
                    m = input
                            .pushLimit(input.readRawVarint32());
                    int position = input.getPosition();
                    int k = 0;
                    while (input.getBytesUntilLimit() > 0) {
                        input.readUInt32();
                        k++;
                    }
                    input.rewindToPosition(position);
                    i = serviceIds == null ? 0 : serviceIds.length;
                    int[] values = new int[i + k];
                    if (i != 0) {
                        System.arraycopy(serviceIds, 0, values, 0, i);
                    }
                    for (; i < values.length; i++) {
                        values[i] = input.readUInt32();
                    }
                    serviceIds = values;
                    input.popLimit(m);
                    break;
                }

                case 58:
                    ticket = input.readBytes();
                    break;

                case 66:
                    signature = input.readBytes();
                    break;

                case 72:
                    flags = input.readUInt32();
                    break;

                case 82:
                    extraData = input.readBytes();
                    break;

                case 88:
                    expireTime = input
                            .readUInt32();
                    break;
                case 98:
                    nonce = input.readBytes();
                    break;

                case 104:
                    version = input.readUInt32();
                    break;

                case 114:
                    payload = input.readBytes();
                    break;

                case 122:
                    checksum = input.readBytes();
                    break;
                // parseUnknownField skips or retains an unrecognised field; a false return, as on
                // an end-group tag, ends parsing and returns what has been read so far.
                default:
                    if (!WireFormatNano.parseUnknownField(
                            input, tag))
                        return this;
                    break;
            }
        }
    }

    /**
     * Starting from clear() guarantees no field is null, which the equals checks in writeTo() and computeSerializedSize()
     * depend on for the string fields.
     */
    public AuthTokenRsp() {
        clear();
    }
}
