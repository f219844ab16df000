/*
 * Nano protobuf request carrying a single bytes field, userId, as field 1. clear() resets it to
 * the shared empty array, and mergeFrom fills it from tag 10.
 */
package com.tencent.mtgp.proto.tokensvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class GetUinByUserIDReq extends MessageNano {
    public byte[] userId;

    public GetUinByUserIDReq() {
        this.clear();
    }

    public GetUinByUserIDReq clear() {
        this.userId = WireFormatNano.EMPTY_BYTES;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Written unconditionally, so even an empty userId emits tag 10 with length 0, and
        // computeSerializedSize counts it the same way. userId must not be null.
        output.writeBytes(1, this.userId);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeBytesSize(1, this.userId);
        return size;
    }

    public GetUinByUserIDReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    	int tag;
    	do {
        	while(true) {
            	tag = input.readTag();
            	switch(tag) {
	                case 0:
	                    return this;
	                // Tag 10 is field 1 with wire type 2 (length-delimited).
	                case 10:
	                    this.userId = input.readBytes();
	                    break;
	                default:
	                    // Any other field is skipped and not stored.
	                    if(!WireFormatNano.parseUnknownField(input, tag)) {
	                        return this;
	                    }
            	}
        	}
    	} while(true);
    }
}
