/*
 * Request package head holding nineteen fields of ints, longs and byte arrays, converted to and
 * from the protobuf wire format. Fields 2 to 7 (platform, deviceId, uin, sessionKey, channel,
 * sendTime) are always emitted, even when zero or empty. Version and fields 8 to 19 are emitted
 * only when they differ from their defaults. reset() restores the defaults, mergeFrom overwrites
 * only the fields present in the input, and computeSerializedSize and writeTo walk the fields in
 * the same order with the same tests.
 */
package com.tencent.mtgp.proto.access_logic_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class TPkgReqHead extends MessageNano {
    public int version;
    public int platform;
    /**
     * deviceId is always written. Left empty, it still costs 2 bytes: the tag and a zero length.
     */
    public byte[] deviceId;
    /**
     * Field 4, signed int64. A negative value is encoded as a 10-byte varint.
     */
    public long uin;
    public byte[] sessionKey;
    public byte[] channel;
    public long sendTime;
    public byte[] token;
    public byte[] locale;
    /**
     * Field 10 uses the unsigned 32-bit helpers. routeFlag (field 11) uses the signed ones.
     */
    public int clientType;
    public int routeFlag;
    public byte[] authData;
    public byte[] extInfo;
    public byte[] traceId;
    public long groupId;
    /**
     * roomId is field 16, whose tag 128 takes two varint bytes.
     */
    public long roomId;
    /**
     * attachA, attachB and attachC are fields 17 to 19, with tags 138, 146 and 154. Each tag takes
     * two varint bytes.
     */
    public byte[] attachA;
    public byte[] attachB;
    public byte[] attachC;

    public TPkgReqHead() {
        reset();
    }

    public TPkgReqHead reset() {
        this.version = 0;
        this.platform = 0;
        this.deviceId = WireFormatNano.EMPTY_BYTES;
        this.uin = 0L;
        this.sessionKey = WireFormatNano.EMPTY_BYTES;
        this.channel = WireFormatNano.EMPTY_BYTES;
        this.sendTime = 0L;
        this.token = WireFormatNano.EMPTY_BYTES;
        this.locale = WireFormatNano.EMPTY_BYTES;
        this.clientType = 0;
        this.routeFlag = 0;
        this.authData = WireFormatNano.EMPTY_BYTES;
        this.extInfo = WireFormatNano.EMPTY_BYTES;
        this.traceId = WireFormatNano.EMPTY_BYTES;
        this.groupId = 0L;
        this.roomId = 0L;
        this.attachA = WireFormatNano.EMPTY_BYTES;
        this.attachB = WireFormatNano.EMPTY_BYTES;
        this.attachC = WireFormatNano.EMPTY_BYTES;
        // Clears any size computed before the reset, so the next size request recomputes it from
        // the restored defaults.
        this.cachedSize = -1;
        return this;
    }

    /**
     * The size must follow the same conditional and unconditional pattern as writeTo(output), field by
     * field. Making one of fields 2 to 7 conditional here alone would desynchronize the length.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if(this.version != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.version);
        }

        // Example: for an all-default head, fields 2 to 7 still cost 2 bytes each (tag plus a zero
        // varint or zero length), which gives 12 bytes. Every other field is skipped.
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.platform);
        // With a 16-byte deviceId this adds 1 tag byte, 1 length byte and 16 data bytes, 18 bytes
        // in total.
        size += CodedOutputByteBufferNano.computeBytesSize(3, this.deviceId);
        size += CodedOutputByteBufferNano.computeInt64Size(4, this.uin);
        size += CodedOutputByteBufferNano.computeBytesSize(5, this.sessionKey);
        size += CodedOutputByteBufferNano.computeBytesSize(6, this.channel);
        // sendTime is counted even at 0, matching the unconditional writeInt64(7, ...) in writeTo.
        size += CodedOutputByteBufferNano.computeInt64Size(7, this.sendTime);
        if(!Arrays.equals(this.token, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(8, this.token);
        }

        if(!Arrays.equals(this.locale, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(9, this.locale);
        }

        if(this.clientType != 0) {
            // Field 10 is sized with the unsigned helper, so a negative clientType counts as a
            // 5-byte varint.
            size += CodedOutputByteBufferNano.computeUInt32Size(10, this.clientType);
        }

        if(this.routeFlag != 0) {
            // routeFlag is sized with the signed helper, so a negative value counts as a 10-byte
            // varint.
            size += CodedOutputByteBufferNano.computeInt32Size(11, this.routeFlag);
        }

        if(!Arrays.equals(this.authData, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(12, this.authData);
        }

        if(!Arrays.equals(this.extInfo, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(13, this.extInfo);
        }

        if(!Arrays.equals(this.traceId, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(14, this.traceId);
        }

        if(this.groupId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(15, this.groupId);
        }

        if(this.roomId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(16, this.roomId);
        }

        if(!Arrays.equals(this.attachA, WireFormatNano.EMPTY_BYTES)) {
            // The two-byte tag matters here: a 3-byte attachA costs 2 + 1 + 3 = 6 bytes.
            size += CodedOutputByteBufferNano.computeBytesSize(17, this.attachA);
        }

        if(!Arrays.equals(this.attachB, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(18, this.attachB);
        }

        if(!Arrays.equals(this.attachC, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(19, this.attachC);
        }

        return size;
    }

    /**
     * Reads tags until readTag returns 0 at the end of the input. Each known tag overwrites
     * exactly one field, so absent fields keep whatever the instance held before. Call reset()
     * first when reusing an instance.
     */
    public TPkgReqHead mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch(tag) {
            case 0:
                return this;
            case 8:
                this.version = input.readInt32();
                break;
            case 16:
                this.platform = input.readInt32();
                break;
            case 26:
                // 26 is field 3 with wire type 2 (3 * 8 + 2), which is length-delimited bytes.
                this.deviceId = input.readBytes();
                break;
            case 32:
                this.uin = input.readInt64();
                break;
            case 42:
                this.sessionKey = input.readBytes();
                break;
            case 50:
                this.channel = input.readBytes();
                break;
            case 56:
                // 56 is field 7 with wire type 0 (7 * 8 + 0), a varint read as a signed long.
                this.sendTime = input.readInt64();
                break;
            case 66:
                this.token = input.readBytes();
                break;
            case 74:
                this.locale = input.readBytes();
                break;
            // clientType is read with readUInt32(), while the neighbouring int fields use readInt32(). Its size and
            // write helpers also differ from routeFlag's, so each field keeps its own helper in
            // all three places.
            case 80:
                this.clientType = input.readUInt32();
                break;
            case 88:
                this.routeFlag = input.readInt32();
                break;
            case 98:
                this.authData = input.readBytes();
                break;
            case 106:
                this.extInfo = input.readBytes();
                break;
            case 114:
                this.traceId = input.readBytes();
                break;
            case 120:
                // 120 is field 15 with wire type 0 (15 * 8 + 0).
                this.groupId = input.readInt64();
                break;
            case 128:
                this.roomId = input.readInt64();
                break;
            case 138:
                // 138 is field 17 with wire type 2 (17 * 8 + 2), so its tag takes two bytes on the
                // wire.
                this.attachA = input.readBytes();
                break;
            case 146:
                this.attachB = input.readBytes();
                break;
            case 154:
                this.attachC = input.readBytes();
                break;
            default:
                // Unknown tags are skipped and not stored, so writeTo drops them. A false return
                // stops parsing with the fields read so far.
                if(!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Fields are written in ascending field number. The conditions and helpers here mirror computeSerializedSize()
     * exactly, and the superclass write comes last.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Version is the only field before the unconditional block that is skipped at zero,
        // exactly as in computeSerializedSize().
        if(this.version != 0) {
            output.writeInt32(1, this.version);
        }

        // Written without a check, matching computeSerializedSize(). Zero or empty values here still produce bytes.
        output.writeInt32(2, this.platform);
        output.writeBytes(3, this.deviceId);
        output.writeInt64(4, this.uin);
        output.writeBytes(5, this.sessionKey);
        output.writeBytes(6, this.channel);
        output.writeInt64(7, this.sendTime);
        if(!Arrays.equals(this.token, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(8, this.token);
        }

        if(!Arrays.equals(this.locale, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(9, this.locale);
        }

        if(this.clientType != 0) {
            // Written with the unsigned helper, which pairs with computeUInt32Size(10, ...) and
            // with readUInt32() in mergeFrom.
            output.writeUInt32(10, this.clientType);
        }

        if(this.routeFlag != 0) {
            output.writeInt32(11, this.routeFlag);
        }

        if(!Arrays.equals(this.authData, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(12, this.authData);
        }

        if(!Arrays.equals(this.extInfo, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(13, this.extInfo);
        }

        if(!Arrays.equals(this.traceId, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(14, this.traceId);
        }

        if(this.groupId != 0L) {
            output.writeInt64(15, this.groupId);
        }

        if(this.roomId != 0L) {
            // Field 16 is written with a two-byte tag (128), which computeSerializedSize() already
            // counted.
            output.writeInt64(16, this.roomId);
        }

        if(!Arrays.equals(this.attachA, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(17, this.attachA);
        }

        if(!Arrays.equals(this.attachB, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(18, this.attachB);
        }

        if(!Arrays.equals(this.attachC, WireFormatNano.EMPTY_BYTES)) {
            // Field 19 is the last field written before the superclass call, so fields always
            // appear on the wire in ascending number.
            output.writeBytes(19, this.attachC);
        }

        super.writeTo(output);
    }
}
