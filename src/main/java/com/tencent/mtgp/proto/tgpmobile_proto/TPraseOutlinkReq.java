/*
 * Carries one url string as protobuf nano field 1 and converts it to and from the wire format. An
 * empty url is neither written nor counted, so it parses back as the "" set by reset.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TPraseOutlinkReq extends MessageNano
{
    public String url;

    public TPraseOutlinkReq()
    {
        reset();
    }

    public TPraseOutlinkReq reset()
    {
        this.url = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException
    {
        // equals is called on url with no null check, so url must not be null when writing; reset
        // sets it to "".
        if (!this.url.equals(""))
        {
            output.writeString(1, this.url);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        if (!this.url.equals(""))
        {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.url);
        }
        return size;
    }

    public TPraseOutlinkReq mergeFrom(CodedInputByteBufferNano input) throws IOException
    {
        while (true)
        {
            int tag = input.readTag();
            switch (tag)
            {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited; the string read replaces any earlier url.
                case 10:
                    this.url = input.readString();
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
