package almevel;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Same layout as the logout response: resultCode always written, message only when non-empty.
 */
public final class UnBindUserRsp extends MessageNano
{
    public String message;
    public int resultCode;

    @Override
    public MessageNano b(CodedInputByteBufferNano input)
    {
        return readFrom(input);
    }

    public UnBindUserRsp()
    {
        clear();
    }

    public UnBindUserRsp clear()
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
        // Written even when zero, unlike message, so the size method counts it unconditionally.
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

    public UnBindUserRsp readFrom(CodedInputByteBufferNano input)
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
            case 8:
                this.resultCode = input.j();
                break;
            case 18:
                this.message = input.h();
            }
        }
    }
}
