/*
 * Models an authentication-token request as a protobuf nano message of byte-array and
 * unsigned-integer fields, and converts it to and from the wire format. Only token, field 1, is
 * always written. Every other field is written when non-zero or, for byte arrays, non-empty by
 * content. computeSerializedSize() repeats writeTo()'s conditions exactly, so the computed length
 * matches the bytes emitted. mergeFrom() reads tags in any order until the input ends.
 */
package com.tencent.mtgp.proto.wg_authsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class AuthTokenReq extends MessageNano {
    public byte[] token;
    public int accountType;
    public long uin;
    public int appId;
    public int platform;
    public byte[] sessionKey;
    public int clientVersion;
    public byte[] deviceId;
    public int loginType;
    public int serviceType;
    public byte[] signature;
    public byte[] nonce;
    public int flags;
    public byte[] extraData;

    public AuthTokenReq()
    {
        clear();
    }

    public AuthTokenReq clear() {
        // Byte-array fields default to the shared WireFormatNano.EMPTY_BYTES array rather than
        // null, and the Arrays.equals checks below rely on that.
        this.token = WireFormatNano.EMPTY_BYTES;
        this.accountType = 0;
        this.uin = 0L;
        this.appId = 0;
        this.platform = 0;
        this.sessionKey = WireFormatNano.EMPTY_BYTES;
        this.clientVersion = 0;
        this.deviceId = WireFormatNano.EMPTY_BYTES;
        this.loginType = 0;
        this.serviceType = 0;
        this.signature = WireFormatNano.EMPTY_BYTES;
        this.nonce = WireFormatNano.EMPTY_BYTES;
        this.flags = 0;
        this.extraData = WireFormatNano.EMPTY_BYTES;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // token is written even when empty, so a default request encodes to 2 bytes: tag 10 and
        // length 0.
        output.writeBytes(1, this.token);
        // accountType is encoded as uint32, so a negative Java int is written as its unsigned
        // 32-bit value and takes 5 varint bytes.
        if (this.accountType != 0) {
            output.writeUInt32(2, this.accountType);
        }
        // uin is uint64, so a negative long is treated as unsigned and takes the full 10 varint
        // bytes.
        if (this.uin != 0L) {
            output.writeUInt64(3, this.uin);
        }
        if (this.appId != 0) {
            output.writeUInt32(4, this.appId);
        }
        if (this.platform != 0) {
            output.writeUInt32(5, this.platform);
        }
        // Arrays.equals compares content, so any zero-length array is skipped, not only the shared
        // EMPTY_BYTES instance.
        if (!Arrays.equals(this.sessionKey, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(6, this.sessionKey);
        }
        if (this.clientVersion != 0) {
            output.writeUInt32(7, this.clientVersion);
        }
        if (!Arrays.equals(this.deviceId, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(8, this.deviceId);
        }
        if (this.loginType != 0) {
            output.writeUInt32(9, this.loginType);
        }
        if (this.serviceType != 0) {
            output.writeUInt32(10, this.serviceType);
        }
        if (!Arrays.equals(this.signature, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(11, this.signature);
        }
        if (!Arrays.equals(this.nonce, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(12, this.nonce);
        }
        if (this.flags != 0) {
            output.writeUInt32(13, this.flags);
        }
        if (!Arrays.equals(this.extraData, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(14, this.extraData);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // computeBytesSize counts the tag, the length varint and the payload: a 16-byte token adds
        // 1 + 1 + 16 = 18 bytes.
        size += CodedOutputByteBufferNano.computeBytesSize(1, this.token);
        if (this.accountType != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.accountType);
        }
        if (this.uin != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(3, this.uin);
        }
        if (this.appId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(4, this.appId);
        }
        if (this.platform != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(5, this.platform);
        }
        if (!Arrays.equals(this.sessionKey, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(6, this.sessionKey);
        }
        if (this.clientVersion != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(7, this.clientVersion);
        }
        if (!Arrays.equals(this.deviceId, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(8, this.deviceId);
        }
        if (this.loginType != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(9, this.loginType);
        }
        if (this.serviceType != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(10, this.serviceType);
        }
        if (!Arrays.equals(this.signature, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(11, this.signature);
        }
        if (!Arrays.equals(this.nonce, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(12, this.nonce);
        }
        if (this.flags != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(13, this.flags);
        }
        if (!Arrays.equals(this.extraData, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(14, this.extraData);
        }
        return size;
    }

    /**
     * Decodes into the existing fields: those absent from the input keep their prior values, and a
     * field repeated in the input ends with its last value.
     */
    public AuthTokenReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Each tag is fieldNumber<<3 | wireType. Varints use wire type 0 (16 is field 2), and
            // byte arrays use type 2 (50 is field 6); 104 and 114 are fields 13 and 14.
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Replaces the previous array entirely, so bytes fields do not accumulate
                    // across repeated occurrences.
                    this.token = input.readBytes();
                    break;
                case 16:
                    // readUInt32 returns a Java int, so values above 2147483647 read back as
                    // negative numbers.
                    this.accountType = input.readUInt32();
                    break;
                case 24:
                    this.uin = input.readUInt64();
                    break;
                case 32:
                    this.appId = input.readUInt32();
                    break;
                case 40:
                    this.platform = input.readUInt32();
                    break;
                case 50:
                    this.sessionKey = input.readBytes();
                    break;
                case 56:
                    this.clientVersion = input.readUInt32();
                    break;
                case 66:
                    this.deviceId = input.readBytes();
                    break;
                case 72:
                    this.loginType = input.readUInt32();
                    break;
                case 80:
                    this.serviceType = input.readUInt32();
                    break;
                case 90:
                    this.signature = input.readBytes();
                    break;
                case 98:
                    this.nonce = input.readBytes();
                    break;
                case 104:
                    this.flags = input.readUInt32();
                    break;
                case 114:
                    this.extraData = input.readBytes();
                    break;
                default:
                    // Tags for field numbers not listed here are skipped; an end-group tag makes
                    // parseUnknownField return false and ends the parse.
                    if (WireFormatNano.parseUnknownField(input, tag))
                        break;
                    return this;
            }
        }
    }
}
