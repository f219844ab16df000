/*
 * Holds a rank as an int32 and a name as a string, fields 1 and 2 in protobuf nano format. A rank
 * of 0 and an empty name are left out on write and in the size count. mergeFrom sets both by tag
 * in place until input ends.
 */
package com.tencent.mtgp.proto.game_weekly_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * 玩家名次信息
 */
public final class TRankData extends MessageNano {
    // 名次
    public int rank = 0;

    public String name = "";

    public TRankData() {
        clear();
    }

    public TRankData clear() {
        rank = 0;
        name = "";
        // Marks the cached size stale after the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // A rank of 0 is not written, so it reads back the same as an absent rank.
        if (rank != 0) {
            output.writeInt32(1, rank);
        }
        // name must be "" rather than null, since equals is called on it.
        if (!name.equals("")) {
            output.writeString(2, name);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Kept in step with the write conditions of writeTo().
        int size = super.computeSerializedSize();
        if (rank != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, rank);
        }
        if (!name.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, name);
        }
        return size;
    }

    public TRankData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 8 is field 1 varint (1 << 3 | 0); 18 is field 2 length-delimited.
                case 8: {
                    rank = input.readInt32();
                    break;
                }
                case 18: {
                    name = input.readString();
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
