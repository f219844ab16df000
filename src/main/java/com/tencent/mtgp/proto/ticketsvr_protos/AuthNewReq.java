package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.util.Arrays;

/**
 * Protobuf nano request message; byte fields default to the shared empty array and are compared by
 * content, so an empty array is never written.
 */
public final class AuthNewReq extends MessageNano {
    public int appType;
    public byte[] ticket;
    public byte[] signature;
    public byte[] nonce;
    public long timestamp;
    public int expireSeconds;
    public byte[] payload;
    public byte[] extraData;
    public int flags;
    public int retryCount;
    public int sequence;

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return mergeFrom(input);
    }

    public AuthNewReq() {
        clear();
    }

    /**
     * Byte fields point at the shared empty array rather than null, so Arrays.equals in the write
     * and size methods never sees a null default.
     */
    public AuthNewReq clear() {
        appType = 0;
        ticket = WireFormatNano.h;
        signature = WireFormatNano.h;
        nonce = WireFormatNano.h;
        timestamp = 0L;
        expireSeconds = 0;
        payload = WireFormatNano.h;
        extraData = WireFormatNano.h;
        flags = 0;
        retryCount = 0;
        sequence = 0;
        // Marks the cached size as stale.
        n = -1;
        return this;
    }

    /**
     * Each condition here must match the one in the size method, because the length prefix of an
     * enclosing message is taken from that size.
     */
    @Override
    public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        if (appType != 0) {
            output.b(1, appType);
        }
        if (!Arrays.equals(ticket, WireFormatNano.h)) {
            output.a(2, ticket);
        }
        if (!Arrays.equals(signature, WireFormatNano.h)) {
            output.a(3, signature);
        }
        if (!Arrays.equals(nonce, WireFormatNano.h)) {
            output.a(4, nonce);
        }
        // timestamp is a 64-bit field; the long writer and its matching size call keep the two
        // methods consistent.
        if (timestamp != 0) {
            output.a(5, timestamp);
        }
        if (expireSeconds != 0) {
            output.b(6, expireSeconds);
        }
        if (!Arrays.equals(payload, WireFormatNano.h)) {
            output.a(7, payload);
        }
        if (!Arrays.equals(extraData, WireFormatNano.h)) {
            output.a(8, extraData);
        }
        if (flags != 0) {
            output.b(9, flags);
        }
        if (retryCount != 0) {
            output.b(10, retryCount);
        }
        if (sequence != 0) {
            output.b(11, sequence);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        if (appType != 0) {
            size += CodedOutputByteBufferNano.d(1, appType);
        }
        if (!Arrays.equals(ticket, WireFormatNano.h)) {
            size += CodedOutputByteBufferNano.b(2, ticket);
        }
        if (!Arrays.equals(signature, WireFormatNano.h)) {
            size += CodedOutputByteBufferNano.b(3, signature);
        }
        if (!Arrays.equals(nonce, WireFormatNano.h)) {
            size += CodedOutputByteBufferNano.b(4, nonce);
        }
        if (timestamp != 0) {
            size += CodedOutputByteBufferNano.c(5, timestamp);
        }
        if (expireSeconds != 0) {
            size += CodedOutputByteBufferNano.d(6, expireSeconds);
        }
        if (!Arrays.equals(payload, WireFormatNano.h)) {
            size += CodedOutputByteBufferNano.b(7, payload);
        }
        if (!Arrays.equals(extraData, WireFormatNano.h)) {
            size += CodedOutputByteBufferNano.b(8, extraData);
        }
        if (flags != 0) {
            size += CodedOutputByteBufferNano.d(9, flags);
        }
        if (retryCount != 0) {
            size += CodedOutputByteBufferNano.d(10, retryCount);
        }
        if (sequence != 0) {
            size += CodedOutputByteBufferNano.d(11, sequence);
        }
        return size;
    }

    /**
     * Tag 40 is field 5 as a varint and 58 is field 7 length-delimited; a repeated tag overwrites
     * the earlier value.
     */
    public AuthNewReq mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    appType = input.j();
                    break;
                case 18:
                    ticket = input.i();
                    break;
                case 26:
                    signature = input.i();
                    break;
                case 34:
                    nonce = input.i();
                    break;
                case 40:
                    timestamp = input.d();
                    break;
                case 48:
                    expireSeconds = input.j();
                    break;
                case 58:
                    payload = input.i();
                    break;
                case 66:
                    extraData = input.i();
                    break;
                case 72:
                    flags = input.j();
                    break;
                case 80:
                    retryCount = input.j();
                    break;
                case 88:
                    sequence = input.j();
                    break;
                // Unknown fields are skipped so that newer senders stay readable; a false result
                // ends parsing.
                default: {
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }
}
