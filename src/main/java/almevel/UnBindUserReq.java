/*
 * Wraps a single user id string as protobuf nano field 1. When the id is empty, nothing is
 * written, so a default request serializes to no bytes beyond any retained unknown fields.
 */
package almevel;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class UnBindUserReq extends MessageNano
{
    public String userId;

    public UnBindUserReq()
    {
        clear();
    }

    /**
     * Resets to defaults and returns this, so calls chain and an instance can be reused before
     * merging new input.
     */
    public UnBindUserReq clear()
    {
        this.userId = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException
    {
        if (!this.userId.equals(""))
            output.writeString(1, this.userId);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        if (!this.userId.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(1, this.userId);
        return size;
    }

    public UnBindUserReq mergeFrom(CodedInputByteBufferNano input) throws IOException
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
            // Tag 10 is field 1 with length-delimited wire type; a later occurrence replaces an
            // earlier one.
            case 10:
                this.userId = input.readString();
            }
        }
    }
}
