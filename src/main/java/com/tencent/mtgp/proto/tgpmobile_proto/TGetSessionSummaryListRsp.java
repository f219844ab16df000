/*
 * Holds a list of server summary entries as repeated TServerSummaryInfo messages under protobuf
 * field 1, its only field. Sizing and writing walk the same array and skip the same null slots,
 * and decoding appends new entries after those already held.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetSessionSummaryListRsp extends MessageNano
{
    public TServerSummaryInfo[] summaries;

    public TGetSessionSummaryListRsp()
    {
        clear();
    }

    public TGetSessionSummaryListRsp clear()
    {
        // An empty array keeps the default free of nulls; cachedSize -1 forces the size to be
        // recomputed.
        this.summaries = TServerSummaryInfo.getEmptyArray();
        this.cachedSize = -1;
        return this;
    }
    @Override
    protected int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        // An empty or null array contributes nothing, so a message with no summaries encodes to no
        // bytes of its own.
        if ((this.summaries != null) && (this.summaries.length > 0))
        {
            int total = size;
            for (int index = 0; index < this.summaries.length; index++)
            {
                TServerSummaryInfo summary = this.summaries[index];
                // Each entry costs 1 tag byte, a length varint and the entry's size; an entry of 5
                // bytes adds 7.
                if (summary != null)
                    total += CodedOutputByteBufferNano.computeMessageSize(1, summary);
            }
            size = total;
        }
        return size;
    }
    public TGetSessionSummaryListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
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
            case 10:
            {
                // Counts the run of consecutive tag-10 entries from the current position, so the
                // merged array is sized once as held plus new.
                int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                int index;
                if (this.summaries == null)
                    index = 0;
                else
                    index = this.summaries.length;
                TServerSummaryInfo[] infos = new TServerSummaryInfo[count + index];
                if (index != 0)
                    System.arraycopy(this.summaries, 0, infos, 0, index);
                // Every new element but the last is followed by a readTag that consumes the next
                // tag 10. The last is read without it, so the outer readTag sees the following
                // field, or 0 at the end.
                while (index < -1 + infos.length)
                {
                    infos[index] = new TServerSummaryInfo();
                    input.readMessage(infos[index]);
                    // consume the tag of the next repeated element
                    input.readTag();
                    index++;
                }
                infos[index] = new TServerSummaryInfo();
                input.readMessage(infos[index]);
                this.summaries = infos;
                break;
            }
            }
        }
        return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException
    {
        if ((this.summaries != null) && (this.summaries.length > 0))
            for (int i = 0; i < this.summaries.length; i++)
            {
                TServerSummaryInfo summary = this.summaries[i];
                if (summary != null)
                    output.writeMessage(1, summary);
            }
        super.writeTo(output);
    }
}
