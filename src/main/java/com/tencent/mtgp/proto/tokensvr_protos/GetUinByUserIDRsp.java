/*
 * Nano protobuf response with an unsigned int result and two byte-array fields, uin and openId.
 * result is always encoded, while the arrays are encoded only when non-empty.
 * computeSerializedSize follows the same rules, and mergeFrom reads tags 8, 18 and 26 back into
 * the fields.
 */
package com.tencent.mtgp.proto.tokensvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class GetUinByUserIDRsp extends MessageNano {
    public int result;
    public byte[] uin;
    public byte[] openId;

    public GetUinByUserIDRsp() {
        this.clear();
    }

    public GetUinByUserIDRsp clear() {
        this.result = 0;
        this.uin = WireFormatNano.EMPTY_BYTES;
        this.openId = WireFormatNano.EMPTY_BYTES;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // result goes out even when 0, so field 1 is always present on the wire.
        output.writeUInt32(1, this.result);
        // Arrays.equals compares contents, so any zero-length array counts as empty, not only the
        // shared EMPTY_BYTES instance.
        if(!Arrays.equals(this.uin, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(2, this.uin);
        }

        if(!Arrays.equals(this.openId, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(3, this.openId);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Mirrors writeTo: result is always counted, the arrays only when non-empty.
        size += CodedOutputByteBufferNano.computeUInt32Size(1, this.result);
        if(!Arrays.equals(this.uin, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, this.uin);
        }

        if(!Arrays.equals(this.openId, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(3, this.openId);
        }

        return size;
    }

    public GetUinByUserIDRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    	int tag;
    	do {
        	while(true) {
            	tag = input.readTag();
            	switch(tag) {
	                case 0:
	                    return this;
	                case 8:
	                    // readUInt32 returns the raw 32 bits as a Java int, so values above
	                    // Integer.MAX_VALUE appear negative.
	                    this.result = input.readUInt32();
	                    break;
	                case 18:
	                    this.uin = input.readBytes();
	                    break;
	                case 26:
	                    this.openId = input.readBytes();
	                    break;
	                default:
	                    if(!WireFormatNano.parseUnknownField(input, tag)) {
	                        return this;
	                    }
            	}
        	}
    	} while(true);
    }
}
