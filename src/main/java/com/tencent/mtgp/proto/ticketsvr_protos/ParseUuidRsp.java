/*
 * Holds the response to a single uuid parse: a result code, the uuid, an account type, an expiry
 * time, and extra and payload bytes, encoded with the nano protocol buffer runtime. writeTo and
 * computeSerializedSize share one rule: fields 1 and 2 are always present, and fields 3 to 6
 * appear only when they are not at their defaults. mergeFrom restores the fields from a stream.
 */
package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class ParseUuidRsp extends MessageNano {
    public int resultCode;
    public byte[] uuid;
    public int accountType;
    /**
     * Unsigned 64-bit varint kept in a signed long; zero is the default and is not written.
     */
    public long expireTime;
    public byte[] extra;
    public byte[] payload;
    
    public ParseUuidRsp() {
        clear();
    }
    
    public ParseUuidRsp clear() {
        resultCode = 0;
        uuid = WireFormatNano.EMPTY_BYTES;
        accountType = 0;
        expireTime = 0L;
        extra = WireFormatNano.EMPTY_BYTES;
        payload = WireFormatNano.EMPTY_BYTES;
        cachedSize = -1;
        return this;
    }
    
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // resultCode and uuid are written even at zero and empty, so both always appear on the
        // wire.
        output.writeUInt32(1, resultCode);
        output.writeBytes(2, uuid);
        if (accountType != 0) {
            output.writeUInt32(3, accountType);
        }
        if (expireTime != 0L) {
            output.writeUInt64(4, expireTime);
        }
        // Arrays.equals checks content, so a zero-length extra of any instance is treated as
        // absent.
        if (!Arrays.equals(extra, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(5, extra);
        }
        if (!Arrays.equals(payload, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(6, payload);
        }
        super.writeTo(output);
    }
    
    @Override
    protected int computeSerializedSize() {
        // Mirrors writeTo field by field. With resultCode 0, an empty uuid and all else at
        // defaults, the total is 4 bytes: tag and value for field 1, tag and zero length for field
        // 2.
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeUInt32Size(1, resultCode);
        size += CodedOutputByteBufferNano.computeBytesSize(2, uuid);
        if (accountType != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, accountType);
        }
        if (expireTime != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(4, expireTime);
        }
        if (!Arrays.equals(extra, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(5, extra);
        }
        if (!Arrays.equals(payload, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(6, payload);
        }
        return size;
    }
    
    public ParseUuidRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        label0:
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break label0;
                // 8, 24 and 32 are varint fields 1, 3 and 4; 18, 42 and 50 are byte fields 2, 5
                // and 6.
                case 8:
                    resultCode = input.readUInt32();
                    break;
                case 18:
                    uuid = input.readBytes();
                    break;
                case 24:
                    accountType = input.readUInt32();
                    break;
                case 32:
                    expireTime = input.readUInt64();
                    break;
                case 42:
                    extra = input.readBytes();
                    break;
                case 50:
                    payload = input.readBytes();
                    break;
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    break label0;
            }
        }
        return this;
    }
}
