/*
 * Protobuf nano request carrying one optional nested TThirdLoginInfo message in field 1, written
 * with a length prefix only when present.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TBodyLoginBy3rdAccountReq extends MessageNano
{
    public TThirdLoginInfo thirdLoginInfo;

    public TBodyLoginBy3rdAccountReq()
    {
        clear();
    }

    public TBodyLoginBy3rdAccountReq clear()
    {
        // null marks the nested message as absent, so a new or cleared request omits field 1.
        thirdLoginInfo = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException
    {
        if (thirdLoginInfo != null)
            output.writeMessage(1, thirdLoginInfo);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        if (thirdLoginInfo != null)
            size += CodedOutputByteBufferNano.computeMessageSize(1, thirdLoginInfo);
        return size;
    }

    @Override
    public TBodyLoginBy3rdAccountReq mergeFrom(CodedInputByteBufferNano input)
        throws IOException
    {
        while (true)
        {
            int tag = input.readTag();
            switch (tag)
            {
                default:
                    if (WireFormatNano.parseUnknownField(input, tag))
                        continue;
                case 0:
                    return this;
                // Tag 10 is field 1 as a length-delimited message (1 * 8 + 2); it is the only tag
                // that leaves the switch and reaches the read below.
                case 10:
            }
            // An existing nested object is reused, so a second field-1 entry merges into the first
            // instead of replacing it.
            if (thirdLoginInfo == null)
                thirdLoginInfo = new TThirdLoginInfo();
            input.readMessage(thirdLoginInfo);
        }
    }
}
