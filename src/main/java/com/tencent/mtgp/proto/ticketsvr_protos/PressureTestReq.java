/*
 * Holds a request with one payload byte string as field 1, and converts it to and from wire format
 * through the nano runtime.
 */
package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class PressureTestReq extends MessageNano {
    public byte[] payload;
    
    public PressureTestReq() {
        clear();
    }
    
    public PressureTestReq clear() {
        payload = WireFormatNano.EMPTY_BYTES;
        cachedSize = -1;
        return this;
    }
    
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The payload is written even when empty. A 100-byte payload encodes as 1 tag byte, 1
        // length byte and 100 data bytes, 102 in all.
        output.writeBytes(1, payload);
        super.writeTo(output);
    }
    
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeBytesSize(1, payload);
        return size;
    }
    
    public PressureTestReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        label0:
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break label0;
                // Tag 10 is field 1, length-delimited. Unknown tags are skipped, and the loop
                // stops at tag 0, which readTag returns at the end of input.
                case 10:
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
