/*
 * Represents a token record as a protobuf nano message with sixteen fields of unsigned integers
 * and byte arrays, and converts it to and from the wire format. Unlike the request and response
 * messages beside it, no field is written unconditionally. Each one is emitted only when non-zero
 * or, for byte arrays, non-empty, so a default instance encodes to zero bytes. writeTo() and
 * computeSerializedSize() share those conditions, and mergeFrom() reads tags until the input ends.
 */
package com.tencent.mtgp.proto.wg_authsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class TgpToken extends MessageNano {
    public long uin;
    public byte[] openId;
    public byte[] accessToken;
    public int tokenType;
    public long issueTime;
    public int expireSeconds;
    public int version;
    public byte[] signature;
    public byte[] nonce;
    public int flags;
    public byte[] sessionKey;
    public int serviceType;
    public byte[] extraData;
    public int region;
    public byte[] deviceId;
    public long expireTime;

    public TgpToken()
    {
        // clear() gives all byte arrays the shared EMPTY_BYTES value, which matches the
        // Arrays.equals skip checks.
        clear();
    }

    public TgpToken clear() {
        this.uin = 0L;
        this.openId = WireFormatNano.EMPTY_BYTES;
        this.accessToken = WireFormatNano.EMPTY_BYTES;
        this.tokenType = 0;
        this.issueTime = 0L;
        this.expireSeconds = 0;
        this.version = 0;
        this.signature = WireFormatNano.EMPTY_BYTES;
        this.nonce = WireFormatNano.EMPTY_BYTES;
        this.flags = 0;
        this.sessionKey = WireFormatNano.EMPTY_BYTES;
        this.serviceType = 0;
        this.extraData = WireFormatNano.EMPTY_BYTES;
        this.region = 0;
        this.deviceId = WireFormatNano.EMPTY_BYTES;
        this.expireTime = 0L;
        // -1 leaves no cached size, so the next size query recomputes it from the fields.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // uin is uint64: 0 is skipped, and a negative long is encoded as unsigned in 10 varint
        // bytes.
        if (this.uin != 0L) {
            output.writeUInt64(1, this.uin);
        }
        if (!Arrays.equals(this.openId, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(2, this.openId);
        }
        if (!Arrays.equals(this.accessToken, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(3, this.accessToken);
        }
        if (this.tokenType != 0) {
            output.writeUInt32(4, this.tokenType);
        }
        // issueTime, expireSeconds and expireTime are separate fields; this code neither derives
        // one from the others nor checks them against each other.
        if (this.issueTime != 0L) {
            output.writeUInt64(5, this.issueTime);
        }
        if (this.expireSeconds != 0) {
            output.writeUInt32(6, this.expireSeconds);
        }
        if (this.version != 0) {
            output.writeUInt32(7, this.version);
        }
        // The comparison is by content, so any zero-length array is omitted, whatever instance it
        // is.
        if (!Arrays.equals(this.signature, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(8, this.signature);
        }
        if (!Arrays.equals(this.nonce, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(9, this.nonce);
        }
        if (this.flags != 0) {
            output.writeUInt32(10, this.flags);
        }
        if (!Arrays.equals(this.sessionKey, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(11, this.sessionKey);
        }
        if (this.serviceType != 0) {
            output.writeUInt32(12, this.serviceType);
        }
        if (!Arrays.equals(this.extraData, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(13, this.extraData);
        }
        if (this.region != 0) {
            output.writeUInt32(14, this.region);
        }
        if (!Arrays.equals(this.deviceId, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(15, this.deviceId);
        }
        // Field 16 needs a two-byte tag, since 16<<3 = 128 does not fit in 7 bits, so a non-zero
        // expireTime costs at least 3 bytes.
        if (this.expireTime != 0L) {
            output.writeUInt64(16, this.expireTime);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // The size starts from the base class's count; with all fields at their defaults, no term
        // below is added.
        int size = super.computeSerializedSize();
        if (this.uin != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uin);
        }
        if (!Arrays.equals(this.openId, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, this.openId);
        }
        if (!Arrays.equals(this.accessToken, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(3, this.accessToken);
        }
        if (this.tokenType != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(4, this.tokenType);
        }
        if (this.issueTime != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(5, this.issueTime);
        }
        if (this.expireSeconds != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(6, this.expireSeconds);
        }
        if (this.version != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(7, this.version);
        }
        if (!Arrays.equals(this.signature, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(8, this.signature);
        }
        if (!Arrays.equals(this.nonce, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(9, this.nonce);
        }
        if (this.flags != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(10, this.flags);
        }
        if (!Arrays.equals(this.sessionKey, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(11, this.sessionKey);
        }
        if (this.serviceType != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(12, this.serviceType);
        }
        if (!Arrays.equals(this.extraData, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(13, this.extraData);
        }
        if (this.region != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(14, this.region);
        }
        if (!Arrays.equals(this.deviceId, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(15, this.deviceId);
        }
        // computeUInt64Size(16, v) counts the 2-byte tag plus the varint; for example, v = 1000
        // gives 2 + 2 = 4 bytes.
        if (this.expireTime != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(16, this.expireTime);
        }
        return size;
    }

    /**
     * Decodes into the current instance without clearing it, so fields absent from the input keep
     * their prior values and a repeated field ends with its last value.
     */
    public TgpToken mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag = field<<3|wireType: 48 is field 6 as a varint, 74 is field 9 length-delimited,
            // 112 is field 14 as a varint, and 122 is field 15 length-delimited.
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.uin = input.readUInt64();
                    break;
                case 18:
                    this.openId = input.readBytes();
                    break;
                case 26:
                    this.accessToken = input.readBytes();
                    break;
                case 32:
                    this.tokenType = input.readUInt32();
                    break;
                case 40:
                    this.issueTime = input.readUInt64();
                    break;
                case 48:
                    this.expireSeconds = input.readUInt32();
                    break;
                case 56:
                    this.version = input.readUInt32();
                    break;
                case 66:
                    this.signature = input.readBytes();
                    break;
                case 74:
                    this.nonce = input.readBytes();
                    break;
                case 80:
                    this.flags = input.readUInt32();
                    break;
                case 90:
                    this.sessionKey = input.readBytes();
                    break;
                case 96:
                    this.serviceType = input.readUInt32();
                    break;
                case 106:
                    this.extraData = input.readBytes();
                    break;
                case 112:
                    // readUInt32 returns an int, so values above 2147483647 read back as negative.
                    this.region = input.readUInt32();
                    break;
                case 122:
                    this.deviceId = input.readBytes();
                    break;
                // 128 is field 16 as a varint; readTag has already decoded its two tag bytes into
                // this single int.
                case 128:
                    this.expireTime = input.readUInt64();
                    break;
                default:
                    // Other tags are skipped; an end-group tag makes parseUnknownField return
                    // false and ends the parse with the fields read so far.
                    if (WireFormatNano.parseUnknownField(input, tag))
                        break;
                    return this;
            }
        }
    }
}
