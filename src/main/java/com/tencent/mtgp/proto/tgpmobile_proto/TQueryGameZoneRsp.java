/*
 * Response listing TGameZoneItem messages as repeated field 1. clear() sets zones to
 * TGameZoneItem.emptyArray(). writeTo() and computeSerializedSize() walk the array and write or
 * count each non-null element as its own length-delimited entry. mergeFrom() appends each run of
 * tag 10 entries to the existing array and builds a new TGameZoneItem for each entry.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * 查询游戏zone应答
 */
public final class TQueryGameZoneRsp extends MessageNano {
    public TGameZoneItem[] zones;// zone数据
    
    public TQueryGameZoneRsp() {
        clear();
    }

    public TQueryGameZoneRsp clear() {
        zones = TGameZoneItem.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Array order is kept, and null elements are skipped in both this loop and the size loop,
        // so nulls do not survive a round trip.
        if (zones != null && zones.length > 0) {
            for (int i = 0; i < zones.length; i++) {
                TGameZoneItem element = zones[i];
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
        if (zones != null && zones.length > 0) {
            for (int i = 0; i < zones.length; i++) {
                TGameZoneItem element = zones[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    public TQueryGameZoneRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int t = input.readTag();
            switch (t) {
                case 0:
                    return this;
                default:
                    if (!WireFormatNano.parseUnknownField(input, t)) {
                        return this;
                    }
                    break;
                case 10:
                    // Counts the consecutive tag 10 entries starting with the one just read, so
                    // the result is at least 1.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // New items go after the existing zones. Example: one existing zone and a run
                    // of 2 give newArray length 3; the loop fills slot 1 and reads the next tag
                    // 10, and slot 2 is filled after the loop.
                    int i = zones == null ? 0 : zones.length;
                    TGameZoneItem[] newArray = new TGameZoneItem[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(zones, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        // Each entry is parsed into a new TGameZoneItem, so entries never merge
                        // into each other.
                        newArray[i] = new TGameZoneItem();
                        input.readMessage(newArray[i]);
                        t = input.readTag();
                    }
                    // The last entry is read without a following readTag(), which leaves the next
                    // tag for the outer loop.
                    newArray[i] = new TGameZoneItem();
                    input.readMessage(newArray[i]);
                    zones = newArray;
                    break;
            }
        }
    }
}
