/*
 * Carries a topic id for a request and converts it to and from the protobuf nano wire format.
 * writeTo always writes field 1, so a topicId of 0 still takes space on the wire, and
 * computeSerializedSize counts it the same way.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TPraiseTopicReq extends MessageNano
{
    public long topicId;

    public TPraiseTopicReq()
    {
        reset();
    }

    public TPraiseTopicReq reset()
    {
        this.topicId = 0L;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException
    {
        output.writeInt64(1, this.topicId);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.topicId);
        return size;
    }

    /**
     * Reads tags until the input ends. Tag 8 is field 1 as a varint, and a later occurrence
     * overwrites an earlier one; other fields are skipped.
     */
    public TPraiseTopicReq mergeFrom(CodedInputByteBufferNano input) throws IOException
    {
        while (true)
        {
            int tag = input.readTag();
            switch (tag)
            {
                case 0:
                    return this;
                case 8:
                    this.topicId = input.readInt64();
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
