package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Request with one int32 field, searchType, as field 1; zero is the default and is not written.
 */
public final class TGetSearchDefaultReq extends MessageNano
{
    public int searchType;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input)
    {
        return parseFrom(input);
    }

    public TGetSearchDefaultReq()
    {
        clear();
    }

    public TGetSearchDefaultReq clear()
    {
        this.searchType = 0;
        this.n = -1;
        return this;
    }
    @Override
    protected int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        // Zero is omitted, so a parsed message cannot tell an explicit zero from an absent field.
        if (this.searchType != 0)
            size += CodedOutputByteBufferNano.c(1, this.searchType);
        return size;
    }
    public TGetSearchDefaultReq parseFrom(CodedInputByteBufferNano input)
    {
        parsing:
        while (true)
        {
            int tag = input.a();
            switch (tag)
            {
            default:
                if (WireFormatNano.a(input, tag))
                    continue;
                // a field that cannot be skipped ends parsing like the end of input
            case 0:
                break parsing;
            case 8:
                // Tag 8 is field 1 with varint wire type.
                this.searchType = input.f();
                break;
            }
        }
        return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws CodedOutputByteBufferNano.OutOfSpaceException
    {
        if (this.searchType != 0)
            output.a(1, this.searchType);
        super.writeTo(output);
    }
}
