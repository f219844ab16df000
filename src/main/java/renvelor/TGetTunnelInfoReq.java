/*
 * Request made of a user id, a session key, a client type and a client version, encoded as
 * protobuf nano fields 1 to 4. Each field is left out when it holds its default, "" or 0, and
 * writeTo and computeSerializedSize apply the same test so the cached size stays accurate.
 * mergeFrom reads tags until the input ends and overwrites the fields it sees.
 */
package renvelor;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetTunnelInfoReq extends MessageNano
{
    public int clientType;
    public int clientVersion;
    public String sessionKey;
    public String userId;

    public TGetTunnelInfoReq()
    {
        clear();
    }

    /**
     * Restores every default and invalidates the cached size; it returns this so it can be chained
     * or used to reuse an instance.
     */
    public TGetTunnelInfoReq clear()
    {
        this.userId = "";
        this.sessionKey = "";
        this.clientType = 0;
        this.clientVersion = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException
    {
        // Fields are written in ascending field-number order, and each one at its default writes
        // nothing.
        if (!this.userId.equals(""))
            output.writeString(1, this.userId);
        if (!this.sessionKey.equals(""))
            output.writeString(2, this.sessionKey);
        // clientType and clientVersion are signed int32, so a negative value costs ten bytes on
        // the wire.
        if (this.clientType != 0)
            output.writeInt32(3, this.clientType);
        if (this.clientVersion != 0)
            output.writeInt32(4, this.clientVersion);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        if (!this.userId.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(1, this.userId);
        if (!this.sessionKey.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(2, this.sessionKey);
        if (this.clientType != 0)
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.clientType);
        if (this.clientVersion != 0)
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.clientVersion);
        return size;
    }

    public TGetTunnelInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException
    {
        while (true)
        {
            int tag = input.readTag();
            // Cases 10 and 18 read the strings of fields 1 and 2 (length-delimited); cases 24 and
            // 32 read fields 3 and 4 as varints.
            switch (tag)
            {
            default:
                if (!WireFormatNano.parseUnknownField(input, tag))
                    return this;
                break;
            case 0:
                return this;
            case 10:
                this.userId = input.readString();
                break;
            case 18:
                this.sessionKey = input.readString();
                break;
            case 24:
                this.clientType = input.readInt32();
                break;
            case 32:
                this.clientVersion = input.readInt32();
            }
        }
    }
}
