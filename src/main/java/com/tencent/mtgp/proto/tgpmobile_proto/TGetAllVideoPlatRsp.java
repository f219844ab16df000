/*
 * Holds a list of TPlatInfo messages and converts it to and from the protobuf nano wire format as
 * repeated field 1. writeTo and computeSerializedSize walk the same elements under the same null
 * test, so the size computed matches the bytes written. mergeFrom appends parsed entries to
 * whatever the list already holds instead of replacing it.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetAllVideoPlatRsp extends MessageNano {
    public TPlatInfo[] platInfos;

    public TGetAllVideoPlatRsp() {
        clear();
    }

    public TGetAllVideoPlatRsp clear() {
        platInfos = TPlatInfo.emptyArray();
        // Setting cachedSize to -1 marks any previously computed size as stale, since the contents
        // were just reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (platInfos != null && platInfos.length > 0) {
            for (int i = 0; i < platInfos.length; i++) {
                TPlatInfo element = platInfos[i];
                // Null slots are skipped rather than written; computeSerializedSize skips them the
                // same way, so both stay in step.
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (platInfos != null && platInfos.length > 0) {
            for (int i = 0; i < platInfos.length; i++) {
                TPlatInfo element = platInfos[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public TGetAllVideoPlatRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        int arrayLength;
        while ((tag = input.readTag()) != 0) {
            switch (tag) {
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), the length-delimited form used
                // for embedded messages.
                case 10:

                    // Counts the consecutive field-1 entries starting here, including the current
                    // one, and leaves the input where it was, so one array resize covers the whole
                    // run.
                    arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    tag = platInfos == null ? 0 : platInfos.length;
                    TPlatInfo[] tPlatInfos = new TPlatInfo[tag + arrayLength];
                    if (tag != 0) {
                        System.arraycopy(platInfos, 0, tPlatInfos, 0, tag);
                    }
                    // Example: with 2 existing entries and a run of 3, the array has length 5.
                    // Indices 2 and 3 are read here, each followed by readTag to consume the next
                    // entry's tag. Index 4 is read below without consuming a tag, so the outer
                    // loop reads whatever follows the run.
                    while (tag < tPlatInfos.length - 1) {
                        tPlatInfos[tag] = new TPlatInfo();
                        input.readMessage(tPlatInfos[tag]);
                        input.readTag();
                        tag++;
                    }
                    tPlatInfos[tag] = new TPlatInfo();
                    input.readMessage(tPlatInfos[tag]);
                    platInfos = tPlatInfos;
                    break;

                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    // a field that cannot be skipped ends parsing
                case 0:
                    return this;
            }
        }
        return this;
    }

}
