/*
 * Carries a single integer result and converts it to and from the protobuf nano wire format. The
 * result is written and counted only when non-zero, so a result of 0 serializes to nothing and
 * parses back as 0 from reset's default.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TPraiseCommentRsp extends MessageNano
{
    public int result;

    public TPraiseCommentRsp()
    {
        reset();
    }

    public TPraiseCommentRsp reset()
    {
        this.result = 0;
        // Marks the cached serialized size as unknown so the next getSerializedSize call
        // recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException
    {
        if (this.result != 0)
        {
            output.writeInt32(1, this.result);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        if (this.result != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.result);
        }
        return size;
    }

    public TPraiseCommentRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
    {
        while (true)
        {
            int tag = input.readTag();
            switch (tag)
            {
                case 0:
                    return this;
                case 8:
                    this.result = input.readInt32();
                    break;
                // Tags other than 8 (field 1 as a varint) are skipped. Parsing stops at input end
                // (tag 0) or when parseUnknownField returns false.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag))
                    {
                        return this;
                    }
                    break;
            }
        }
    }
}
