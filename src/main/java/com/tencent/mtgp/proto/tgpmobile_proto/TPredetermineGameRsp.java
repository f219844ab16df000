/*
 * Carries a result code and a message string as protobuf nano fields 1 and 2 and converts them to
 * and from the wire format. Both fields are always written and counted, even at 0 and "", so an
 * empty message still adds its tag and a zero length byte.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TPredetermineGameRsp extends MessageNano
{
    public int resultCode;
    public String message;

    public TPredetermineGameRsp()
    {
        reset();
    }

    public TPredetermineGameRsp reset()
    {
        this.resultCode = 0;
        this.message = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException
    {
        output.writeInt32(1, this.resultCode);
        // message is written with no null check, so it must not be null here; reset sets it to "".
        output.writeString(2, this.message);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode);
        size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
        return size;
    }

    public TPredetermineGameRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
    {
        while (true)
        {
            int tag = input.readTag();
            switch (tag)
            {
                case 0:
                    return this;
                case 8:
                    this.resultCode = input.readInt32();
                    break;
                // Tag 18 is field 2, length-delimited; the string read replaces the current
                // message.
                case 18:
                    this.message = input.readString();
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
