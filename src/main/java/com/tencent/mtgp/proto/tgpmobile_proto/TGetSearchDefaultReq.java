/*
 * Encodes and decodes a request carrying one int32 search type as protobuf field 1, where zero is
 * the default and is never written.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetSearchDefaultReq extends MessageNano
{
    public int searchType;

    public TGetSearchDefaultReq()
    {
        clear();
    }

    public TGetSearchDefaultReq clear()
    {
        this.searchType = 0;
        this.cachedSize = -1;
        return this;
    }
    @Override
    protected int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        // Zero is skipped here and in writeTo alike; a value of 5 costs 2 bytes, tag 8 plus one
        // varint byte, while any negative value is sign-extended to 10 value bytes.
        if (this.searchType != 0)
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.searchType);
        return size;
    }
    public TGetSearchDefaultReq mergeFrom(CodedInputByteBufferNano input) throws IOException
    {
        parsing:
        while (true)
        {
            int tag = input.readTag();
            switch (tag)
            {
            default:
                if (WireFormatNano.parseUnknownField(input, tag))
                    continue;
                // a field that cannot be skipped ends parsing like the end of input
            case 0:
                break parsing;
            // Tag 8 is field 1 as a varint; if field 1 appears twice, the last value read is kept.
            case 8:
                this.searchType = input.readInt32();
                break;
            }
        }
        return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException
    {
        if (this.searchType != 0)
            output.writeInt32(1, this.searchType);
        super.writeTo(output);
    }
}
