package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.util.Arrays;

/**
 * Protobuf nano response message with two repeated int fields that accept both packed and unpacked
 * encodings.
 */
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

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return mergeFrom(input);
    }

    public AuthNewRsp() {
        clear();
    }

    public AuthNewRsp clear() {
        resultCode = 0;
        sessionKey = WireFormatNano.h;
        nickName = "";
        errorMessage = "";
        codesA = WireFormatNano.a;
        codesB = WireFormatNano.a;
        ticket = WireFormatNano.h;
        secret = WireFormatNano.h;
        expireTime = 0;
        uin = WireFormatNano.h;
        extraPayload = WireFormatNano.h;
        n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        // resultCode is always written, even when it is 0, so the size method counts it
        // unconditionally as well.
        output.b(1, resultCode);
        if (!Arrays.equals(sessionKey, WireFormatNano.h)) {
            output.a(2, sessionKey);
        }
        if (!nickName.equals("")) {
            output.a(3, nickName);
        }
        if (!errorMessage.equals("")) {
            output.a(4, errorMessage);
        }
        // Repeated values are written unpacked, as one tag and one varint per element.
        if (codesA != null && codesA.length > 0) {
            for (int aCodesA : codesA) {
                output.b(5, aCodesA);
            }
        }
        if (codesB != null && codesB.length > 0) {
            for (int aCodesB : codesB) {
                output.b(6, aCodesB);
            }
        }
        if (!Arrays.equals(ticket, WireFormatNano.h)) {
            output.a(7, ticket);
        }
        if (!Arrays.equals(secret, WireFormatNano.h)) {
            output.a(8, secret);
        }
        if (expireTime != 0) {
            output.b(9, expireTime);
        }
        if (!Arrays.equals(uin, WireFormatNano.h)) {
            output.a(10, uin);
        }
        if (!Arrays.equals(extraPayload, WireFormatNano.h)) {
            output.a(11, extraPayload);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        size += CodedOutputByteBufferNano.d(1, resultCode);
        if (!Arrays.equals(sessionKey, WireFormatNano.h)) {
            size += CodedOutputByteBufferNano.b(2, sessionKey);
        }
        if (!nickName.equals("")) {
            size += CodedOutputByteBufferNano.b(3, nickName);
        }
        if (!errorMessage.equals("")) {
            size += CodedOutputByteBufferNano.b(4, errorMessage);
        }
        // Each element costs its varint size plus a one-byte tag; field numbers 5 and 6 fit in one
        // tag byte. Example: three values of 1 take 3 + 3 = 6 bytes.
        if (codesA != null && codesA.length > 0) {
            int dataSize = 0;
            for (int aCodesA : codesA) {
                dataSize += CodedOutputByteBufferNano.d(aCodesA);
            }
            size += dataSize;
            size += 1 * codesA.length;
        }
        if (codesB != null && codesB.length > 0) {
            int dataSize = 0;
            for (int aCodesB : codesB) {
                dataSize += CodedOutputByteBufferNano.d(aCodesB);
            }
            size += dataSize;
            size += 1 * codesB.length;
        }
        if (!Arrays.equals(ticket, WireFormatNano.h)) {
            size += CodedOutputByteBufferNano.b(7, ticket);
        }
        if (!Arrays.equals(secret, WireFormatNano.h)) {
            size += CodedOutputByteBufferNano.b(8, secret);
        }
        if (expireTime != 0) {
            size += CodedOutputByteBufferNano.d(9, expireTime);
        }
        if (!Arrays.equals(uin, WireFormatNano.h)) {
            size += CodedOutputByteBufferNano.b(10, uin);
        }
        if (!Arrays.equals(extraPayload, WireFormatNano.h)) {
            size += CodedOutputByteBufferNano.b(11, extraPayload);
        }
        return size;
    }

    public AuthNewRsp mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    resultCode = input.j();
                    break;
                }
                case 18: {
                    sessionKey = input.i();
                    break;
                }
                case 26: {
                    nickName = input.h();
                    break;
                }
                case 34: {
                    errorMessage = input.h();
                    break;
                }
                // Tag 40 is field 5 varint.
                case 40: {
                    // unpacked repeated values, one tag per element
                    final int arrayLength = WireFormatNano.b(input, 40);
                    int i = codesA == null ? 0 : codesA.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(codesA, 0, newArray, 0, i);
                    }
                    // The loop reads each value and consumes the next tag; the final value is read
                    // outside it so the tag after the run stays unread for the outer loop.
                    while (i < newArray.length - 1) {
                        newArray[i] = input.j();
                        input.a();
                        i++;
                    }
                    newArray[i] = input.j();
                    codesA = newArray;
                    break;
                }
                // Tag 42 is field 5 length-delimited, the packed form; its values are appended
                // after any values already held.
                case 42: {
                    // packed repeated values: count them first, then rewind and read
                    final int limit = input.c(input.k());
                    int arrayLength = 0;
                    final int startPos = input.q();
                    while (input.o() > 0) {
                        input.j();
                        arrayLength++;
                    }
                    // Rewinds to the first packed value; the values are read a second time to fill
                    // the sized array.
                    input.e(startPos);
                    int i = codesA == null ? 0 : codesA.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(codesA, 0, newArray, 0, i);
                    }
                    while (i < newArray.length) {
                        newArray[i] = input.j();
                        i++;
                    }
                    codesA = newArray;
                    // Restores the outer limit; without this, later fields would look like end of
                    // input.
                    input.d(limit);
                    break;
                }
                // Tag 48 is field 6 varint, handled the same way as field 5.
                case 48: {
                    // unpacked repeated values, one tag per element
                    final int arrayLength = WireFormatNano.b(input, 48);
                    int i = codesB == null ? 0 : codesB.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(codesB, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = input.j();
                        input.a();
                        i++;
                    }
                    newArray[i] = input.j();
                    codesB = newArray;
                    break;
                }
                // Tag 50 is field 6 packed, handled the same way as tag 42.
                case 50: {
                    // packed repeated values: count them first, then rewind and read
                    final int limit = input.c(input.k());
                    int arrayLength = 0;
                    final int startPos = input.q();
                    while (input.o() > 0) {
                        input.j();
                        arrayLength++;
                    }
                    input.e(startPos);
                    int i = codesB == null ? 0 : codesB.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(codesB, 0, newArray, 0, i);
                    }
                    while (i < newArray.length) {
                        newArray[i] = input.j();
                        i++;
                    }
                    codesB = newArray;
                    input.d(limit);
                    break;
                }
                case 58: {
                    ticket = input.i();
                    break;
                }
                case 66: {
                    secret = input.i();
                    break;
                }
                case 72: {
                    expireTime = input.j();
                    break;
                }
                case 82: {
                    uin = input.i();
                    break;
                }
                case 90: {
                    extraPayload = input.i();
                    break;
                }
                default: {
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }
}
