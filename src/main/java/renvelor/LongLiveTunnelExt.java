/*
 * Wraps one signed 32-bit liveType as protobuf nano field 1. TGetTunnelInfoRsp embeds it as its
 * field 8. Its write and size methods skip the field when it is zero.
 */
package renvelor;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class LongLiveTunnelExt extends MessageNano
{
    public int liveType;

    public LongLiveTunnelExt()
    {
        clear();
    }

    public LongLiveTunnelExt clear()
    {
        this.liveType = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException
    {
        // A liveType of 0 is not written and reads back as 0, so zero and absence look the same.
        // writeInt32 encodes a negative value as a ten-byte varint, and computeInt32Size counts it
        // the same way.
        if (this.liveType != 0)
            output.writeInt32(1, this.liveType);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        if (this.liveType != 0)
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.liveType);
        return size;
    }

    public LongLiveTunnelExt mergeFrom(CodedInputByteBufferNano input) throws IOException
    {
        while (true)
        {
            int tag = input.readTag();
            switch (tag)
            {
            default:
                if (!WireFormatNano.parseUnknownField(input, tag))
                    return this;
                break;
            case 0:
                return this;
            // Tag 8 is field 1 with varint wire type.
            case 8:
                this.liveType = input.readInt32();
            }
        }
    }
}
