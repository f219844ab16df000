/*
 * Wraps one signed 32-bit liveType as protobuf nano field 1. TGetTunnelInfoRsp carries it as its
 * field 9. The encoding is the same as for LongLiveTunnelExt.
 */
package renvelor;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class ShortLiveTunnelExt extends MessageNano
{
    public int liveType;

    public ShortLiveTunnelExt()
    {
        clear();
    }

    public ShortLiveTunnelExt clear()
    {
        this.liveType = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException
    {
        // Zero is omitted, so a default instance encodes to no bytes; a negative value takes ten
        // bytes, as protobuf int32 sign-extends to 64 bits.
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

    public ShortLiveTunnelExt mergeFrom(CodedInputByteBufferNano input) throws IOException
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
            // Case 8 is field 1 as a varint; a repeated occurrence keeps the last value.
            case 8:
                this.liveType = input.readInt32();
            }
        }
    }
}
