package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.util.Arrays;

/**
 * Same field layout and tags as AuthTokenRsp, with field 6 named flags; keep both in step with the
 * shared schema.
 */
public final class AuthTokenWithOpenidResp extends MessageNano {
    public int resultCode;
    public byte[] token;
    public String openId;
    public String appId;
    public int[] counters;
    public int[] flags;
    public byte[] sessionKey;
    public byte[] signature;
    public int expireTime;
    public byte[] extraData;

    @Override
    public MessageNano b(final CodedInputByteBufferNano input) {
        return mergeFrom(input);
    }

    public AuthTokenWithOpenidResp() {
        reset();
    }

    /**
     * Repeated fields start as a shared empty array, never null; reset also clears the cached
     * size.
     */
    public AuthTokenWithOpenidResp reset() {
        resultCode = 0;
        token = WireFormatNano.h;
        openId = "";
        appId = "";
        counters = WireFormatNano.a;
        flags = WireFormatNano.a;
        sessionKey = WireFormatNano.h;
        signature = WireFormatNano.h;
        expireTime = 0;
        extraData = WireFormatNano.h;
        n = -1;
        return this;
    }

    @Override
    public void a(final CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        // resultCode is always written, even when zero, and always counted in the size.
        output.b(1, this.resultCode);
        if (!Arrays.equals(this.token, WireFormatNano.h)) {
            output.a(2, this.token);
        }
        if (!this.openId.equals("")) {
            output.a(3, this.openId);
        }
        if (!this.appId.equals("")) {
            output.a(4, this.appId);
        }
        // Elements are emitted unpacked, one tag each; merge accepts both this and the packed
        // form.
        if (this.counters != null && this.counters.length > 0) {
            for (int i = 0; i < this.counters.length; i++) {
                output.b(5, this.counters[i]);
            }
        }
        if (this.flags != null && this.flags.length > 0) {
            for (int i = 0; i < this.flags.length; i++) {
                output.b(6, this.flags[i]);
            }
        }
        if (!Arrays.equals(this.sessionKey, WireFormatNano.h)) {
            output.a(7, this.sessionKey);
        }
        if (!Arrays.equals(this.signature, WireFormatNano.h)) {
            output.a(8, this.signature);
        }
        if (this.expireTime != 0) {
            output.b(9, this.expireTime);
        }
        if (!Arrays.equals(this.extraData, WireFormatNano.h)) {
            output.a(10, this.extraData);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        // Must agree with the write method term by term so the precomputed size matches the bytes
        // written.
        size += CodedOutputByteBufferNano.d(1, this.resultCode);
        if (!Arrays.equals(this.token, WireFormatNano.h)) {
            size += CodedOutputByteBufferNano.b(2, this.token);
        }
        if (!this.openId.equals("")) {
            size += CodedOutputByteBufferNano.b(3, this.openId);
        }
        if (!this.appId.equals("")) {
            size += CodedOutputByteBufferNano.b(4, this.appId);
        }
        if (this.counters != null && this.counters.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < this.counters.length; i++) {
                dataSize += CodedOutputByteBufferNano.d(this.counters[i]);
            }
            size += dataSize;
            size += 1 * this.counters.length;
        }
        if (this.flags != null && this.flags.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < this.flags.length; i++) {
                dataSize += CodedOutputByteBufferNano.d(this.flags[i]);
            }
            size += dataSize;
            // Adds one tag byte per element; tags 40 and 48 each encode in a single byte.
            size += 1 * this.flags.length;
        }
        if (!Arrays.equals(this.sessionKey, WireFormatNano.h)) {
            size += CodedOutputByteBufferNano.b(7, this.sessionKey);
        }
        if (!Arrays.equals(this.signature, WireFormatNano.h)) {
            size += CodedOutputByteBufferNano.b(8, this.signature);
        }
        if (this.expireTime != 0) {
            size += CodedOutputByteBufferNano.d(9, this.expireTime);
        }
        if (!Arrays.equals(this.extraData, WireFormatNano.h)) {
            size += CodedOutputByteBufferNano.b(10, this.extraData);
        }
        return size;
    }

    /**
     * Stops at end of input or at an end-group tag reported by the skip helper.
     */
    public AuthTokenWithOpenidResp mergeFrom(final CodedInputByteBufferNano input) {
        while (true) {
            final int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
                    continue;
                }
                case 8: {
                    this.resultCode = input.j();
                    continue;
                }
                case 18: {
                    this.token = input.i();
                    continue;
                }
                case 26: {
                    this.openId = input.h();
                    continue;
                }
                case 34: {
                    this.appId = input.h();
                    continue;
                }
                case 40: {
                    // Unpacked values: each one follows its own tag
                    final int arrayLength = WireFormatNano.b(input, 40);
                    final int i = (this.counters == null) ? 0 : this.counters.length;
                    final int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.counters, 0, newArray, 0, i);
                    }
                    int x;
                    // Every element but the last is followed by the next element's tag, which is
                    // consumed here; the peek beforehand guarantees those tags are present.
                    for (x = i; x < newArray.length - 1; ++x) {
                        newArray[x] = input.j();
                        input.a();
                    }
                    newArray[x] = input.j();
                    this.counters = newArray;
                    continue;
                }
                case 42: {
                    // Packed values: count them first, then rewind and read them
                    final int length = input.c(input.k());
                    // Elements are counted then re-read from the saved position so the new array
                    // is allocated once at its final size.
                    final int position = input.q();
                    int n = 0;
                    while (input.o() > 0) {
                        input.j();
                        ++n;
                    }
                    input.e(position);
                    int i = (this.counters == null) ? 0 : this.counters.length;
                    final int[] newArray2 = new int[i + n];
                    if (i != 0) {
                        System.arraycopy(this.counters, 0, newArray2, 0, i);
                    }
                    while (i < newArray2.length) {
                        newArray2[i] = input.j();
                        ++i;
                    }
                    this.counters = newArray2;
                    // Pops the limit pushed for the packed length, restoring the enclosing bound.
                    input.d(length);
                    continue;
                }
                case 48: {
                    // Unpacked values: each one follows its own tag
                    final int arrayLength = WireFormatNano.b(input, 48);
                    final int i = (this.flags == null) ? 0 : this.flags.length;
                    final int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.flags, 0, newArray, 0, i);
                    }
                    int x;
                    for (x = i; x < newArray.length - 1; ++x) {
                        newArray[x] = input.j();
                        input.a();
                    }
                    newArray[x] = input.j();
                    this.flags = newArray;
                    continue;
                }
                case 50: {
                    // Packed values: count them first, then rewind and read them
                    final int length = input.c(input.k());
                    final int position = input.q();
                    int n = 0;
                    while (input.o() > 0) {
                        input.j();
                        ++n;
                    }
                    input.e(position);
                    int i = (this.flags == null) ? 0 : this.flags.length;
                    final int[] newArray2 = new int[i + n];
                    if (i != 0) {
                        System.arraycopy(this.flags, 0, newArray2, 0, i);
                    }
                    while (i < newArray2.length) {
                        newArray2[i] = input.j();
                        ++i;
                    }
                    this.flags = newArray2;
                    input.d(length);
                    continue;
                }
                case 58: {
                    this.sessionKey = input.i();
                    continue;
                }
                case 66: {
                    this.signature = input.i();
                    continue;
                }
                case 72: {
                    this.expireTime = input.j();
                    continue;
                }
                case 82: {
                    this.extraData = input.i();
                    continue;
                }
            }
        }
    }
}
