/*
 * Response describing a curve section: a name, three int32 values (start, end, point count) and a
 * string of curve data, as fields 1 to 5 in protobuf nano format. writeTo and
 * computeSerializedSize skip any field still at its default of "" or 0. mergeFrom sets fields by
 * tag in place and stops at end of input.
 */
package com.tencent.mtgp.proto.game_weekly_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * 分段曲线响应
 */
public final class TGetSectionCurveRsp extends MessageNano {
    public String sectionName = "";

    public int startIndex = 0;

    public int endIndex = 0;

    public int pointCount = 0;

    public String curveData = "";

    public TGetSectionCurveRsp() {
        clear();
    }

    public TGetSectionCurveRsp clear() {
        sectionName = "";
        startIndex = 0;
        endIndex = 0;
        pointCount = 0;
        curveData = "";
        // Marks the cached size stale so it is recomputed after the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (!sectionName.equals("")) {
            output.writeString(1, sectionName);
        }
        // A startIndex of 0 is not written, so a reader cannot tell 0 from absent; both decode as
        // 0.
        if (startIndex != 0) {
            output.writeInt32(2, startIndex);
        }
        if (endIndex != 0) {
            output.writeInt32(3, endIndex);
        }
        if (pointCount != 0) {
            output.writeInt32(4, pointCount);
        }
        if (!curveData.equals("")) {
            output.writeString(5, curveData);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Kept in step with writeTo(); zero ints and empty strings contribute no bytes.
        int size = super.computeSerializedSize();
        if (!sectionName.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(1, sectionName);
        }
        // A startIndex of 300 needs a two-byte varint, because it is 128 or more, so with the
        // one-byte tag this adds 3.
        if (startIndex != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, startIndex);
        }
        if (endIndex != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(3, endIndex);
        }
        if (pointCount != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(4, pointCount);
        }
        if (!curveData.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(5, curveData);
        }
        return size;
    }

    public TGetSectionCurveRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    sectionName = input.readString();
                    break;
                }
                // 16 is field 2 varint (2 << 3 | 0), 24 is field 3 and 32 is field 4; 10 and 42
                // are the length-delimited strings of fields 1 and 5.
                case 16: {
                    // A negative int32 arrives as a ten-byte varint, and readInt32 keeps its low
                    // 32 bits, so it decodes back to the same negative value.
                    startIndex = input.readInt32();
                    break;
                }
                case 24: {
                    endIndex = input.readInt32();
                    break;
                }
                case 32: {
                    pointCount = input.readInt32();
                    break;
                }
                case 42: {
                    curveData = input.readString();
                    break;
                }
                default: {
                    // Other tags are skipped; false ends parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }
}
