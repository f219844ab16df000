/*
 * Request message with five numeric fields, serialized through the protobuf nano runtime. writeTo
 * and computeSerializedSize skip the same zero-valued fields, so the size reported matches the
 * bytes written. mergeFrom reads tags until input ends, overwriting fields it recognizes and
 * skipping the rest. The constructor runs reset, which restores every default.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetUserGameRRInfoListReq extends MessageNano {


    // fields

    public long userId;
    public long gameId;
    public int pageIndex;
    public int attachInfo;
    public long scopUserId;

    // methods

    public TGetUserGameRRInfoListReq() {
        reset();
    }

    public TGetUserGameRRInfoListReq reset() {
        userId = 0L;
        gameId = 0L;
        pageIndex = 0;
        this.attachInfo = 0;
        this.scopUserId = 0L;
        // Setting cachedSize to -1 marks the cached byte count stale, so the next size query
        // recomputes it instead of reusing a value from before the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A field equal to zero is omitted, so a reader sees its default. Each check here must
        // match the one in computeSerializedSize, or the reported size will differ from the bytes
        // written.
        if (userId != 0L) {
            output.writeInt64(1, userId);
        }
        if (gameId != 0L) {
            output.writeInt64(2, gameId);
        }
        if (pageIndex != 0) {
            output.writeInt32(3, pageIndex);
        }
        if (this.attachInfo != 0) {
            output.writeInt32(4, this.attachInfo);
        }
        if (this.scopUserId != 0L) {
            output.writeInt64(5, this.scopUserId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the superclass size, matching the super.writeTo call that ends writeTo.
        int size = super.computeSerializedSize();
        if (userId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, userId);
        }
        if (gameId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, gameId);
        }
        if (pageIndex != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, pageIndex);
        }
        if (this.attachInfo != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.attachInfo);
        }
        if (this.scopUserId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, this.scopUserId);
        }
        return size;
    }

    public TGetUserGameRRInfoListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            // Each tag packs field number and wire type as number*8+type. For example, 32 is field
            // 4 as a varint (4*8+0) and 40 is field 5. A tag of 0 means the input is exhausted.
            // The order of the cases in the switch does not affect parsing.
            int tag = input.readTag();
            switch (tag) {
                case 32: {
                    this.attachInfo = input.readInt32();
                    break;
                }
                case 40: {
                    this.scopUserId = input.readInt64();
                    break;
                }
                case 0:
                    return this;
                case 8:
                    this.userId = input.readInt64();
                    break;
                case 16:
                    this.gameId = input.readInt64();
                    break;
                case 24:
                    this.pageIndex = input.readInt32();
                    break;
                default:
                    // Unrecognized tags are skipped, so extra fields from a sender do not break
                    // parsing. parseUnknownField returns false on a group-end tag, which ends this
                    // message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
