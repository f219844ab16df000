/*
 * Holds a relay packet of seventeen fields (ints, one long and byte arrays) and converts it to and
 * from the protobuf wire format. reset() restores every default. computeSerializedSize() adds up
 * the encoded length of each field that differs from its default, and writeTo emits those same
 * fields. mergeFrom works the other way, mapping each incoming tag to one field and overwriting
 * it. Every field here is conditional, so a zero int, zero long or zero-length array is never
 * written, and a reader sees that field as absent.
 */
package com.tencent.mtgp.proto.access_logic_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class RelayPkg extends MessageNano {
    public int type;
    public byte[] payload;
    public int srcId;
    public int dstId;
    public int flags;
    /**
     * timestamp is field 6 and the only long. It uses the 64-bit unsigned helpers in sizing,
     * writing and reading, so it is a varint of up to 10 bytes on the wire.
     */
    public long timestamp;
    public int version;
    public int sequence;
    public int ttl;
    public int hops;
    public byte[] extra;
    public int status;
    public byte[] signature;
    public byte[] nonce;
    public int retCode;
    public int subCode;
    /**
     * reserved is field 17, so its tag is 17 * 8 + 0 = 136, which as a varint takes two bytes
     * instead of one.
     */
    public int reserved;

    public RelayPkg() {
        reset();
    }

    /**
     * Byte arrays are set to the shared WireFormatNano.EMPTY_BYTES instance. The size and write steps test
     * for emptiness by content with Arrays.equals, so a fresh zero-length array is also treated as
     * empty.
     */
    public RelayPkg reset() {
        this.type = 0;
        this.payload = WireFormatNano.EMPTY_BYTES;
        this.srcId = 0;
        this.dstId = 0;
        this.flags = 0;
        this.timestamp = 0L;
        this.version = 0;
        this.sequence = 0;
        this.ttl = 0;
        this.hops = 0;
        this.extra = WireFormatNano.EMPTY_BYTES;
        this.status = 0;
        this.signature = WireFormatNano.EMPTY_BYTES;
        this.nonce = WireFormatNano.EMPTY_BYTES;
        this.retCode = 0;
        this.subCode = 0;
        this.reserved = 0;
        // A cachedSize of -1 means no size has been computed yet, so the next size request
        // recomputes it instead of reusing a length measured before the reset.
        this.cachedSize = -1;
        return this;
    }

    /**
     * This must apply exactly the same skip-if-default tests, and the same per-field helpers, as
     * writeTo(output). Otherwise the computed length no longer matches the bytes written.
     */
    @Override
    protected int computeSerializedSize() {
        // Starts from the superclass size, so anything the base class writes is counted before the
        // fields below.
        int size = super.computeSerializedSize();
        if(this.type != 0) {
            // Example: type = 300 costs one tag byte plus a two-byte varint, which is 3 bytes in
            // total.
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.type);
        }

        if(!Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
            // computeBytesSize counts the tag, a varint length prefix and the bytes themselves. A
            // 5-byte payload therefore costs 1 + 1 + 5 = 7 bytes.
            size += CodedOutputByteBufferNano.computeBytesSize(2, this.payload);
        }

        if(this.srcId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, this.srcId);
        }

        if(this.dstId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(4, this.dstId);
        }

        if(this.flags != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(5, this.flags);
        }

        if(this.timestamp != 0L) {
            // A negative long is treated as a large unsigned value, and its varint runs to 10
            // bytes.
            size += CodedOutputByteBufferNano.computeUInt64Size(6, this.timestamp);
        }

        if(this.version != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(7, this.version);
        }

        if(this.sequence != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(8, this.sequence);
        }

        if(this.ttl != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(9, this.ttl);
        }

        if(this.hops != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(10, this.hops);
        }

        if(!Arrays.equals(this.extra, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(11, this.extra);
        }

        if(this.status != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(12, this.status);
        }

        if(!Arrays.equals(this.signature, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(13, this.signature);
        }

        if(!Arrays.equals(this.nonce, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(14, this.nonce);
        }

        if(this.retCode != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(15, this.retCode);
        }

        if(this.subCode != 0) {
            // From field 16 on, the tag (16 * 8 = 128) needs two varint bytes. subCode = 1
            // therefore costs 2 + 1 = 3 bytes.
            size += CodedOutputByteBufferNano.computeUInt32Size(16, this.subCode);
        }

        // reserved uses a different size helper from the other int fields. It must stay paired
        // with output.writeInt32(17, ...) below and with input.readInt32() when reading.
        if(this.reserved != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(17, this.reserved);
        }

        return size;
    }

    /**
     * Fields are overwritten as their tags arrive and are never cleared first. Any field missing
     * from the input keeps its current value, so call reset() before reusing an instance. If a
     * field appears twice, the later value wins.
     */
    public RelayPkg mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            // readTag returns 0 once the input is used up, which the case 0 branch turns into a
            // normal return.
            int tag = input.readTag();
            switch(tag) {
            case 0:
                return this;
            // Each case value is the field number times 8 plus the wire type. For example, type is
            // field 1 varint (1 * 8 + 0 = 8), and payload is field 2 length-delimited (2 * 8 + 2 =
            // 18).
            case 8:
                this.type = input.readUInt32();
                break;
            case 18:
                // The array that was here before, including the shared empty default, is replaced
                // by a reference to what readBytes returns.
                this.payload = input.readBytes();
                break;
            case 24:
                this.srcId = input.readUInt32();
                break;
            case 32:
                this.dstId = input.readUInt32();
                break;
            case 40:
                this.flags = input.readUInt32();
                break;
            case 48:
                // readUInt64 fills a signed long, so a wire value above Long.MAX_VALUE shows up as
                // negative.
                this.timestamp = input.readUInt64();
                break;
            case 56:
                this.version = input.readUInt32();
                break;
            case 64:
                this.sequence = input.readUInt32();
                break;
            case 72:
                this.ttl = input.readUInt32();
                break;
            case 80:
                this.hops = input.readUInt32();
                break;
            case 90:
                this.extra = input.readBytes();
                break;
            case 96:
                this.status = input.readUInt32();
                break;
            case 106:
                this.signature = input.readBytes();
                break;
            case 114:
                this.nonce = input.readBytes();
                break;
            case 120:
                this.retCode = input.readUInt32();
                break;
            case 128:
                this.subCode = input.readUInt32();
                break;
            // 136 is field 17 with wire type 0 (17 * 8 + 0).
            case 136:
                this.reserved = input.readInt32();
                break;
            default:
                // An unrecognised tag is skipped by parseUnknownField, and nothing from it is
                // stored, so writeTo will not reproduce it. A false return stops parsing and
                // returns the fields read so far.
                if(!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Fields are written in ascending field number, under the same default checks as computeSerializedSize(). The
     * superclass write goes last.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if(this.type != 0) {
            output.writeUInt32(1, this.type);
        }

        if(!Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(2, this.payload);
        }

        if(this.srcId != 0) {
            output.writeUInt32(3, this.srcId);
        }

        if(this.dstId != 0) {
            output.writeUInt32(4, this.dstId);
        }

        if(this.flags != 0) {
            output.writeUInt32(5, this.flags);
        }

        // Written with the same unsigned 64-bit helper that computeSerializedSize() used to size
        // it, so the two byte counts agree.
        if(this.timestamp != 0L) {
            output.writeUInt64(6, this.timestamp);
        }

        if(this.version != 0) {
            output.writeUInt32(7, this.version);
        }

        if(this.sequence != 0) {
            output.writeUInt32(8, this.sequence);
        }

        if(this.ttl != 0) {
            output.writeUInt32(9, this.ttl);
        }

        if(this.hops != 0) {
            output.writeUInt32(10, this.hops);
        }

        if(!Arrays.equals(this.extra, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(11, this.extra);
        }

        if(this.status != 0) {
            output.writeUInt32(12, this.status);
        }

        if(!Arrays.equals(this.signature, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(13, this.signature);
        }

        if(!Arrays.equals(this.nonce, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(14, this.nonce);
        }

        if(this.retCode != 0) {
            output.writeUInt32(15, this.retCode);
        }

        if(this.subCode != 0) {
            output.writeUInt32(16, this.subCode);
        }

        if(this.reserved != 0) {
            output.writeInt32(17, this.reserved);
        }

        super.writeTo(output);
    }
}
