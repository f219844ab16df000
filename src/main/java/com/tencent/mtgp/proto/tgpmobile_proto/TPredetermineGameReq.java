/*
 * Carries a game id for a request as protobuf nano field 1 and converts it to and from the wire
 * format. writeTo and computeSerializedSize always include the field, so a gameId of 0 still costs
 * a tag byte and a one-byte varint.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TPredetermineGameReq extends MessageNano
{
    public long gameId;

    public TPredetermineGameReq()
    {
        reset();
    }

    public TPredetermineGameReq reset()
    {
        this.gameId = 0L;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException
    {
        output.writeInt64(1, this.gameId);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.gameId);
        return size;
    }

    /**
     * Reads until tag 0. Tag 8 is field 1 as a varint; any other field is skipped.
     */
    public TPredetermineGameReq mergeFrom(CodedInputByteBufferNano input) throws IOException
    {
        while (true)
        {
            int tag = input.readTag();
            switch (tag)
            {
                case 0:
                    return this;
                case 8:
                    this.gameId = input.readInt64();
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
