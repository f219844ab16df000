/*
 * Carries a numeric result code and an optional text message as protobuf nano fields 1 and 2, with
 * write, size and merge methods that must agree on which fields are emitted.
 */
package almevel;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class QTLogoutRsp extends MessageNano
{
    public String message;
    public int resultCode;

    public QTLogoutRsp()
    {
        clear();
    }

    public QTLogoutRsp clear()
    {
        this.resultCode = 0;
        this.message = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException
    {
        // Unlike the message, the result code is written even when it is 0, so a default response
        // still serializes to two bytes: tag 8 followed by value 0.
        output.writeUInt32(1, this.resultCode);
        if (!this.message.equals(""))
            output.writeString(2, this.message);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
        int baseSize = super.computeSerializedSize();
        // Field 1 is always counted here to mirror writeTo. Changing one method without the other
        // makes the cached size disagree with the output.
        int size = baseSize + CodedOutputByteBufferNano.computeUInt32Size(1, this.resultCode);
        if (!this.message.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
        return size;
    }

    public QTLogoutRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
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
            // Tag 8 is field 1 as a varint, and 18 is field 2 length-delimited; a field seen twice
            // keeps the later value.
            case 8:
                this.resultCode = input.readUInt32();
                break;
            case 18:
                this.message = input.readString();
            }
        }
    }
}
