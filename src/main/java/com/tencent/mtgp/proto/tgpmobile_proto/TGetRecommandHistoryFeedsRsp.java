/*
 * Holds a list of topic items and a more-results flag, and converts it to and from protobuf wire
 * format: field 1 is repeated TTopicItem messages and field 2 is a bool. computeSerializedSize has
 * to count exactly the bytes writeTo emits, so both skip null items and a false flag. mergeFrom
 * appends decoded items after any already held, so a reused instance needs clear() first.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetRecommandHistoryFeedsRsp extends MessageNano
{
    public boolean hasMore;
    public TTopicItem[] topicItems;

    public TGetRecommandHistoryFeedsRsp()
    {
        clear();
    }

    /**
     * An empty array instead of null keeps the loops simple; cachedSize -1 marks the stored byte
     * count as stale.
     */
    public TGetRecommandHistoryFeedsRsp clear()
    {
        this.topicItems = TTopicItem.emptyArray();
        this.hasMore = false;
        this.cachedSize = -1;
        return this;
    }
    @Override
    protected int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        if ((this.topicItems != null) && (this.topicItems.length > 0))
        {
            int total = size;
            for (int index = 0; index < this.topicItems.length; index++)
            {
                TTopicItem item = this.topicItems[index];
                if (item != null)
                    total += CodedOutputByteBufferNano.computeMessageSize(1, item);
            }
            size = total;
        }
        // false is the default and is left off the wire; true costs 2 bytes, tag 16 then value 1.
        if (this.hasMore)
            size += CodedOutputByteBufferNano.computeBoolSize(2, this.hasMore);
        return size;
    }
    public TGetRecommandHistoryFeedsRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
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
                // Counts the consecutive elements tagged 10 from here so the array grows only
                // once; with 2 items held and 3 on the wire, the new array has 5 slots.
                int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                int index;
                if (this.topicItems == null)
                    index = 0;
                else
                    index = this.topicItems.length;
                TTopicItem[] items = new TTopicItem[count + index];
                if (index != 0)
                    System.arraycopy(this.topicItems, 0, items, 0, index);
                // All but the last new element are read here, each followed by its successor's
                // tag; the last is read below without taking a tag, so the outer readTag sees the
                // next field.
                while (index < -1 + items.length)
                {
                    items[index] = new TTopicItem();
                    input.readMessage(items[index]);
                    // consume the tag of the next repeated element
                    input.readTag();
                    index++;
                }
                items[index] = new TTopicItem();
                input.readMessage(items[index]);
                this.topicItems = items;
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
        if ((this.topicItems != null) && (this.topicItems.length > 0))
            for (int i = 0; i < this.topicItems.length; i++)
            {
                TTopicItem item = this.topicItems[i];
                if (item != null)
                    output.writeMessage(1, item);
            }
        if (this.hasMore)
            output.writeBool(2, this.hasMore);
        super.writeTo(output);
    }
}
