/*
 * Carries a comment id and a praise type for a request and converts them to and from the protobuf
 * nano wire format. writeTo and computeSerializedSize always emit both fields, so even a commentId
 * of 0 takes space on the wire. mergeFrom reads them back by tag.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TPraiseCommentReq extends MessageNano
{
    public long commentId;
    public int praiseType;

    public TPraiseCommentReq()
    {
        reset();
    }

    public TPraiseCommentReq reset()
    {
        this.commentId = 0L;
        // praiseType starts at 1, one of the two values mergeFrom accepts.
        this.praiseType = 1;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException
    {
        output.writeInt64(1, this.commentId);
        output.writeInt32(2, this.praiseType);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.commentId);
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.praiseType);
        return size;
    }

    public TPraiseCommentReq mergeFrom(CodedInputByteBufferNano input) throws IOException
    {
        while (true)
        {
            int tag = input.readTag();
            switch (tag)
            {
                case 0:
                    return this;
                case 8:
                    this.commentId = input.readInt64();
                    break;
                // Tag 16 is field 2 as a varint. Only 1 and 2 are stored; any other number is read
                // and dropped, leaving praiseType as it was. For example, reading 3 after a reset
                // leaves it at 1.
                case 16:
                    int value = input.readInt32();
                    switch (value)
                    {
                        case 1:
                        case 2:
                            this.praiseType = value;
                            break;
                        default:
                            break;
                    }
                    break;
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
