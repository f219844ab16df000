/*
 * Holds a request that carries a list of byte-string ids as repeated field 1, and converts it to
 * and from wire format. On write, each non-null id becomes one tagged entry. On read, each run of
 * consecutive entries is appended to whatever ids the message already holds.
 */
package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class ParseIdReq extends MessageNano {
    public byte[][] ids;
    
    public ParseIdReq() {
        clear();
    }
    
    public ParseIdReq clear() {
        ids = WireFormatNano.EMPTY_BYTES_ARRAY;
        cachedSize = -1;
        return this;
    }
    
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null entries are skipped, so the wire holds fewer entries than the array length when
        // nulls are present.
        if ((ids != null) && (ids.length > 0)) {
            for (int i = 0; i < ids.length; ++i) {
                byte element[] = ids[i];
                if (element != null) {
                    output.writeBytes(1, element);
                }
            }
        }
        super.writeTo(output);
    }
    
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((ids != null) && (ids.length > 0)) {
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < ids.length; ++i) {
                byte element[] = ids[i];
                if (element != null) {
                    ++dataCount;
                    dataSize += CodedOutputByteBufferNano.computeBytesSizeNoTag(element);
                }
            }
            size += dataSize;
            // Tag 10 fits in one varint byte, so each id costs one tag byte plus its length prefix
            // and data; two 16-byte ids give 2*(1+16) + 2 = 36.
            size += 1 * dataCount;
        }
        return size;
    }
    
    public ParseIdReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        label0:
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break label0;
                case 10:
                    // Counts how many consecutive tags equal 10 from here and then rewinds the
                    // input, so the array is sized once for the whole run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = (ids == null ? 0 : ids.length);
                    byte newArray[][] = new byte[i + arrayLength][];
                    if (i != 0) {
                        System.arraycopy(ids, 0, newArray, 0, i);
                    }
                    // Each element but the last is followed by readTag, which consumes the next
                    // tag 10; the last leaves the following tag for the outer loop. Example: 2
                    // existing ids and a run of 3 give a 5-slot array, with slots 2 and 3 read in
                    // the loop and slot 4 after it.
                    while (i < newArray.length - 1) {
                        newArray[i] = input.readBytes();
                        input.readTag();
                        ++i;
                    }
                    newArray[i] = input.readBytes();
                    ids = newArray;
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
