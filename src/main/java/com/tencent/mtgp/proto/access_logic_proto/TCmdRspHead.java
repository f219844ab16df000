/*
 * Describes a command's outcome: a return code, an error code, an error message kept as raw bytes,
 * and a server time. retCode and errCode are sized and written unconditionally, so they are always
 * on the wire. errMsg and serverTime are left out when they are empty or zero. mergeFrom reads all
 * four as signed or byte fields and overwrites only the fields present in the input.
 */
package com.tencent.mtgp.proto.access_logic_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class TCmdRspHead extends MessageNano {
    public int retCode;
    public int errCode;
    /**
     * Kept as raw bytes. No character decoding happens in this class.
     */
    public byte[] errMsg;
    /**
     * Field 4, signed int64, written only when it is non-zero.
     */
    public long serverTime;

    public TCmdRspHead() {
        this.reset();
    }

    public TCmdRspHead reset() {
        this.retCode = 0;
        this.errCode = 0;
        this.errMsg = WireFormatNano.EMPTY_BYTES;
        this.serverTime = 0L;
        this.cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // These two have no default check, so a zero code still goes on the wire. The write in
        // writeTo(output) mirrors this; keep them matched.
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.retCode);
        // Example: an all-default head costs 2 bytes for retCode (tag plus a zero varint) and 2
        // for errCode, and the other two fields are skipped, which gives 4 bytes.
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.errCode);
        if(!Arrays.equals(this.errMsg, WireFormatNano.EMPTY_BYTES)) {
            // A 10-byte errMsg adds 1 tag byte, 1 length byte and 10 data bytes, 12 bytes in
            // total.
            size += CodedOutputByteBufferNano.computeBytesSize(3, this.errMsg);
        }

        if(this.serverTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.serverTime);
        }

        return size;
    }

    public TCmdRspHead mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch(tag) {
            case 0:
                return this;
            case 8:
                this.retCode = input.readInt32();
                break;
            case 16:
                this.errCode = input.readInt32();
                break;
            case 26:
                // 26 is field 3 with wire type 2 (3 * 8 + 2), so the bytes are read as
                // length-delimited.
                this.errMsg = input.readBytes();
                break;
            case 32:
                // 32 is field 4 with wire type 0 (4 * 8 + 0).
                this.serverTime = input.readInt64();
                break;
            default:
                if(!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, this.retCode);
        output.writeInt32(2, this.errCode);
        if(!Arrays.equals(this.errMsg, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(3, this.errMsg);
        }

        // Same zero test as in computeSerializedSize(), so a zero serverTime adds no bytes in
        // either place.
        if(this.serverTime != 0L) {
            output.writeInt64(4, this.serverTime);
        }

        super.writeTo(output);
    }
}
