/*
 * Encodes and decodes a request header of sixteen fields (integers, longs and byte arrays) in
 * protobuf wire format. writeTo always writes some fields, even at their default, and leaves
 * others out when they hold zero or an empty array. computeSerializedSize repeats those exact
 * tests, because its count must equal the bytes writeTo emits. mergeFrom recognises each field's
 * tag and skips the rest. Every byte-array field starts as the empty constant, not null, because
 * the writer reads its length whenever the field is not skipped.
 */
package com.tencent.mtgp.proto.http_access_client_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class TPkgReqHead extends
        MessageNano {

    public int version;

    /**
     * Like the other byte-array fields, this must not be null when writing, since writeBytes and
     * computeBytesSize read its length.
     */
    public byte[] sessionKey;

    public int serviceId;

    public byte[] userToken;

    public int clientType;

    public byte[] deviceId;

    public long uin;

    public long sequence;

    public byte[] traceId;

    public byte[] appId;

    public byte[] extInfo;

    public byte[] signature;

    public long clientTime;

    public int retryCount;

    public int channel;

    public int flags;

    public TPkgReqHead() {
        clear();
    }

    /**
     * Resets every field to its zero or empty default and invalidates the cached size. The
     * constructor relies on this, so the constructor and reset share one starting state.
     */
    public TPkgReqHead clear() {
        version = 0;
        sessionKey = WireFormatNano.EMPTY_BYTES;
        serviceId = 0;
        userToken = WireFormatNano.EMPTY_BYTES;
        clientType = 0;
        deviceId = WireFormatNano.EMPTY_BYTES;
        uin = 0L;
        sequence = 0L;
        traceId = WireFormatNano.EMPTY_BYTES;
        appId = WireFormatNano.EMPTY_BYTES;
        extInfo = WireFormatNano.EMPTY_BYTES;
        signature = WireFormatNano.EMPTY_BYTES;
        clientTime = 0L;
        retryCount = 0;
        channel = 0;
        flags = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Left out when zero; a reader's own clear() default of 0 stands in for it.
        if (version != 0) {
            output.writeInt32(1, version);
        }
        // Fields 2, 4, 6, 9 and 10 are written unconditionally. Each empty array still costs a tag
        // byte and a zero length byte.
        output.writeBytes(2, sessionKey);
        output.writeInt32(3, serviceId);
        output.writeBytes(4, userToken);
        output.writeInt32(5, clientType);
        output.writeBytes(6, deviceId);
        // Written as signed 64-bit varints even when zero. A negative long takes the full 10
        // bytes.
        output.writeInt64(7, uin);
        output.writeInt64(8, sequence);
        output.writeBytes(9, traceId);
        output.writeBytes(10, appId);
        // Arrays.equals compares length and contents, so any zero-length array, not only the
        // shared constant, counts as empty here and field 11 is skipped.
        if (!
                Arrays
                        .equals(extInfo,
                                WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(11, extInfo);
        }
        if (!
                Arrays
                        .equals(signature,
                                WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(12, signature);
        }
        // Always written, unlike the optional fields that follow.
        output.writeInt64(13, clientTime);
        if (retryCount != 0) {
            // Written unsigned; a negative count would take 5 bytes rather than 10.
            output.writeUInt32(14, retryCount);
        }
        if (channel != 0) {
            output.writeInt32(15, channel);
        }
        if (flags != 0) {
            // Field 16 is past 15, so its tag (16 << 3 = 128) needs a two-byte varint.
            output.writeInt32(16, flags);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Each test below must match the one in writeTo. If a condition differs, the counted size
        // no longer equals the written bytes.
        int size = super.computeSerializedSize();
        if (version != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, version);
        }
        size += CodedOutputByteBufferNano
                .computeBytesSize(2, sessionKey);
        size += CodedOutputByteBufferNano
                .computeInt32Size(3, serviceId);
        size += CodedOutputByteBufferNano
                .computeBytesSize(4, userToken);
        size += CodedOutputByteBufferNano
                .computeInt32Size(5, clientType);
        size += CodedOutputByteBufferNano
                .computeBytesSize(6, deviceId);
        size += CodedOutputByteBufferNano
                .computeInt64Size(7, uin);
        size += CodedOutputByteBufferNano
                .computeInt64Size(8, sequence);
        size += CodedOutputByteBufferNano
                .computeBytesSize(9, traceId);
        size += CodedOutputByteBufferNano
                .computeBytesSize(10, appId);
        if (!
                Arrays
                        .equals(extInfo,
                                WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano
                    .computeBytesSize(11, extInfo);
        }
        if (!
                Arrays
                        .equals(signature,
                                WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano
                    .computeBytesSize(12, signature);
        }
        size += CodedOutputByteBufferNano
                .computeInt64Size(13, clientTime);
        if (retryCount != 0) {
            size += CodedOutputByteBufferNano
                    .computeUInt32Size(14, retryCount);
        }
        if (channel != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(15, channel);
        }
        if (flags != 0) {
            // Example: flags 1 counts 2 tag bytes and 1 value byte, 3 bytes in all.
            size += CodedOutputByteBufferNano
                    .computeInt32Size(16, flags);
        }
        return size;
    }

    @Override
    public TPkgReqHead mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        // Tag 0 ends the input; unknown fields are skipped until one cannot be parsed
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Any tag not listed, including one from a field this class does not define,
                    // is skipped through the library and does not end the loop.
                    if (!WireFormatNano.parseUnknownField(input,
                            tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    version = input.readInt32();
                    break;
                }
                case 18: {
                    sessionKey = input.readBytes();
                    break;
                }
                case 24: {
                    serviceId = input.readInt32();
                    break;
                }
                case 34: {
                    userToken = input.readBytes();
                    break;
                }
                case 40: {
                    clientType = input.readInt32();
                    break;
                }
                case 50: {
                    deviceId = input.readBytes();
                    break;
                }
                case 56: {
                    uin = input.readInt64();
                    break;
                }
                case 64: {
                    sequence = input.readInt64();
                    break;
                }
                // Byte-field tags are field << 3 | 2: 74 is field 9, 82 is field 10, and 90 and 98
                // are fields 11 and 12.
                case 74: {
                    traceId = input.readBytes();
                    break;
                }
                case 82: {
                    appId = input.readBytes();
                    break;
                }
                case 90: {
                    extInfo = input.readBytes();
                    break;
                }
                case 98: {
                    signature = input.readBytes();
                    break;
                }
                case 104: {
                    clientTime = input.readInt64();
                    break;
                }
                // readUInt32 fills the int bit for bit, so a value above Integer.MAX_VALUE shows
                // up negative here.
                case 112: {
                    retryCount = input.readUInt32();
                    break;
                }
                case 120: {
                    channel = input.readInt32();
                    break;
                }
                // 128 arrives as the two bytes 0x80 0x01, but readTag returns the decoded value,
                // so it is matched as 128.
                case 128: {
                    flags = input.readInt32();
                    break;
                }
            }
        }
    }
}
