/*
 * Holds a text and a count and encodes them with the nano runtime. Unlike messages that skip
 * defaults, writeTo always writes both fields. A cleared instance therefore serializes to four
 * bytes: a tag and zero length for the empty text, then a tag and zero for the count.
 * getEmptyArray lazily creates one shared zero-length array.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * 服务器聚合信息
 */
public final class TServerSummaryInfo extends MessageNano {

    /**
     * 文案
     */
    public String summaryText;

    /**
     * 数字
     */
    public long summaryCount;


    /**
     * Declared volatile so that a reference published by one thread is seen fully by others during
     * the unlocked first check.
     */
    private static volatile TServerSummaryInfo[] emptyArray;

    /**
     * Uses double-checked locking on the library's shared lock: the common path reads the field
     * without locking, and only the first callers contend to create the array.
     */
    public static TServerSummaryInfo[] getEmptyArray() {
        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new TServerSummaryInfo[0];
                }
            }
        }
        return emptyArray;
    }

    public TServerSummaryInfo() {
        clear();
    }

    public TServerSummaryInfo clear() {
        summaryText = "";
        summaryCount = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeString(1, this.summaryText);
        output.writeInt64(2, this.summaryCount);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int protoSize = super.computeSerializedSize();
        // Counted unconditionally to match writeTo, which writes both fields even at their
        // defaults.
        protoSize += CodedOutputByteBufferNano.computeStringSize(1, this.summaryText);
        protoSize += CodedOutputByteBufferNano.computeInt64Size(2, this.summaryCount);
        return protoSize;
    }

    public TServerSummaryInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.summaryText = input.readString();
                    break;
                case 16:
                    this.summaryCount = input.readInt64();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    } else {
                        break;
                    }
            }
        }
    }

}
