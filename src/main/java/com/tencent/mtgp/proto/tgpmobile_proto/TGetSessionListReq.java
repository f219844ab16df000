/*
 * Request for a page of sessions, with an int64 cursor as field 1 and an int32 page size as field
 * 2. Both fields are always written, even when zero.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetSessionListReq extends MessageNano
{
    public long cursor;
    public int pageSize;

    public TGetSessionListReq()
    {
        clear();
    }

    public TGetSessionListReq clear()
    {
        this.cursor = 0L;
        this.pageSize = 0;
        this.cachedSize = -1;
        return this;
    }
    @Override
    protected int computeSerializedSize()
    {
        // Must match writeTo, which writes both fields unconditionally; at defaults the message is
        // 4 bytes, each field a one-byte tag and a one-byte zero varint.
        return super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt64Size(1, this.cursor) + CodedOutputByteBufferNano.computeInt32Size(2, this.pageSize);
    }
    public TGetSessionListReq mergeFrom(CodedInputByteBufferNano input) throws IOException
    {
        parsing:
        while (true)
        {
            int tag = input.readTag();
            switch (tag)
            {
            default:
                if (WireFormatNano.parseUnknownField(input, tag))
                    continue;
                // a field that cannot be skipped ends parsing like the end of input
            case 0:
                break parsing;
            // Tag 8 is field 1 and tag 16 is field 2, both varints.
            case 8:
                this.cursor = input.readInt64();
                break;
            case 16:
                this.pageSize = input.readInt32();
                break;
            }
        }
        return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException
    {
        // The order of the writes fixes the byte layout: field 1, then field 2, then whatever the
        // base class writes.
        output.writeInt64(1, this.cursor);
        output.writeInt32(2, this.pageSize);
        super.writeTo(output);
    }
}
