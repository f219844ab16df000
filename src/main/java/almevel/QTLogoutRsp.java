package almevel;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Unlike the request types, resultCode is written even when it is 0, so a zero result still
 * appears on the wire.
 */
public final class QTLogoutRsp extends MessageNano
{
    public String message;
    public int resultCode;

    @Override
    public MessageNano b(CodedInputByteBufferNano input)
    {
        return readFrom(input);
    }

    public QTLogoutRsp()
    {
        clear();
    }

    public QTLogoutRsp clear()
    {
        this.resultCode = 0;
        this.message = "";
        this.n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output)
        throws CodedOutputByteBufferNano.OutOfSpaceException
    {
        // Always written, so the size method also counts it unconditionally.
        output.b(1, this.resultCode);
        if (!this.message.equals(""))
            output.a(2, this.message);
        super.a(output);
    }

    @Override
    protected int b()
    {
        int baseSize = super.b();
        int size = baseSize + CodedOutputByteBufferNano.d(1, this.resultCode);
        if (!this.message.equals(""))
            size += CodedOutputByteBufferNano.b(2, this.message);
        return size;
    }

    public QTLogoutRsp readFrom(CodedInputByteBufferNano input)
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
            // Tag 8 is field 1 as a varint; tag 18 is field 2 as a length-delimited string.
            case 8:
                this.resultCode = input.j();
                break;
            case 18:
                this.message = input.h();
            }
        }
    }
}
