/*
 * Carries the result of an authentication-token request as a protobuf nano message: a result code,
 * tokens, identifiers and expiry data. resultCode, field 1, is always written; the other eight
 * fields are written only when non-zero or non-empty. Field numbers are not contiguous (2, 4, 8 to
 * 11, 14, 15). writeTo(), computeSerializedSize() and mergeFrom() must all use the same numbers
 * for a round trip to work.
 */
package com.tencent.mtgp.proto.wg_authsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class AuthTokenRsp extends MessageNano {
    public int resultCode;
    public byte[] accessToken;
    public long expireTime;
    public byte[] refreshToken;
    public int tokenType;
    public byte[] openId;
    public int errorCode;
    public byte[] sessionKey;
    public byte[] extraData;

    public AuthTokenRsp()
    {
        clear();
    }

    public AuthTokenRsp clear() {
        this.resultCode = 0;
        this.accessToken = WireFormatNano.EMPTY_BYTES;
        this.expireTime = 0L;
        this.refreshToken = WireFormatNano.EMPTY_BYTES;
        this.tokenType = 0;
        this.openId = WireFormatNano.EMPTY_BYTES;
        this.errorCode = 0;
        this.sessionKey = WireFormatNano.EMPTY_BYTES;
        this.extraData = WireFormatNano.EMPTY_BYTES;
        // -1 means no size is cached, which forces recomputation on the next size query.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // resultCode is emitted even when 0, so a default response encodes as 2 bytes: tag 8 and a
        // zero varint.
        output.writeUInt32(1, this.resultCode);
        if (!Arrays.equals(this.accessToken, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(2, this.accessToken);
        }
        // expireTime goes out as uint64 under field 4, not 3; a reader expecting another number
        // would skip it as unknown.
        if (this.expireTime != 0L) {
            output.writeUInt64(4, this.expireTime);
        }
        if (!Arrays.equals(this.refreshToken, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(8, this.refreshToken);
        }
        if (this.tokenType != 0) {
            output.writeUInt32(9, this.tokenType);
        }
        if (!Arrays.equals(this.openId, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(10, this.openId);
        }
        if (this.errorCode != 0) {
            output.writeUInt32(11, this.errorCode);
        }
        if (!Arrays.equals(this.sessionKey, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(14, this.sessionKey);
        }
        if (!Arrays.equals(this.extraData, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(15, this.extraData);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Conditions mirror writeTo one for one; for example, an 8-byte refreshToken adds tag 66
        // (1 byte), its length (1 byte) and 8 payload bytes, 10 bytes in all.
        size += CodedOutputByteBufferNano.computeUInt32Size(1, this.resultCode);
        if (!Arrays.equals(this.accessToken, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, this.accessToken);
        }
        if (this.expireTime != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(4, this.expireTime);
        }
        if (!Arrays.equals(this.refreshToken, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(8, this.refreshToken);
        }
        if (this.tokenType != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(9, this.tokenType);
        }
        if (!Arrays.equals(this.openId, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(10, this.openId);
        }
        if (this.errorCode != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(11, this.errorCode);
        }
        if (!Arrays.equals(this.sessionKey, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(14, this.sessionKey);
        }
        if (!Arrays.equals(this.extraData, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(15, this.extraData);
        }
        return size;
    }

    /**
     * Fields absent from the input keep their values, so call clear() first when reusing an
     * instance; the last occurrence of a field wins.
     */
    public AuthTokenRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tags decode as field<<3|wireType: 32 is field 4 as a varint, 66 is field 8
            // length-delimited, 88 is field 11 as a varint, and 114 and 122 are fields 14 and 15
            // length-delimited.
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.resultCode = input.readUInt32();
                    break;
                case 18:
                    this.accessToken = input.readBytes();
                    break;
                case 32:
                    this.expireTime = input.readUInt64();
                    break;
                case 66:
                    this.refreshToken = input.readBytes();
                    break;
                case 72:
                    this.tokenType = input.readUInt32();
                    break;
                case 82:
                    this.openId = input.readBytes();
                    break;
                case 88:
                    this.errorCode = input.readUInt32();
                    break;
                case 114:
                    this.sessionKey = input.readBytes();
                    break;
                case 122:
                    this.extraData = input.readBytes();
                    break;
                default:
                    // A tag for any other field number, such as field 3, is skipped rather than
                    // failing; only an end-group tag stops parsing early.
                    if (WireFormatNano.parseUnknownField(input, tag))
                        break;
                    return this;
            }
        }
    }
}
