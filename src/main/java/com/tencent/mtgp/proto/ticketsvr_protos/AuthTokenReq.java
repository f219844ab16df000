/*
 * Encodes and decodes a token authentication request of fifteen fields: five byte arrays, one
 * uint64 and nine uint32 values. token is the only field written and counted even when empty;
 * every other field is left out while it holds its default. clear() sets those defaults. writeTo
 * and computeSerializedSize must test each field identically so the cached size matches the bytes
 * written. mergeFrom reads fields back by tag and skips unknown ones.
 */
package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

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

    public AuthTokenReq() {
        clear();
    }

    public AuthTokenReq clear() {
        // token starts as the shared empty array, which writeTo still sends as tag 10 with length
        // 0.
        token = WireFormatNano.EMPTY_BYTES;
        tokenType = 0;
        uid = 0L;
        appId = 0;
        platform = 0;
        deviceId = WireFormatNano.EMPTY_BYTES;
        channel = 0;
        signature = WireFormatNano.EMPTY_BYTES;
        timestamp = 0;
        nonce = 0;
        clientIp = WireFormatNano.EMPTY_BYTES;
        extraData = WireFormatNano.EMPTY_BYTES;
        retryCount = 0;
        flags = 0;
        version = 0;
        // -1 marks the cached size as stale so it is recomputed on next use.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Written without a default test: an empty token still costs two bytes (tag 10, length 0),
        // so a cleared request serializes to those two bytes.
        output.writeBytes(1, token);
        if (tokenType != 0) {
            output.writeUInt32(2, tokenType);
        }
        if (uid != 0L) {
            // uid is a long sent as uint64; a negative value becomes a 10-byte varint and
            // readUInt64 returns the same bits.
            output.writeUInt64(3, uid);
        }
        if (appId != 0) {
            output.writeUInt32(4, appId);
        }
        if (platform != 0) {
            output.writeUInt32(5, platform);
        }
        // Arrays.equals compares contents, so any zero-length deviceId is treated as default and
        // omitted.
        if (!Arrays.equals(deviceId, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(6, deviceId);
        }
        if (channel != 0) {
            output.writeUInt32(7, channel);
        }
        if (!Arrays.equals(signature, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(8, signature);
        }
        // This timestamp is a 32-bit int sent as uint32, unlike the 64-bit timestamp field of
        // AuthNewReq.
        if (this.timestamp != 0) {
            output.writeUInt32(9, this.timestamp);
        }
        if (nonce != 0) {
            output.writeUInt32(10, nonce);
        }
        if (!Arrays.equals(clientIp, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(11, clientIp);
        }
        if (!Arrays.equals(extraData, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(12, extraData);
        }
        if (retryCount != 0) {
            output.writeUInt32(13, retryCount);
        }
        if (flags != 0) {
            output.writeUInt32(14, flags);
        }
        if (version != 0) {
            output.writeUInt32(15, version);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Matches the unconditional write of token; computeBytesSize counts tag, length prefix and
        // content, 2 bytes for an empty token.
        size += CodedOutputByteBufferNano.computeBytesSize(1, token);
        if (tokenType != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, tokenType);
        }
        if (uid != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(3, uid);
        }
        if (appId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(4, appId);
        }
        if (platform != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(5, platform);
        }
        if (!Arrays.equals(deviceId, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(6, deviceId);
        }
        if (channel != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(7, channel);
        }
        // Each remaining test repeats its counterpart in writeTo, so adding or changing a field
        // means editing both methods together.
        if (!Arrays.equals(signature, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(8, signature);
        }
        if (this.timestamp != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(9, this.timestamp);
        }
        if (nonce != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(10, nonce);
        }
        if (!Arrays.equals(clientIp, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(11, clientIp);
        }
        if (!Arrays.equals(extraData, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(12, extraData);
        }
        if (retryCount != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(13, retryCount);
        }
        if (flags != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(14, flags);
        }
        if (version != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(15, version);
        }
        return size;
    }

    public AuthTokenReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags follow field << 3 | wire type, for example 10 = 1 << 3 | 2 for token and 120 =
            // 15 << 3 for version; every tag here fits in one byte because no field number exceeds
            // 15.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // A repeated token tag overwrites the earlier value; only the last one read is
                    // kept.
                    token = input.readBytes();
                    break;
                }
                case 16: {
                    tokenType = input.readUInt32();
                    break;
                }
                case 24: {
                    uid = input.readUInt64();
                    break;
                }
                case 32: {
                    appId = input.readUInt32();
                    break;
                }
                case 40: {
                    platform = input.readUInt32();
                    break;
                }
                case 50: {
                    deviceId = input.readBytes();
                    break;
                }
                case 56: {
                    channel = input.readUInt32();
                    break;
                }
                case 66: {
                    signature = input.readBytes();
                    break;
                }
                case 72: {
                    // Read as uint32 into an int, so wire values above Integer.MAX_VALUE come back
                    // as negative ints.
                    timestamp = input.readUInt32();
                    break;
                }
                case 80: {
                    nonce = input.readUInt32();
                    break;
                }
                case 90: {
                    clientIp = input.readBytes();
                    break;
                }
                case 98: {
                    extraData = input.readBytes();
                    break;
                }
                case 104: {
                    retryCount = input.readUInt32();
                    break;
                }
                case 112: {
                    flags = input.readUInt32();
                    break;
                }
                case 120: {
                    version = input.readUInt32();
                    break;
                }
                default: {
                    // Unrecognised tags are skipped; a false result, given for an end-group tag,
                    // ends parsing and returns the message as filled so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }
}
