/*
 * Holds a twelve-field request and converts it to and from protobuf nano wire format. Every field
 * is optional on the wire: writeTo and computeSerializedSize both skip any field left at its
 * default, so a freshly reset request produces no field bytes. mergeFrom leaves skipped fields at
 * the defaults that the constructor's call to reset() put in place. The write and size methods
 * must keep identical conditions, because the size they report is what the output buffer is sized
 * from.
 */
package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class AuthTokenWithOpenidReq extends MessageNano {
    public int appType;
    /**
     * Written as an unsigned 64-bit varint under field 2, so a negative long takes the full ten
     * varint bytes.
     */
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
    /**
     * Field 12, encoded the same way as timestamp.
     */
    public long requestExpireTime;

    public AuthTokenWithOpenidReq() {
        reset();
    }

    public AuthTokenWithOpenidReq reset() {
        appType = 0;
        timestamp = 0L;
        platform = 0;
        channel = 0;
        openId = WireFormatNano.EMPTY_BYTES;
        accessToken = WireFormatNano.EMPTY_BYTES;
        refreshToken = WireFormatNano.EMPTY_BYTES;
        signature = WireFormatNano.EMPTY_BYTES;
        sdkVersion = 0;
        clientType = 0;
        nonce = WireFormatNano.EMPTY_BYTES;
        requestExpireTime = 0L;
        // Marks the cached size stale so it is recomputed after the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        // A zero value cannot be told apart from an absent one. A zero appType is not written, and
        // it reads back as zero from the reset default.
        if (this.appType != 0) {
            output.writeUInt32(1, this.appType);
        }
        if (this.timestamp != 0L) {
            output.writeUInt64(2, this.timestamp);
        }
        if (this.platform != 0) {
            output.writeUInt32(3, this.platform);
        }
        if (this.channel != 0) {
            output.writeUInt32(4, this.channel);
        }
        // This compares contents, so any empty array is omitted, not only the shared empty
        // constant.
        if (!Arrays.equals(this.openId, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(5, this.openId);
        }
        if (!Arrays.equals(this.accessToken, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(6, this.accessToken);
        }
        if (!Arrays.equals(this.refreshToken, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(7, this.refreshToken);
        }
        if (!Arrays.equals(this.signature, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(8, this.signature);
        }
        if (this.sdkVersion != 0) {
            output.writeUInt32(9, this.sdkVersion);
        }
        if (this.clientType != 0) {
            output.writeUInt32(10, this.clientType);
        }
        if (!Arrays.equals(this.nonce, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(11, this.nonce);
        }
        if (this.requestExpireTime != 0L) {
            output.writeUInt64(12, this.requestExpireTime);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Each check mirrors the one in writeTo for the same field. A field counted here but not
        // written, or written but not counted, leaves the serialized size wrong.
        int size = super.computeSerializedSize();
        if (this.appType != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.appType);
        }
        if (this.timestamp != 0L) {
            // computeUInt64Size includes the one-byte tag. For example, a timestamp of 1000 costs
            // 1 + 2 = 3 bytes, since 1000 exceeds 127.
            size += CodedOutputByteBufferNano.computeUInt64Size(2, this.timestamp);
        }
        if (this.platform != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, this.platform);
        }
        if (this.channel != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(4, this.channel);
        }
        if (!Arrays.equals(this.openId, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(5, this.openId);
        }
        if (!Arrays.equals(this.accessToken, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(6, this.accessToken);
        }
        if (!Arrays.equals(this.refreshToken, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(7, this.refreshToken);
        }
        if (!Arrays.equals(this.signature, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(8, this.signature);
        }
        if (this.sdkVersion != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(9, this.sdkVersion);
        }
        if (this.clientType != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(10, this.clientType);
        }
        if (!Arrays.equals(this.nonce, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(11, this.nonce);
        }
        if (this.requestExpireTime != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(12, this.requestExpireTime);
        }
        return size;
    }

    /**
     * Reads tags until readTag returns 0 at the end of input. Each known tag overwrites its field,
     * so a field number that appears twice keeps only its last value.
     */
    public AuthTokenWithOpenidReq mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown tags are skipped, as is a known field number with an unexpected wire
                    // type, such as 10 for appType. A false result, given for an end-group tag,
                    // ends parsing early.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
                case 8: {
                    this.appType = input.readUInt32();
                    continue;
                }
                case 16: {
                    this.timestamp = input.readUInt64();
                    continue;
                }
                case 24: {
                    this.platform = input.readUInt32();
                    continue;
                }
                case 32: {
                    this.channel = input.readUInt32();
                    continue;
                }
                // Tag 42 is field 5 with the length-delimited wire type: 5 << 3 | 2.
                case 42: {
                    this.openId = input.readBytes();
                    continue;
                }
                case 50: {
                    this.accessToken = input.readBytes();
                    continue;
                }
                case 58: {
                    this.refreshToken = input.readBytes();
                    continue;
                }
                case 66: {
                    this.signature = input.readBytes();
                    continue;
                }
                case 72: {
                    this.sdkVersion = input.readUInt32();
                    continue;
                }
                // Tag 80 is field 10 with the varint wire type: 10 << 3 = 80.
                case 80: {
                    this.clientType = input.readUInt32();
                    continue;
                }
                case 90: {
                    this.nonce = input.readBytes();
                    continue;
                }
                // Tag 96 is field 12 with the varint wire type: 12 << 3 = 96, which still fits in
                // one tag byte.
                case 96: {
                    this.requestExpireTime = input.readUInt64();
                    continue;
                }
            }
        }
    }
}
