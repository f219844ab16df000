package almevel;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * A single string field; an empty userId produces no bytes at all.
 */
public final class UnBindUserReq extends MessageNano
{
    public String userId;

    @Override
    public MessageNano b(CodedInputByteBufferNano input)
    {
        return readFrom(input);
    }

    public UnBindUserReq()
    {
        clear();
    }

    public UnBindUserReq clear()
    {
        this.userId = "";
        this.n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output)
        throws CodedOutputByteBufferNano.OutOfSpaceException
    {
        if (!this.userId.equals(""))
            output.a(1, this.userId);
        super.a(output);
    }

    @Override
    protected int b()
    {
        int size = super.b();
        if (!this.userId.equals(""))
            size += CodedOutputByteBufferNano.b(1, this.userId);
        return size;
    }

    public UnBindUserReq readFrom(CodedInputByteBufferNano input)
    {
        while (true)
        {
            // Tag 10 is field 1, length-delimited; any other nonzero tag is skipped rather than
            // rejected.
            int tag = input.a();
            switch (tag)
            {
            default:
                if (!WireFormatNano.a(input, tag))
                    return this;
                break;
            case 0:
                return this;
            case 10:
                this.userId = input.h();
            }
        }
    }
}
