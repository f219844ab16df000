package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.util.Arrays;

/**
 * Protobuf nano request message built around a token; field 1 is always encoded.
 */
public final class AuthTokenReq extends MessageNano {
    public byte[] token;
    public int tokenType;
    public long uid;
    public int appId;
    public int platform;
    public byte[] deviceId;
    public int channel;
    public byte[] signature;
    public int timestamp;
    public int nonce;
    public byte[] clientIp;
    public byte[] extraData;
    public int retryCount;
    public int flags;
    public int version;

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return mergeFrom(input);
    }

    public AuthTokenReq() {
        clear();
    }

    /**
     * token starts as the shared empty array, so writing it unconditionally is never a null write.
     */
    public AuthTokenReq clear() {
        token = WireFormatNano.h;
        tokenType = 0;
        uid = 0L;
        appId = 0;
        platform = 0;
        deviceId = WireFormatNano.h;
        channel = 0;
        signature = WireFormatNano.h;
        timestamp = 0;
        nonce = 0;
        clientIp = WireFormatNano.h;
        extraData = WireFormatNano.h;
        retryCount = 0;
        flags = 0;
        version = 0;
        n = -1;
        return this;
    }

    /**
     * token is written even when it is empty, as a tag with a zero length; every other field is
     * written only when it differs from its default.
     */
    @Override
    public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        output.a(1, token);
        if (tokenType != 0) {
            output.b(2, tokenType);
        }
        // uid is a 64-bit field; its writer and the matching size call in the size method have to
        // agree.
        if (uid != 0L) {
            output.a(3, uid);
        }
        if (appId != 0) {
            output.b(4, appId);
        }
        if (platform != 0) {
            output.b(5, platform);
        }
        if (!Arrays.equals(deviceId, WireFormatNano.h)) {
            output.a(6, deviceId);
        }
        if (channel != 0) {
            output.b(7, channel);
        }
        if (!Arrays.equals(signature, WireFormatNano.h)) {
            output.a(8, signature);
        }
        if (this.timestamp != 0) {
            output.b(9, this.timestamp);
        }
        if (nonce != 0) {
            output.b(10, nonce);
        }
        if (!Arrays.equals(clientIp, WireFormatNano.h)) {
            output.a(11, clientIp);
        }
        if (!Arrays.equals(extraData, WireFormatNano.h)) {
            output.a(12, extraData);
        }
        if (retryCount != 0) {
            output.b(13, retryCount);
        }
        if (flags != 0) {
            output.b(14, flags);
        }
        if (version != 0) {
            output.b(15, version);
        }
        super.a(output);
    }

    /**
     * Must apply exactly the same conditions as the write method; an extra or missing field would
     * leave the declared size wrong.
     */
    @Override
    protected int b() {
        int size = super.b();
        // Counted unconditionally to match the unconditional write of field 1.
        size += CodedOutputByteBufferNano.b(1, token);
        if (tokenType != 0) {
            size += CodedOutputByteBufferNano.d(2, tokenType);
        }
        if (uid != 0L) {
            size += CodedOutputByteBufferNano.c(3, uid);
        }
        if (appId != 0) {
            size += CodedOutputByteBufferNano.d(4, appId);
        }
        if (platform != 0) {
            size += CodedOutputByteBufferNano.d(5, platform);
        }
        if (!Arrays.equals(deviceId, WireFormatNano.h)) {
            size += CodedOutputByteBufferNano.b(6, deviceId);
        }
        if (channel != 0) {
            size += CodedOutputByteBufferNano.d(7, channel);
        }
        if (!Arrays.equals(signature, WireFormatNano.h)) {
            size += CodedOutputByteBufferNano.b(8, signature);
        }
        if (this.timestamp != 0) {
            size += CodedOutputByteBufferNano.d(9, this.timestamp);
        }
        if (nonce != 0) {
            size += CodedOutputByteBufferNano.d(10, nonce);
        }
        if (!Arrays.equals(clientIp, WireFormatNano.h)) {
            size += CodedOutputByteBufferNano.b(11, clientIp);
        }
        if (!Arrays.equals(extraData, WireFormatNano.h)) {
            size += CodedOutputByteBufferNano.b(12, extraData);
        }
        if (retryCount != 0) {
            size += CodedOutputByteBufferNano.d(13, retryCount);
        }
        if (flags != 0) {
            size += CodedOutputByteBufferNano.d(14, flags);
        }
        if (version != 0) {
            size += CodedOutputByteBufferNano.d(15, version);
        }
        return size;
    }

    /**
     * Tags are field number times 8 plus wire type: 10 is field 1 length-delimited and 120 is
     * field 15 varint, still one tag byte. A repeated tag overwrites the earlier value.
     */
    public AuthTokenReq mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    token = input.i();
                    break;
                }
                case 16: {
                    tokenType = input.j();
                    break;
                }
                case 24: {
                    uid = input.d();
                    break;
                }
                case 32: {
                    appId = input.j();
                    break;
                }
                case 40: {
                    platform = input.j();
                    break;
                }
                case 50: {
                    deviceId = input.i();
                    break;
                }
                case 56: {
                    channel = input.j();
                    break;
                }
                case 66: {
                    signature = input.i();
                    break;
                }
                case 72: {
                    timestamp = input.j();
                    break;
                }
                case 80: {
                    nonce = input.j();
                    break;
                }
                case 90: {
                    clientIp = input.i();
                    break;
                }
                case 98: {
                    extraData = input.i();
                    break;
                }
                case 104: {
                    retryCount = input.j();
                    break;
                }
                case 112: {
                    flags = input.j();
                    break;
                }
                case 120: {
                    version = input.j();
                    break;
                }
                // Skips unknown fields; stops when the skip helper returns false.
                default: {
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }
}
