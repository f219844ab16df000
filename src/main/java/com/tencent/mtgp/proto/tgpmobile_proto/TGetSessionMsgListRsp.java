/*
 * Holds a page of session messages as repeated TMessageBaseInfo entries (field 1) plus a
 * more-results flag (field 2), and reads and writes them. The list follows the repeated-message
 * pattern: it skips null slots and appends on decode. The flag is always written, so sizing and
 * writing both add it unconditionally.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetSessionMsgListRsp extends MessageNano
{
    public boolean hasMore;
    public TMessageBaseInfo[] messages;

    public TGetSessionMsgListRsp()
    {
        clear();
    }

    /**
     * Resets to an empty array and false; cachedSize -1 marks the stored size as stale.
     */
    public TGetSessionMsgListRsp clear()
    {
        this.messages = TMessageBaseInfo.emptyArray();
        this.hasMore = false;
        this.cachedSize = -1;
        return this;
    }
    @Override
    protected int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        if ((this.messages != null) && (this.messages.length > 0))
        {
            int total = size;
            for (int index = 0; index < this.messages.length; index++)
            {
                // Each non-null message costs a tag byte, a length varint and its own serialized
                // size.
                TMessageBaseInfo message = this.messages[index];
                if (message != null)
                    total += CodedOutputByteBufferNano.computeMessageSize(1, message);
            }
            size = total;
        }
        // The flag adds 2 bytes even when false, matching the unconditional writeBool in writeTo.
        return size + CodedOutputByteBufferNano.computeBoolSize(2, this.hasMore);
    }
    public TGetSessionMsgListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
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
                // Counts the consecutive tag-10 entries from here so the array is allocated once;
                // 1 held plus 2 on the wire gives 3 slots, with the held one copied first.
                int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                int index;
                if (this.messages == null)
                    index = 0;
                else
                    index = this.messages.length;
                TMessageBaseInfo[] infos = new TMessageBaseInfo[count + index];
                if (index != 0)
                    System.arraycopy(this.messages, 0, infos, 0, index);
                // Reads all but the last new element, and the tag after each; the last read takes
                // no tag, so the loop's readTag sees whatever follows.
                while (index < -1 + infos.length)
                {
                    infos[index] = new TMessageBaseInfo();
                    input.readMessage(infos[index]);
                    // consume the tag of the next repeated element
                    input.readTag();
                    index++;
                }
                infos[index] = new TMessageBaseInfo();
                input.readMessage(infos[index]);
                this.messages = infos;
                break;
            }
            case 16:
                this.hasMore = input.readBool();
                break;
            }
        }
        return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException
    {
        if ((this.messages != null) && (this.messages.length > 0))
            for (int i = 0; i < this.messages.length; i++)
            {
                TMessageBaseInfo message = this.messages[i];
                if (message != null)
                    output.writeMessage(1, message);
            }
        // Written even when false, whereas an empty field 1 writes nothing.
        output.writeBool(2, this.hasMore);
        super.writeTo(output);
    }
}
