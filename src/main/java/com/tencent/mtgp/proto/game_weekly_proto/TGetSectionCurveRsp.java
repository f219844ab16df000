package com.tencent.mtgp.proto.game_weekly_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * 分段曲线响应
 */
public final class TGetSectionCurveRsp extends MessageNano {
    public String sectionName = "";

    public int startIndex = 0;

    public int endIndex = 0;

    public int pointCount = 0;

    public String curveData = "";

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return mergeFrom(input);
    }

    public TGetSectionCurveRsp() {
        clear();
    }

    public TGetSectionCurveRsp clear() {
        sectionName = "";
        startIndex = 0;
        endIndex = 0;
        pointCount = 0;
        curveData = "";
        n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output)
            throws CodedOutputByteBufferNano.OutOfSpaceException {
        // Each field is emitted only when it differs from its default, in ascending field order.
        if (!sectionName.equals("")) {
            output.a(1, sectionName);
        }
        if (startIndex != 0) {
            output.a(2, startIndex);
        }
        if (endIndex != 0) {
            output.a(3, endIndex);
        }
        if (pointCount != 0) {
            output.a(4, pointCount);
        }
        if (!curveData.equals("")) {
            output.a(5, curveData);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        // Kept in step with a(); zero ints and empty strings contribute no bytes.
        int size = super.b();
        if (!sectionName.equals("")) {
            size += CodedOutputByteBufferNano
                    .b(1, sectionName);
        }
        if (startIndex != 0) {
            size += CodedOutputByteBufferNano
                    .c(2, startIndex);
        }
        if (endIndex != 0) {
            size += CodedOutputByteBufferNano
                    .c(3, endIndex);
        }
        if (pointCount != 0) {
            size += CodedOutputByteBufferNano
                    .c(4, pointCount);
        }
        if (!curveData.equals("")) {
            size += CodedOutputByteBufferNano
                    .b(5, curveData);
        }
        return size;
    }

    public TGetSectionCurveRsp mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            // Field 1 string at tag 10; fields 2 to 4 are varints at tags 16, 24 and 32; field 5
            // string at tag 42.
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    sectionName = input.h();
                    break;
                }
                // A later occurrence of a scalar overwrites the earlier value; it does not merge.
                case 16: {
                    startIndex = input.f();
                    break;
                }
                case 24: {
                    endIndex = input.f();
                    break;
                }
                case 32: {
                    pointCount = input.f();
                    break;
                }
                case 42: {
                    curveData = input.h();
                    break;
                }
                default: {
                    // Returns when an unknown tag cannot be skipped; fields already read keep
                    // their values.
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }
}
