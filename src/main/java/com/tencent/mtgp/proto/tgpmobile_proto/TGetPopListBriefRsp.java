/*
 * Holds a response with one repeated field, lists, made of TPopListBrief messages as protobuf
 * field 1. writeTo() and computeSerializedSize() skip null entries alike. mergeFrom() appends each
 * run of tag-10 entries to the array already held rather than replacing it.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetPopListBriefRsp extends MessageNano {
    public TPopListBrief[] lists;

    public TGetPopListBriefRsp() {
        clear();
    }

    /**
     * Sets cachedSize to -1 so a later size request recomputes it after the list is reset.
     */
    public TGetPopListBriefRsp clear() {
        lists = TPopListBrief.getEmptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null entries are skipped here and in computeSerializedSize(), which keeps the size equal to the written
        // bytes.
        if (lists != null && lists.length > 0) {
            for (int i = 0; i < lists.length; i++) {
                TPopListBrief element = lists[i];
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
        if (lists != null && lists.length > 0) {
            for (int i = 0; i < lists.length; i++) {
                TPopListBrief element = lists[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    /**
     * Tag 10 is field 1, length-delimited. Any other tag goes to parseUnknownField, and the loop
     * returns on tag 0 or when that call cannot skip the tag.
     */
    public TGetPopListBriefRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    // Counts the run of back-to-back tag-10 entries. The new array holds the old
                    // entries followed by that many new ones. Example: 0 existing and 3 incoming
                    // give 3 slots. Slots 0 and 1 are each read and followed by readTag() to
                    // consume the next 10, and slot 2 is read last.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                            input, 10);
                    int i = lists == null ? 0 : lists.length;
                    TPopListBrief newArray[] = new TPopListBrief[i
                            + arrayLength];
                    if (i != 0) {
                        System.arraycopy(lists, 0, newArray,
                                0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new TPopListBrief();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }

                    // After the loop i equals newArray.length - 1. This last entry skips readTag()
                    // so the outer loop reads the tag that ends the run.
                    newArray[i] = new TPopListBrief();
                    input.readMessage(newArray[i]);
                    lists = newArray;
                    break;
                }
            }
        }
    }
}
