/*
 * Encodes and decodes an authentication response made of a result code, five byte arrays, two
 * strings, an expiry int and two repeated unsigned-int lists. Unlike the other fields, resultCode
 * is written and counted even when it is 0. writeTo emits both lists unpacked, one tag per
 * element. mergeFrom accepts both unpacked and packed encodings and appends to whatever the lists
 * already hold, so parsing into an instance that was not cleared accumulates elements.
 * computeSerializedSize has to stay in step with writeTo for every field, including the
 * per-element tag bytes of the lists.
 */
package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class AuthNewRsp extends MessageNano {
    public int resultCode;
    public byte[] sessionKey;
    public String nickName;
    public String errorMessage;
    public int[] codesA;
    public int[] codesB;
    public byte[] ticket;
    public byte[] secret;
    public int expireTime;
    public byte[] uin;
    public byte[] extraPayload;

    public AuthNewRsp() {
        clear();
    }

    public AuthNewRsp clear() {
        resultCode = 0;
        sessionKey = WireFormatNano.EMPTY_BYTES;
        nickName = "";
        errorMessage = "";
        // Lists start as the shared empty int array; the null checks in writeTo,
        // computeSerializedSize and mergeFrom still cover a caller who sets a list to null.
        codesA = WireFormatNano.EMPTY_INT_ARRAY;
        codesB = WireFormatNano.EMPTY_INT_ARRAY;
        ticket = WireFormatNano.EMPTY_BYTES;
        secret = WireFormatNano.EMPTY_BYTES;
        expireTime = 0;
        uin = WireFormatNano.EMPTY_BYTES;
        extraPayload = WireFormatNano.EMPTY_BYTES;
        // -1 forces the next size query to recompute instead of reusing a stale value.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // No default test: a zero resultCode is still sent as tag 8 followed by a single 0 byte,
        // two bytes in all.
        output.writeUInt32(1, resultCode);
        if (!Arrays.equals(sessionKey, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(2, sessionKey);
        }
        if (!nickName.equals("")) {
            output.writeString(3, nickName);
        }
        if (!errorMessage.equals("")) {
            output.writeString(4, errorMessage);
        }
        // Unpacked encoding: each element carries its own tag 40 (field 5, varint), so three codes
        // cost three tag bytes plus their varints.
        if (codesA != null && codesA.length > 0) {
            for (int aCodesA : codesA) {
                output.writeUInt32(5, aCodesA);
            }
        }
        if (codesB != null && codesB.length > 0) {
            for (int aCodesB : codesB) {
                output.writeUInt32(6, aCodesB);
            }
        }
        if (!Arrays.equals(ticket, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(7, ticket);
        }
        if (!Arrays.equals(secret, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(8, secret);
        }
        if (expireTime != 0) {
            output.writeUInt32(9, expireTime);
        }
        if (!Arrays.equals(uin, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(10, uin);
        }
        if (!Arrays.equals(extraPayload, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(11, extraPayload);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Counted without a condition to match the unconditional write of resultCode.
        size += CodedOutputByteBufferNano.computeUInt32Size(1, resultCode);
        if (!Arrays.equals(sessionKey, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, sessionKey);
        }
        if (!nickName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, nickName);
        }
        if (!errorMessage.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, errorMessage);
        }
        if (codesA != null && codesA.length > 0) {
            // dataSize sums only the bare varints; the tags are added as one byte per element
            // because fields 5 and 6 have single-byte tags (40 and 48). Example: codes {1, 300}
            // give 1 + 2 data bytes plus 2 tag bytes, 5 in all.
            int dataSize = 0;
            for (int aCodesA : codesA) {
                dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(aCodesA);
            }
            size += dataSize;
            size += 1 * codesA.length;
        }
        if (codesB != null && codesB.length > 0) {
            // Same sizing as for codesA, using field 6's one-byte tag 48 for each element.
            int dataSize = 0;
            for (int aCodesB : codesB) {
                dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(aCodesB);
            }
            size += dataSize;
            size += 1 * codesB.length;
        }
        if (!Arrays.equals(ticket, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(7, ticket);
        }
        if (!Arrays.equals(secret, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(8, secret);
        }
        if (expireTime != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(9, expireTime);
        }
        if (!Arrays.equals(uin, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(10, uin);
        }
        if (!Arrays.equals(extraPayload, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(11, extraPayload);
        }
        return size;
    }

    public AuthNewRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each list has two accepted tags: wire type 0 for one unpacked element per tag (40
            // and 48) and wire type 2 for a packed block (42 and 50).
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    resultCode = input.readUInt32();
                    break;
                }
                case 18: {
                    sessionKey = input.readBytes();
                    break;
                }
                case 26: {
                    nickName = input.readString();
                    break;
                }
                case 34: {
                    errorMessage = input.readString();
                    break;
                }
                case 40: {
                    // unpacked repeated values, one tag per element
                    final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 40);
                    // Existing elements are kept and the new run is appended, so separate runs of
                    // tag 40 in one message join into one list.
                    int i = codesA == null ? 0 : codesA.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(codesA, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = input.readUInt32();
                        input.readTag();
                        i++;
                    }
                    newArray[i] = input.readUInt32();
                    codesA = newArray;
                    break;
                }
                case 42: {
                    // packed repeated values: count them first, then rewind and read
                    final int limit = input.pushLimit(input.readRawVarint32());
                    int arrayLength = 0;
                    final int startPos = input.getPosition();
                    // The first pass only counts values so the array can be sized exactly;
                    // rewinding lets the second pass store them. Example: a 3-byte block holding 1
                    // and 300 counts 2 values.
                    while (input.getBytesUntilLimit() > 0) {
                        input.readUInt32();
                        arrayLength++;
                    }
                    input.rewindToPosition(startPos);
                    int i = codesA == null ? 0 : codesA.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(codesA, 0, newArray, 0, i);
                    }
                    while (i < newArray.length) {
                        newArray[i] = input.readUInt32();
                        i++;
                    }
                    codesA = newArray;
                    // The outer limit must be restored after the block is read, or reads of the
                    // following fields would stop at the block's end.
                    input.popLimit(limit);
                    break;
                }
                case 48: {
                    // unpacked repeated values, one tag per element
                    final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 48);
                    int i = codesB == null ? 0 : codesB.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(codesB, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = input.readUInt32();
                        input.readTag();
                        i++;
                    }
                    newArray[i] = input.readUInt32();
                    codesB = newArray;
                    break;
                }
                case 50: {
                    // packed repeated values: count them first, then rewind and read
                    final int limit = input.pushLimit(input.readRawVarint32());
                    int arrayLength = 0;
                    final int startPos = input.getPosition();
                    while (input.getBytesUntilLimit() > 0) {
                        input.readUInt32();
                        arrayLength++;
                    }
                    input.rewindToPosition(startPos);
                    int i = codesB == null ? 0 : codesB.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(codesB, 0, newArray, 0, i);
                    }
                    while (i < newArray.length) {
                        newArray[i] = input.readUInt32();
                        i++;
                    }
                    codesB = newArray;
                    input.popLimit(limit);
                    break;
                }
                case 58: {
                    ticket = input.readBytes();
                    break;
                }
                case 66: {
                    secret = input.readBytes();
                    break;
                }
                case 72: {
                    expireTime = input.readUInt32();
                    break;
                }
                case 82: {
                    // Byte fields read later overwrite earlier values instead of accumulating like
                    // the two lists.
                    uin = input.readBytes();
                    break;
                }
                case 90: {
                    extraPayload = input.readBytes();
                    break;
                }
                default: {
                    // Unknown tags are skipped; a false result, given for an end-group tag, ends
                    // parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }
}
