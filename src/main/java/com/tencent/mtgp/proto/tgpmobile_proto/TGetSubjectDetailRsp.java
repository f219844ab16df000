/*
 * Carries one optional SubjectInfo message as protobuf field 2, and reads and writes it; a null
 * subject means absent and is skipped.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetSubjectDetailRsp extends MessageNano
{
    public SubjectInfo subject;

    public TGetSubjectDetailRsp()
    {
        clear();
    }

    public TGetSubjectDetailRsp clear()
    {
        this.subject = null;
        this.cachedSize = -1;
        return this;
    }
    @Override
    protected int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        // A 5-byte subject adds 7 bytes: tag 18, a length byte of 5 and its contents.
        if (this.subject != null)
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.subject);
        return size;
    }
    public TGetSubjectDetailRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
    {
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
                return this;
            case 18:
                // Tag 18 is field 2, length-delimited; reading into an existing subject merges
                // repeated occurrences into one object rather than replacing it.
                if (this.subject == null)
                    this.subject = new SubjectInfo();
                // No break follows, but this is the switch's last case, so control simply returns
                // to the loop for the next tag.
                input.readMessage(this.subject);
            }
        }
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException
    {
        if (this.subject != null)
            output.writeMessage(2, this.subject);
        super.writeTo(output);
    }
}
