/*
 * Response combining a TRankData with two TPerformanceData records, performance and
 * previousPerformance, as fields 1 to 3 in protobuf nano format. Each sub-message is written and
 * counted only when non-null. mergeFrom creates or reuses each sub-message as its tag appears, so
 * fields missing from the input stay null after clear().
 */
package com.tencent.mtgp.proto.game_weekly_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * 周业绩响应
 */
public final class TGetWeekPerformanceRsp extends MessageNano {
    public TRankData rank;

    public TPerformanceData performance;

    /**
     * Has the same type as performance but travels as field 3, so only the field number tells the
     * two records apart.
     */
    public TPerformanceData previousPerformance;

    public TGetWeekPerformanceRsp() {
        clear();
    }

    public TGetWeekPerformanceRsp clear() {
        rank = null;
        performance = null;
        previousPerformance = null;
        // Invalidates the cached size after the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (rank != null) {
            output.writeMessage(1, rank);
        }
        if (performance != null) {
            output.writeMessage(2, performance);
        }
        if (previousPerformance != null) {
            output.writeMessage(3, previousPerformance);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Sums the sizes of the non-null sub-messages to match exactly what writeTo() emits.
        int size = super.computeSerializedSize();
        // For a rank whose own size is 5 bytes this adds 7: one tag byte, one length byte and the
        // 5 bytes.
        if (rank != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(1, rank);
        }
        if (performance != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(2, performance);
        }
        if (previousPerformance != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(3, previousPerformance);
        }
        return size;
    }

    public TGetWeekPerformanceRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    if (rank == null) {
                        rank = new TRankData();
                    }
                    input.readMessage(rank);
                    break;
                }
                case 18: {
                    if (performance == null) {
                        performance = new TPerformanceData();
                    }
                    input.readMessage(performance);
                    break;
                }
                // 26 is field 3 length-delimited (3 << 3 | 2); 18 is field 2.
                case 26: {
                    // Reusing the existing record means a repeated field 3 merges into it instead
                    // of replacing it.
                    if (previousPerformance == null) {
                        previousPerformance = new TPerformanceData();
                    }
                    input.readMessage(previousPerformance);
                    break;
                }
                default: {
                    // Other tags are skipped; false returns what was read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }
}
