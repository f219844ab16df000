package renvelor;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * liveType 0 is the default and is never written, so a parsed zero cannot be told from an absent
 * field.
 */
public final class LongLiveTunnelExt extends MessageNano
{
    public int liveType;

    @Override
    public MessageNano b(CodedInputByteBufferNano input)
    {
        return readFrom(input);
    }

    public LongLiveTunnelExt()
    {
        clear();
    }

    public LongLiveTunnelExt clear()
    {
        this.liveType = 0;
        this.n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output)
        throws CodedOutputByteBufferNano.OutOfSpaceException
    {
        if (this.liveType != 0)
            output.a(1, this.liveType);
        super.a(output);
    }

    @Override
    protected int b()
    {
        int size = super.b();
        // Only counted when nonzero, matching the write method exactly.
        if (this.liveType != 0)
            size += CodedOutputByteBufferNano.c(1, this.liveType);
        return size;
    }

    public LongLiveTunnelExt readFrom(CodedInputByteBufferNano input)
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
