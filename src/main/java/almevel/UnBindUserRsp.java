/*
 * Carries a result code and an optional message as protobuf nano fields 1 and 2. writeTo,
 * computeSerializedSize and mergeFrom follow the same field numbers and emission rules.
 */
package almevel;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class UnBindUserRsp extends MessageNano
{
    public String message;
    public int resultCode;

    public UnBindUserRsp()
    {
        clear();
    }

    public UnBindUserRsp clear()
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
        // The code is emitted even at 0, while an empty message is left out. An all-default
        // response therefore encodes as tag 8 plus a single zero byte.
        output.writeUInt32(1, this.resultCode);
        if (!this.message.equals(""))
            output.writeString(2, this.message);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
        int baseSize = super.computeSerializedSize();
        // Field 1 is always included to match writeTo, so the cached size equals the bytes
        // written.
        int size = baseSize + CodedOutputByteBufferNano.computeUInt32Size(1, this.resultCode);
        if (!this.message.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
        return size;
    }

    public UnBindUserRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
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
            // Case 8 reads field 1 as a varint and case 18 reads field 2 as a length-delimited
            // string; repeats overwrite.
            case 8:
                this.resultCode = input.readUInt32();
                break;
            case 18:
                this.message = input.readString();
            }
        }
    }
}
