package almevel;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.util.Arrays;

/**
 * Each bytes field is written only when its content differs from the shared empty array, so an
 * empty array and an absent field encode the same way.
 */
public final class QTLogoutReq extends MessageNano
{
    public byte[] data1;
    public byte[] data2;
    public byte[] data3;
    public byte[] data4;

    @Override
    public MessageNano b(CodedInputByteBufferNano input)
    {
        return readFrom(input);
    }

    public QTLogoutReq()
    {
        clear();
    }

    /**
     * Resets every field to its default and marks the cached size as unknown with -1; returns this
     * so it can be chained after construction.
     */
    public QTLogoutReq clear()
    {
        this.data1 = WireFormatNano.h;
        this.data2 = WireFormatNano.h;
        this.data3 = WireFormatNano.h;
        this.data4 = WireFormatNano.h;
        this.n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output)
        throws CodedOutputByteBufferNano.OutOfSpaceException
    {
        // Arrays.equals compares content, so a new zero-length array is also skipped, not only the
        // shared empty instance.
        if (!Arrays.equals(this.data1, WireFormatNano.h))
            output.a(1, this.data1);
        if (!Arrays.equals(this.data2, WireFormatNano.h))
            output.a(2, this.data2);
        if (!Arrays.equals(this.data3, WireFormatNano.h))
            output.a(3, this.data3);
        if (!Arrays.equals(this.data4, WireFormatNano.h))
            output.a(4, this.data4);
        super.a(output);
    }

    @Override
    protected int b()
    {
        // Must stay in step with the write method: any field written there has to be counted here
        // or the reserved length will be wrong.
        int size = super.b();
        if (!Arrays.equals(this.data1, WireFormatNano.h))
            size += CodedOutputByteBufferNano.b(1, this.data1);
        if (!Arrays.equals(this.data2, WireFormatNano.h))
            size += CodedOutputByteBufferNano.b(2, this.data2);
        if (!Arrays.equals(this.data3, WireFormatNano.h))
            size += CodedOutputByteBufferNano.b(3, this.data3);
        if (!Arrays.equals(this.data4, WireFormatNano.h))
            size += CodedOutputByteBufferNano.b(4, this.data4);
        return size;
    }

    public QTLogoutReq readFrom(CodedInputByteBufferNano input)
    {
        while (true)
        {
            // Tag is field number shifted left by three plus wire type, so 10, 18, 26 and 34 are
            // fields 1 to 4 as length-delimited bytes.
            int tag = input.a();
            switch (tag)
            {
            default:
                // Unknown tags are skipped; a false result ends parsing, as does tag 0 at end of
                // input.
                if (!WireFormatNano.a(input, tag))
                    return this;
                break;
            case 0:
                return this;
            case 10:
                this.data1 = input.i();
                break;
            case 18:
                this.data2 = input.i();
                break;
            case 26:
                this.data3 = input.i();
                break;
            case 34:
                this.data4 = input.i();
            }
        }
    }
}
