package renvelor;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * All four fields are skipped on write when at their defaults, so a cleared request serializes to
 * zero bytes.
 */
public final class TGetTunnelInfoReq extends MessageNano
{
    public int clientType;
    public int clientVersion;
    public String sessionKey;
    public String userId;

    @Override
    public MessageNano b(CodedInputByteBufferNano input)
    {
        return readFrom(input);
    }

    public TGetTunnelInfoReq()
    {
        clear();
    }

    public TGetTunnelInfoReq clear()
    {
        this.userId = "";
        this.sessionKey = "";
        this.clientType = 0;
        this.clientVersion = 0;
        this.n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output)
        throws CodedOutputByteBufferNano.OutOfSpaceException
    {
        if (!this.userId.equals(""))
            output.a(1, this.userId);
        if (!this.sessionKey.equals(""))
            output.a(2, this.sessionKey);
        // clientType and clientVersion are omitted at 0, so 0 is not distinguishable from unset on
        // the receiving side.
        if (this.clientType != 0)
            output.a(3, this.clientType);
        if (this.clientVersion != 0)
            output.a(4, this.clientVersion);
        super.a(output);
    }

    @Override
    protected int b()
    {
        // The field order and skip conditions must match the write method for the computed length
        // to be right.
        int size = super.b();
        if (!this.userId.equals(""))
            size += CodedOutputByteBufferNano.b(1, this.userId);
        if (!this.sessionKey.equals(""))
            size += CodedOutputByteBufferNano.b(2, this.sessionKey);
        if (this.clientType != 0)
            size += CodedOutputByteBufferNano.c(3, this.clientType);
        if (this.clientVersion != 0)
            size += CodedOutputByteBufferNano.c(4, this.clientVersion);
        return size;
    }

    public TGetTunnelInfoReq readFrom(CodedInputByteBufferNano input)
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
            case 10:
                this.userId = input.h();
                break;
            case 18:
                this.sessionKey = input.h();
                break;
            // Tags 24 and 32 are fields 3 and 4 as varints; 10 and 18 are the two strings.
            case 24:
                this.clientType = input.f();
                break;
            case 32:
                this.clientVersion = input.f();
            }
        }
    }
}
