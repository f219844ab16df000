/*
 * Holds a single uuid as byte field 1 and converts it to and from the protocol buffer wire format
 * with the nano runtime. writeTo and computeSerializedSize count the same bytes.
 */
package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class ParseUuidReq extends MessageNano {
    public byte[] uuid;
    
    public ParseUuidReq() {
        clear();
    }
    
    public ParseUuidReq clear() {
        uuid = WireFormatNano.EMPTY_BYTES;
        cachedSize = -1;
        return this;
    }
    
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The uuid is written even when empty, which costs a tag byte and a zero length byte.
        output.writeBytes(1, uuid);
        super.writeTo(output);
    }
    
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeBytesSize(1, uuid);
        return size;
    }
    
    public ParseUuidReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        label0:
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break label0;
                // Tag 10 is field 1 with the length-delimited wire type. Any other tag is skipped,
                // and a false return from parseUnknownField ends the loop.
                case 10:
                    uuid = input.readBytes();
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
