package com.tencent.mtgp.proto.game_weekly_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * 玩家名次信息
 */
public final class TRankData extends MessageNano {
    // 名次
    public int rank = 0;

    /**
     * Sent as field 2 only when non-empty.
     */
    public String name = "";

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return mergeFrom(input);
    }

    public TRankData() {
        clear();
    }

    /**
     * rank 0 and an empty name both mean unset.
     */
    public TRankData clear() {
        rank = 0;
        name = "";
        n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output)
            throws CodedOutputByteBufferNano.OutOfSpaceException {
        // A rank of 0 is omitted, so 0 cannot be sent as an actual rank.
        if (rank != 0) {
            output.a(1, rank);
        }
        if (!name.equals("")) {
            output.a(2, name);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        // Kept in step with the write conditions of a().
        int size = super.b();
        if (rank != 0) {
            size += CodedOutputByteBufferNano
                    .c(1, rank);
        }
        if (!name.equals("")) {
            size += CodedOutputByteBufferNano
                    .b(2, name);
        }
        return size;
    }

    public TRankData mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            // Tag 8 is the varint rank; tag 18 is the name string.
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    rank = input.f();
                    break;
                }
                case 18: {
                    name = input.h();
                    break;
                }
                default: {
                    // Skips unknown tags; a failed skip ends parsing early.
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }
}
