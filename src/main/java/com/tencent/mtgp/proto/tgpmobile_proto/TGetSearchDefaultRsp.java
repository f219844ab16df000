package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Response carrying two string fields, defaultKeyword as field 1 and defaultHint as field 2.
 */
public final class TGetSearchDefaultRsp extends MessageNano
{
    public String defaultHint;
    public String defaultKeyword;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input)
    {
        return parseFrom(input);
    }

    public TGetSearchDefaultRsp()
    {
        clear();
    }

    public TGetSearchDefaultRsp clear()
    {
        // Fields start as empty strings, not null, because size and write call equals on them.
        this.defaultKeyword = "";
        this.defaultHint = "";
        this.n = -1;
        return this;
    }
    @Override
    protected int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        // Empty strings are omitted, matching writeTo; setting a field to null would throw here.
        if (!this.defaultKeyword.equals(""))
            size += CodedOutputByteBufferNano.b(1, this.defaultKeyword);
        if (!this.defaultHint.equals(""))
            size += CodedOutputByteBufferNano.b(2, this.defaultHint);
        return size;
    }
    public TGetSearchDefaultRsp parseFrom(CodedInputByteBufferNano input)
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
            case 10:
                // Tag 10 is field 1, length-delimited; tag 18 below is field 2.
                this.defaultKeyword = input.h();
                break;
            case 18:
                this.defaultHint = input.h();
                break;
            }
        }
        return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws CodedOutputByteBufferNano.OutOfSpaceException
    {
        if (!this.defaultKeyword.equals(""))
            output.a(1, this.defaultKeyword);
        if (!this.defaultHint.equals(""))
            output.a(2, this.defaultHint);
        super.writeTo(output);
    }
}
