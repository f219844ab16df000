/*
 * Request naming one subject by an int64 id as protobuf field 1, read and written only when
 * non-zero.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetSubjectDetailReq extends MessageNano
{
    public long subjectId;

    public TGetSubjectDetailReq()
    {
        clear();
    }

    public TGetSubjectDetailReq clear()
    {
        this.subjectId = 0L;
        this.cachedSize = -1;
        return this;
    }
    @Override
    protected int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        // A zero id is the default and is left off, giving an empty message; id 300 costs 3 bytes,
        // tag 8 plus a two-byte varint.
        if (this.subjectId != 0L)
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.subjectId);
        return size;
    }
    public TGetSubjectDetailReq mergeFrom(CodedInputByteBufferNano input) throws IOException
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
            case 8:
                // If field 1 appears again, it overwrites the earlier id.
                this.subjectId = input.readInt64();
                break;
            }
        }
        return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException
    {
        // Uses the same zero test as the sizing code; the two must agree, or the cached size will
        // not match what is written.
        if (this.subjectId != 0L)
            output.writeInt64(1, this.subjectId);
        super.writeTo(output);
    }
}
