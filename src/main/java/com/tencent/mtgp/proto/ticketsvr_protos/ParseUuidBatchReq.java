/*
 * Holds a batch request of uuid byte strings as repeated field 1, and converts it to and from wire
 * format. writeTo and computeSerializedSize both skip null entries, so the size matches what is
 * written. mergeFrom appends each run of uuids it reads to the array already present.
 */
package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class ParseUuidBatchReq extends MessageNano {
    public byte[][] uuids;
    
    public ParseUuidBatchReq() {
        clear();
    }
    
    public ParseUuidBatchReq clear() {
        uuids = WireFormatNano.EMPTY_BYTES_ARRAY;
        cachedSize = -1;
        return this;
    }
    
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Each non-null uuid is written as its own tagged entry; the repeated field is not packed.
        if ((uuids != null) && (uuids.length > 0)) {
            for (int i = 0; i < uuids.length; ++i) {
                byte element[] = uuids[i];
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
        if ((uuids != null) && (uuids.length > 0)) {
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < uuids.length; ++i) {
                byte element[] = uuids[i];
                if (element != null) {
                    ++dataCount;
                    dataSize += CodedOutputByteBufferNano.computeBytesSizeNoTag(element);
                }
            }
            size += dataSize;
            // One tag byte per entry because tag 10 encodes in a single varint byte; for three
            // 4-byte uuids the total is 3*(1+4) + 3 = 18.
            size += 1 * dataCount;
        }
        return size;
    }
    
    public ParseUuidBatchReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        label0:
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break label0;
                case 10:
                    // Sizes the new array from the count of consecutive tag-10 entries, after
                    // which the input is back at the first one.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = (uuids == null ? 0 : uuids.length);
                    byte newArray[][] = new byte[i + arrayLength][];
                    if (i != 0) {
                        System.arraycopy(uuids, 0, newArray, 0, i);
                    }
                    // Reads all but the last uuid in the loop, consuming the tag that follows
                    // each. The final readBytes leaves the next tag for readTag at the top of the
                    // outer loop. With an empty uuids array and two entries, the array has 2
                    // slots: slot 0 is read in the loop and slot 1 after it.
                    while (i < newArray.length - 1) {
                        newArray[i] = input.readBytes();
                        input.readTag();
                        ++i;
                    }
                    newArray[i] = input.readBytes();
                    uuids = newArray;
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
