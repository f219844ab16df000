/*
 * Holds a list of TForumFeedUser entries with a start index, a total count and a title, and reads
 * and writes them in the protobuf nano wire format. reset sets users to the array from
 * TForumFeedUser.emptyArray() rather than null. Both the write and size passes skip null entries
 * and default scalars in the same way, so the size they report matches the bytes written.
 * mergeFrom appends repeated users to those already held rather than replacing the array.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TPopListBrief extends MessageNano
{
    private static volatile TPopListBrief[] _emptyArray;
    public TForumFeedUser[] users;
    public int startIndex;
    public int totalCount;
    public String title;

    public static TPopListBrief[] getEmptyArray()
    {
        if (_emptyArray == null)
        {
            synchronized (InternalNano.LAZY_INIT_LOCK)
            {
                if (_emptyArray == null)
                {
                    _emptyArray = new TPopListBrief[0];
                }
            }
        }
        return _emptyArray;
    }

    public TPopListBrief()
    {
        reset();
    }

    public TPopListBrief reset()
    {
        this.users = TForumFeedUser.emptyArray();
        this.startIndex = 0;
        this.totalCount = 0;
        this.title = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException
    {
        // Each non-null user becomes its own field 1 record. Null slots are skipped here and in
        // computeSerializedSize alike, so they are gone after the next parse.
        if (this.users != null && this.users.length > 0)
        {
            for (int i = 0; i < this.users.length; i++)
            {
                TForumFeedUser element = this.users[i];
                if (element != null)
                {
                    output.writeMessage(1, element);
                }
            }
        }
        if (this.startIndex != 0)
        {
            output.writeInt32(2, this.startIndex);
        }
        if (this.totalCount != 0)
        {
            output.writeInt32(3, this.totalCount);
        }
        if (!this.title.equals(""))
        {
            output.writeString(4, this.title);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        if (this.users != null && this.users.length > 0)
        {
            for (int i = 0; i < this.users.length; i++)
            {
                TForumFeedUser element = this.users[i];
                if (element != null)
                {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (this.startIndex != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.startIndex);
        }
        if (this.totalCount != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.totalCount);
        }
        if (!this.title.equals(""))
        {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.title);
        }
        return size;
    }

    public TPopListBrief mergeFrom(CodedInputByteBufferNano input) throws IOException
    {
        while (true)
        {
            int tag = input.readTag();
            switch (tag)
            {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited. getRepeatedFieldArrayLength counts the
                // consecutive field 1 records starting with this one, then rewinds the input, so
                // the array grows only once. Example: with 2 users held and 3 records in the
                // stream, the new array has 5 slots. Slots 0 and 1 are copied; slots 2 and 3 are
                // read in the loop, each followed by readTag to consume the next record's tag.
                // Slot 4 is read last without taking a further tag, leaving that for the outer
                // loop.
                case 10:
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // A null users array counts as empty, so nothing is copied.
                    int i = this.users == null ? 0 : this.users.length;
                    TForumFeedUser[] newArray = new TForumFeedUser[i + arrayLength];
                    if (i != 0)
                    {
                        System.arraycopy(this.users, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++)
                    {
                        newArray[i] = new TForumFeedUser();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new TForumFeedUser();
                    input.readMessage(newArray[i]);
                    this.users = newArray;
                    break;
                case 16:
                    this.startIndex = input.readInt32();
                    break;
                case 24:
                    this.totalCount = input.readInt32();
                    break;
                case 34:
                    this.title = input.readString();
                    break;
                default:
                    // Other tags are skipped; a false return from parseUnknownField, on a
                    // group-end tag, stops the merge.
                    if (!WireFormatNano.parseUnknownField(input, tag))
                    {
                        return this;
                    }
                    break;
            }
        }
    }
}
