/*
 * Encodes and decodes an authentication request with eleven optional fields: five byte arrays, one
 * 64-bit timestamp and five 32-bit unsigned values. clear() sets numbers to 0 and byte arrays to
 * the shared WireFormatNano.EMPTY_BYTES. writeTo and computeSerializedSize apply the same default
 * test to each field, so a field left at its default adds nothing to the output. mergeFrom fills
 * the fields back from the tag stream and skips tags it does not know.
 */
package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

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

    public AuthNewReq() {
        clear();
    }

    public AuthNewReq clear() {
        appType = 0;
        // Defaults are the shared empty array rather than null, so after clear() the Arrays.equals
        // tests below compare against real contents.
        ticket = WireFormatNano.EMPTY_BYTES;
        signature = WireFormatNano.EMPTY_BYTES;
        nonce = WireFormatNano.EMPTY_BYTES;
        timestamp = 0L;
        expireSeconds = 0;
        payload = WireFormatNano.EMPTY_BYTES;
        extraData = WireFormatNano.EMPTY_BYTES;
        flags = 0;
        retryCount = 0;
        sequence = 0;
        // -1 tells the base class the cached size is stale and must be recomputed.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (appType != 0) {
            // Ints go out as unsigned varints; a negative value keeps its bit pattern when read
            // back by readUInt32 but costs five bytes on the wire.
            output.writeUInt32(1, appType);
        }
        // Arrays.equals compares contents, so any zero-length array, not only EMPTY_BYTES itself,
        // counts as default and is left out.
        if (!Arrays.equals(ticket, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(2, ticket);
        }
        if (!Arrays.equals(signature, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(3, signature);
        }
        if (!Arrays.equals(nonce, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(4, nonce);
        }
        if (timestamp != 0) {
            // The long is sent as uint64; wire values above Long.MAX_VALUE are read back by
            // readUInt64 as negative longs.
            output.writeUInt64(5, timestamp);
        }
        if (expireSeconds != 0) {
            output.writeUInt32(6, expireSeconds);
        }
        if (!Arrays.equals(payload, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(7, payload);
        }
        if (!Arrays.equals(extraData, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(8, extraData);
        }
        if (flags != 0) {
            output.writeUInt32(9, flags);
        }
        if (retryCount != 0) {
            output.writeUInt32(10, retryCount);
        }
        if (sequence != 0) {
            output.writeUInt32(11, sequence);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Every condition here must match the one in writeTo for the same field, or the cached
        // size disagrees with the bytes actually written.
        int size = super.computeSerializedSize();
        if (appType != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, appType);
        }
        if (!Arrays.equals(ticket, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, ticket);
        }
        if (!Arrays.equals(signature, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(3, signature);
        }
        if (!Arrays.equals(nonce, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(4, nonce);
        }
        if (timestamp != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(5, timestamp);
        }
        if (expireSeconds != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(6, expireSeconds);
        }
        if (!Arrays.equals(payload, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(7, payload);
        }
        if (!Arrays.equals(extraData, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(8, extraData);
        }
        if (flags != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(9, flags);
        }
        if (retryCount != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(10, retryCount);
        }
        if (sequence != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(11, sequence);
        }
        return size;
    }

    public AuthNewReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Varint fields use wire type 0 and byte fields use type 2; for example 40 = 5 << 3 is
            // timestamp and 58 = 7 << 3 | 2 is payload, while 0 marks end of input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    appType = input.readUInt32();
                    break;
                case 18:
                    // A field that appears twice keeps only the last value read, as for any
                    // singular protobuf field.
                    ticket = input.readBytes();
                    break;
                case 26:
                    signature = input.readBytes();
                    break;
                case 34:
                    nonce = input.readBytes();
                    break;
                case 40:
                    timestamp = input.readUInt64();
                    break;
                case 48:
                    expireSeconds = input.readUInt32();
                    break;
                case 58:
                    payload = input.readBytes();
                    break;
                case 66:
                    extraData = input.readBytes();
                    break;
                case 72:
                    flags = input.readUInt32();
                    break;
                case 80:
                    retryCount = input.readUInt32();
                    break;
                case 88:
                    sequence = input.readUInt32();
                    break;
                default: {
                    // Unknown tags are skipped; a false result, given for an end-group tag, stops
                    // parsing here.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }
}
