/*
 * Request for a page of subjects, encoded as seven protobuf fields: an int64 last subject id,
 * limit, sort type, count, an int64 game id, an int32 isHot value, and an offset. Each field is
 * sized and written only when non-zero, so a default instance encodes to no bytes. All three
 * methods use the same field numbers, 1 to 7.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetSubjectListReq extends MessageNano
{
    public long lastSubjectId;
    public int limit;
    public int sortType;
    public int count;
    public long gameId;
    public int isHot;
    public int offset;

    public TGetSubjectListReq()
    {
        clear();
    }

    public TGetSubjectListReq clear()
    {
        this.lastSubjectId = 0L;
        this.limit = 0;
        this.sortType = 0;
        this.count = 0;
        this.gameId = 0L;
        this.isHot = 0;
        this.offset = 0;
        this.cachedSize = -1;
        return this;
    }
    @Override
    protected int computeSerializedSize()
    {
        // Each set field costs one tag byte plus its varint; lastSubjectId 1000 with limit 20
        // gives 3 + 2 = 5 bytes.
        int size = super.computeSerializedSize();
        if (this.lastSubjectId != 0L)
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.lastSubjectId);
        if (this.limit != 0)
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.limit);
        if (this.sortType != 0)
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.sortType);
        if (this.count != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.count);
        }
        if (this.gameId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, this.gameId);
        }
        if (this.isHot != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.isHot);
        }
        if (this.offset != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.offset);
        }
        return size;
    }
    public TGetSubjectListReq mergeFrom(CodedInputByteBufferNano input) throws IOException
    {
        parsing:
        while (true)
        {
            int tag = input.readTag();
            switch (tag)
            {
                // Tags 32, 40, 48 and 56 are fields 4 to 7 as varints; listing their cases before
                // default does not change matching, since case order in a switch is irrelevant.
                case 32: {
                    this.count = input.readInt32();
                    break;
                }
                case 40: {
                    this.gameId = input.readInt64();
                    break;
                }
                case 48: {
                    this.isHot = input.readInt32();
                    break;
                }
                case 56: {
                    this.offset = input.readInt32();
                    break;
                }
            // Tags outside fields 1 to 7 are skipped here and parsing continues with the next tag.
            default:
                if (WireFormatNano.parseUnknownField(input, tag))
                    continue;
                // a field that cannot be skipped ends parsing like the end of input
            case 0:
                break parsing;
            // Tags 8, 16 and 24 are fields 1 to 3; a field seen twice keeps its last value.
            case 8:
                this.lastSubjectId = input.readInt64();
                break;
            case 16:
                this.limit = input.readInt32();
                break;
            case 24:
                this.sortType = input.readInt32();
                break;
            }
        }
        return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException
    {
        // Fields are written in number order, 1 to 7, each under the same non-zero test that
        // computeSerializedSize uses.
        if (this.lastSubjectId != 0L)
            output.writeInt64(1, this.lastSubjectId);
        if (this.limit != 0)
            output.writeInt32(2, this.limit);
        if (this.sortType != 0)
            output.writeInt32(3, this.sortType);
        if (this.count != 0) {
            output.writeInt32(4, this.count);
        }
        if (this.gameId != 0L) {
            output.writeInt64(5, this.gameId);
        }
        if (this.isHot != 0) {
            output.writeInt32(6, this.isHot);
        }
        if (this.offset != 0) {
            output.writeInt32(7, this.offset);
        }
        super.writeTo(output);
    }
}
