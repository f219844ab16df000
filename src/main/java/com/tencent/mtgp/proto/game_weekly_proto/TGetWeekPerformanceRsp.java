package com.tencent.mtgp.proto.game_weekly_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * 周业绩响应
 */
public final class TGetWeekPerformanceRsp extends MessageNano {
    public TRankData rank;

    public TPerformanceData performance;

    /**
     * Same type as performance, sent as field 3; the receiver must check it for null separately.
     */
    public TPerformanceData previousPerformance;

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return mergeFrom(input);
    }

    public TGetWeekPerformanceRsp() {
        clear();
    }

    /**
     * All three sub-messages become null, meaning not received.
     */
    public TGetWeekPerformanceRsp clear() {
        rank = null;
        performance = null;
        previousPerformance = null;
        n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output)
            throws CodedOutputByteBufferNano.OutOfSpaceException {
        // Each non-null sub-message is written length-delimited, in field order 1 to 3.
        if (rank != null) {
            output.a(1, rank);
        }
        if (performance != null) {
            output.a(2, performance);
        }
        if (previousPerformance != null) {
            output.a(3, previousPerformance);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        // Sums the sizes of the non-null sub-messages to match exactly what a() emits.
        int size = super.b();
        if (rank != null) {
            size += CodedOutputByteBufferNano
                    .c(1, rank);
        }
        if (performance != null) {
            size += CodedOutputByteBufferNano
                    .c(2, performance);
        }
        if (previousPerformance != null) {
            size += CodedOutputByteBufferNano
                    .c(3, previousPerformance);
        }
        return size;
    }

    public TGetWeekPerformanceRsp mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            // Tags 10, 18 and 26 are length-delimited fields 1, 2 and 3.
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    if (rank == null) {
                        rank = new TRankData();
                    }
                    input.a(rank);
                    break;
                }
                case 18: {
                    // performance and previousPerformance are separate objects; each merges only
                    // its own field's data.
                    if (performance == null) {
                        performance = new TPerformanceData();
                    }
                    input.a(performance);
                    break;
                }
                case 26: {
                    if (previousPerformance == null) {
                        previousPerformance = new TPerformanceData();
                    }
                    input.a(previousPerformance);
                    break;
                }
                default: {
                    // Unrecognized tags are skipped; if skipping fails, parsing stops and returns
                    // what was read.
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }
}
