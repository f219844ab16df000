/*
 * Holds a default search keyword (field 1) and hint (field 2) as protobuf strings, and reads and
 * writes them. Empty strings are defaults and are not written, so sizing and writing must apply
 * the same test.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetSearchDefaultRsp extends MessageNano
{
    public String defaultHint;
    public String defaultKeyword;

    public TGetSearchDefaultRsp()
    {
        clear();
    }

    /**
     * Both strings start empty rather than null, which the size and write code rely on because
     * they call equals on each field; a null assigned later would throw there.
     */
    public TGetSearchDefaultRsp clear()
    {
        this.defaultKeyword = "";
        this.defaultHint = "";
        this.cachedSize = -1;
        return this;
    }
    @Override
    protected int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        // A keyword of "abc" costs 5 bytes: tag 10, a length byte of 3 and three UTF-8 bytes.
        if (!this.defaultKeyword.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(1, this.defaultKeyword);
        if (!this.defaultHint.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(2, this.defaultHint);
        return size;
    }
    public TGetSearchDefaultRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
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
            case 10:
                this.defaultKeyword = input.readString();
                break;
            // Tag 18 is field 2 with wire type 2, a length-prefixed string.
            case 18:
                this.defaultHint = input.readString();
                break;
            }
        }
        return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException
    {
        if (!this.defaultKeyword.equals(""))
            output.writeString(1, this.defaultKeyword);
        if (!this.defaultHint.equals(""))
            output.writeString(2, this.defaultHint);
        super.writeTo(output);
    }
}
