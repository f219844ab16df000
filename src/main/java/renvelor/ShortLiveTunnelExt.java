package renvelor;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Same wire shape as LongLiveTunnelExt; the two differ only in which response field holds them.
 */
public final class ShortLiveTunnelExt extends MessageNano
{
    public int liveType;

    @Override
    public MessageNano b(CodedInputByteBufferNano input)
    {
        return readFrom(input);
    }

    public ShortLiveTunnelExt()
    {
        clear();
    }

    public ShortLiveTunnelExt clear()
    {
        this.liveType = 0;
        this.n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output)
        throws CodedOutputByteBufferNano.OutOfSpaceException
    {
        // Zero is omitted, so readers see the default without any bytes sent.
        if (this.liveType != 0)
            output.a(1, this.liveType);
        super.a(output);
    }

    @Override
    protected int b()
    {
        int size = super.b();
        if (this.liveType != 0)
            size += CodedOutputByteBufferNano.c(1, this.liveType);
        return size;
    }

    public ShortLiveTunnelExt readFrom(CodedInputByteBufferNano input)
    {
        while (true)
        {
            int tag = input.a();
            switch (tag)
            {
            default:
                if (!WireFormatNano.a(input, tag))
                    return this;
                break;
            case 0:
                return this;
            // Tag 8 is field 1 as a varint.
            case 8:
                this.liveType = input.f();
            }
        }
    }
}
