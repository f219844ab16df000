package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Response holding one SubjectInfo as field 2; field 1 is not used.
 */
public final class TGetSubjectDetailRsp extends MessageNano
{
    public SubjectInfo subject;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input)
    {
        return parseFrom(input);
    }

    public TGetSubjectDetailRsp()
    {
        clear();
    }

    public TGetSubjectDetailRsp clear()
    {
        this.subject = null;
        this.n = -1;
        return this;
    }
    @Override
    protected int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        // A null subject is omitted from both size and output.
        if (this.subject != null)
            size += CodedOutputByteBufferNano.c(2, this.subject);
        return size;
    }
    public TGetSubjectDetailRsp parseFrom(CodedInputByteBufferNano input)
    {
        while (true)
        {
            int tag = input.a();
            switch (tag)
            {
            default:
                if (WireFormatNano.a(input, tag))
                    continue;
                // a field that cannot be skipped ends parsing like the end of input
            case 0:
                return this;
            // Tag 18 is field 2, length-delimited.
            case 18:
                // An existing subject is reused, so a repeated field 2 merges into it.
                if (this.subject == null)
                    this.subject = new SubjectInfo();
                input.a(this.subject);
            }
        }
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws CodedOutputByteBufferNano.OutOfSpaceException
    {
        if (this.subject != null)
            output.a(2, this.subject);
        super.writeTo(output);
    }
}
