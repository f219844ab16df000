/*
 * Holds four opaque byte arrays and converts them to and from the protobuf nano wire format as
 * fields 1 to 4, each of length-delimited type. The constructor calls clear, so every field starts
 * as the shared empty array. writeTo and computeSerializedSize use the same skip-if-empty test, so
 * the size the library caches matches the bytes actually written. mergeFrom reads tags until the
 * input ends and overwrites whichever fields appear.
 */
package almevel;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class QTLogoutReq extends MessageNano
{
    public byte[] data1;
    public byte[] data2;
    public byte[] data3;
    public byte[] data4;

    public QTLogoutReq()
    {
        clear();
    }

    public QTLogoutReq clear()
    {
        this.data1 = WireFormatNano.EMPTY_BYTES;
        this.data2 = WireFormatNano.EMPTY_BYTES;
        this.data3 = WireFormatNano.EMPTY_BYTES;
        this.data4 = WireFormatNano.EMPTY_BYTES;
        // Marks the cached serialized size as not yet computed, so the next size query recomputes
        // it instead of reusing a stale value.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException
    {
        // Arrays.equals compares contents, so any zero-length array is skipped, not only the
        // shared constant; an omitted field reads back as empty.
        if (!Arrays.equals(this.data1, WireFormatNano.EMPTY_BYTES))
            output.writeBytes(1, this.data1);
        if (!Arrays.equals(this.data2, WireFormatNano.EMPTY_BYTES))
            output.writeBytes(2, this.data2);
        if (!Arrays.equals(this.data3, WireFormatNano.EMPTY_BYTES))
            output.writeBytes(3, this.data3);
        if (!Arrays.equals(this.data4, WireFormatNano.EMPTY_BYTES))
            output.writeBytes(4, this.data4);
        // Unknown fields kept by the base class go out after the known ones.
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        if (!Arrays.equals(this.data1, WireFormatNano.EMPTY_BYTES))
            size += CodedOutputByteBufferNano.computeBytesSize(1, this.data1);
        if (!Arrays.equals(this.data2, WireFormatNano.EMPTY_BYTES))
            size += CodedOutputByteBufferNano.computeBytesSize(2, this.data2);
        if (!Arrays.equals(this.data3, WireFormatNano.EMPTY_BYTES))
            size += CodedOutputByteBufferNano.computeBytesSize(3, this.data3);
        if (!Arrays.equals(this.data4, WireFormatNano.EMPTY_BYTES))
            size += CodedOutputByteBufferNano.computeBytesSize(4, this.data4);
        return size;
    }

    public QTLogoutReq mergeFrom(CodedInputByteBufferNano input) throws IOException
    {
        while (true)
        {
            // Each case value is the field number shifted left three bits plus wire type 2: 10 is
            // field 1, 18 field 2, 26 field 3, 34 field 4.
            int tag = input.readTag();
            switch (tag)
            {
            default:
                // Tags for other fields are skipped. parseUnknownField returns false on an
                // end-group tag, which also ends the merge.
                if (!WireFormatNano.parseUnknownField(input, tag))
                    return this;
                break;
            // readTag returns 0 when the input is exhausted.
            case 0:
                return this;
            case 10:
                this.data1 = input.readBytes();
                break;
            case 18:
                this.data2 = input.readBytes();
                break;
            case 26:
                this.data3 = input.readBytes();
                break;
            case 34:
                this.data4 = input.readBytes();
            }
        }
    }
}
