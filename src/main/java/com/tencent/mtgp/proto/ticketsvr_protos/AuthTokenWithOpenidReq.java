package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.util.Arrays;

/**
 * Request message with twelve optional fields; all are written only when they differ from their
 * defaults, so a fresh instance encodes to zero bytes apart from unknown fields.
 */
public final class AuthTokenWithOpenidReq extends MessageNano {
    public int appType;
    public long timestamp;
    public int platform;
    public int channel;
    public byte[] openId;
    public byte[] accessToken;
    public byte[] refreshToken;
    public byte[] signature;
    public int sdkVersion;
    public int clientType;
    public byte[] nonce;
    public long requestExpireTime;

    @Override
    public MessageNano b(final CodedInputByteBufferNano input) {
        return mergeFrom(input);
    }

    public AuthTokenWithOpenidReq() {
        reset();
    }

    /**
     * Sets every field to its default and clears the cached size; the constructor relies on this.
     */
    public AuthTokenWithOpenidReq reset() {
        appType = 0;
        timestamp = 0L;
        platform = 0;
        channel = 0;
        openId = WireFormatNano.h;
        accessToken = WireFormatNano.h;
        refreshToken = WireFormatNano.h;
        signature = WireFormatNano.h;
        sdkVersion = 0;
        clientType = 0;
        nonce = WireFormatNano.h;
        requestExpireTime = 0L;
        n = -1;
        return this;
    }

    @Override
    public void a(final CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        if (this.appType != 0) {
            output.b(1, this.appType);
        }
        if (this.timestamp != 0L) {
            // timestamp and requestExpireTime are 64-bit varints, read back with the long reader
            // in the merge cases 16 and 96.
            output.a(2, this.timestamp);
        }
        if (this.platform != 0) {
            output.b(3, this.platform);
        }
        if (this.channel != 0) {
            output.b(4, this.channel);
        }
        if (!Arrays.equals(this.openId, WireFormatNano.h)) {
            output.a(5, this.openId);
        }
        if (!Arrays.equals(this.accessToken, WireFormatNano.h)) {
            output.a(6, this.accessToken);
        }
        if (!Arrays.equals(this.refreshToken, WireFormatNano.h)) {
            output.a(7, this.refreshToken);
        }
        if (!Arrays.equals(this.signature, WireFormatNano.h)) {
            output.a(8, this.signature);
        }
        if (this.sdkVersion != 0) {
            output.b(9, this.sdkVersion);
        }
        if (this.clientType != 0) {
            output.b(10, this.clientType);
        }
        if (!Arrays.equals(this.nonce, WireFormatNano.h)) {
            output.a(11, this.nonce);
        }
        if (this.requestExpireTime != 0L) {
            output.a(12, this.requestExpireTime);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        // Each term must match the condition and encoder used for the same field in the write
        // method.
        int size = super.b();
        if (this.appType != 0) {
            size += CodedOutputByteBufferNano.d(1, this.appType);
        }
        if (this.timestamp != 0L) {
            size += CodedOutputByteBufferNano.c(2, this.timestamp);
        }
        if (this.platform != 0) {
            size += CodedOutputByteBufferNano.d(3, this.platform);
        }
        if (this.channel != 0) {
            size += CodedOutputByteBufferNano.d(4, this.channel);
        }
        if (!Arrays.equals(this.openId, WireFormatNano.h)) {
            size += CodedOutputByteBufferNano.b(5, this.openId);
        }
        if (!Arrays.equals(this.accessToken, WireFormatNano.h)) {
            size += CodedOutputByteBufferNano.b(6, this.accessToken);
        }
        if (!Arrays.equals(this.refreshToken, WireFormatNano.h)) {
            size += CodedOutputByteBufferNano.b(7, this.refreshToken);
        }
        if (!Arrays.equals(this.signature, WireFormatNano.h)) {
            size += CodedOutputByteBufferNano.b(8, this.signature);
        }
        if (this.sdkVersion != 0) {
            size += CodedOutputByteBufferNano.d(9, this.sdkVersion);
        }
        if (this.clientType != 0) {
            size += CodedOutputByteBufferNano.d(10, this.clientType);
        }
        if (!Arrays.equals(this.nonce, WireFormatNano.h)) {
            size += CodedOutputByteBufferNano.b(11, this.nonce);
        }
        if (this.requestExpireTime != 0L) {
            size += CodedOutputByteBufferNano.c(12, this.requestExpireTime);
        }
        return size;
    }

    /**
     * Later occurrences of a scalar or bytes field overwrite earlier ones; unknown tags are
     * skipped and retained.
     */
    public AuthTokenWithOpenidReq mergeFrom(final CodedInputByteBufferNano input) {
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
                    this.appType = input.j();
                    continue;
                }
                case 16: {
                    this.timestamp = input.d();
                    continue;
                }
                case 24: {
                    this.platform = input.j();
                    continue;
                }
                case 32: {
                    this.channel = input.j();
                    continue;
                }
                case 42: {
                    this.openId = input.i();
                    continue;
                }
                case 50: {
                    this.accessToken = input.i();
                    continue;
                }
                case 58: {
                    this.refreshToken = input.i();
                    continue;
                }
                case 66: {
                    this.signature = input.i();
                    continue;
                }
                case 72: {
                    this.sdkVersion = input.j();
                    continue;
                }
                case 80: {
                    this.clientType = input.j();
                    continue;
                }
                case 90: {
                    this.nonce = input.i();
                    continue;
                }
                case 96: {
                    this.requestExpireTime = input.d();
                    continue;
                }
            }
        }
    }
}
