/*
 * Represents one forum record as a protobuf nano message and converts it to and from the wire
 * format. Because subForums holds messages of the same type, writing, sizing and parsing recurse
 * through the whole tree of forums. The constructor calls clear, so a new instance and a reset one
 * start from the same defaults. writeTo and computeSerializedSize must apply the same skip
 * conditions, because a nested message's size is computed for its length prefix before the message
 * is written. mergeFrom overwrites scalar fields but appends to subForums.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TBBSForum extends MessageNano {
    /**
     * Shared zero-length array returned by emptyArray; volatile so the double-checked
     * initialisation publishes it fully built to other threads.
     */
    private static volatile TBBSForum[] _emptyArray;
    public long forumId;
    public String forumName;
    public int sortOrder;
    public boolean isLocked;
    public String forumIcon;
    public int memberCount;
    public int postCount;
    public TBBSForum[] subForums;
    public int level;
    public String description;

    /**
     * Creates the zero-length array once under the library's lazy-init lock and returns that
     * instance on every later call, so clear does not allocate for each message; the inner null
     * check stops two racing threads from each creating one.
     */
    public static TBBSForum[] emptyArray()
    {
        if (_emptyArray == null)
            synchronized (InternalNano.LAZY_INIT_LOCK)
            {
                if (_emptyArray == null)
                    _emptyArray = new TBBSForum[0];
            }
        return _emptyArray;
    }

    public TBBSForum()
    {
        clear();
    }

    public TBBSForum clear()
    {
        forumId = 0L;
        forumName = "";
        sortOrder = 0;
        isLocked = false;
        forumIcon = "";
        memberCount = 0;
        postCount = 0;
        subForums = emptyArray();
        level = 0;
        description = "";
        // -1 marks the serialised size as unknown, so the next size request recomputes it instead
        // of reusing a value from before the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException
    {
        // Fields at their default value (0, false, empty string, no sub-forums) are left out; a
        // reader that finds no entry keeps its own default, so these values still round-trip.
        if (forumId != 0L)
            output.writeInt64(1, forumId);
        if (!forumName.equals(""))
            output.writeString(2, forumName);
        if (sortOrder != 0)
            output.writeInt32(3, sortOrder);
        if (isLocked)
            output.writeBool(4, isLocked);
        if (!forumIcon.equals(""))
            output.writeString(5, forumIcon);
        if (memberCount != 0)
            output.writeInt32(6, memberCount);
        if (postCount != 0)
            output.writeInt32(7, postCount);
        if ((subForums != null) && (subForums.length > 0))
        {
            int i = 0;
            for (int j = subForums.length; i < j; i++)
            {
                TBBSForum forum = subForums[i];
                if (forum != null)
                    output.writeMessage(8, forum);
            }
        }
        if (this.level != 0)
            output.writeInt32(9, this.level);
        if (!description.equals(""))
            output.writeString(10, description);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
        // Each condition below must mirror the one in writeTo, or the computed size will not match
        // the bytes written.
        int size = super.computeSerializedSize();
        if (forumId != 0L)
            size += CodedOutputByteBufferNano.computeInt64Size(1, forumId);
        if (!forumName.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(2, forumName);
        if (sortOrder != 0)
            size += CodedOutputByteBufferNano.computeInt32Size(3, sortOrder);
        if (isLocked)
            size += CodedOutputByteBufferNano.computeBoolSize(4, isLocked);
        if (!forumIcon.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(5, forumIcon);
        if (memberCount != 0)
            size += CodedOutputByteBufferNano.computeInt32Size(6, memberCount);
        if (postCount != 0)
            size += CodedOutputByteBufferNano.computeInt32Size(7, postCount);
        if ((subForums != null) && (subForums.length > 0))
        {
            int i = 0;
            for (int j = subForums.length; i < j; i++)
            {
                TBBSForum forum = subForums[i];
                if (forum != null)
                    size += CodedOutputByteBufferNano.computeMessageSize(8, forum);
            }
        }
        if (this.level != 0)
            size += CodedOutputByteBufferNano.computeInt32Size(9, this.level);
        if (!description.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(10, description);
        return size;
    }

    @Override
    public TBBSForum mergeFrom(CodedInputByteBufferNano input)
        throws IOException
    {
        while (true)
        {
            // Each tag packs the field number and wire type as field * 8 + type: field 2, a
            // length-delimited string (type 2), gives 2 * 8 + 2 = 18; tag 0 means the input, or a
            // nested message's limit, is exhausted.
            int tag = input.readTag();
            switch (tag)
            {
                default:
                    // Unrecognised fields are skipped; when parseUnknownField returns false, as it
                    // does for an end-group tag, control falls into case 0 and parsing stops.
                    if (WireFormatNano.parseUnknownField(input, tag))
                        continue;
                case 0:
                    return this;
                case 8:
                    forumId = input.readInt64();
                    break;
                case 18:
                    forumName = input.readString();
                    break;
                case 24:
                    sortOrder = input.readInt32();
                    break;
                case 32:
                    isLocked = input.readBool();
                    break;
                case 42:
                    forumIcon = input.readString();
                    break;
                case 48:
                    memberCount = input.readInt32();
                    break;
                case 56:
                    postCount = input.readInt32();
                    break;
                // Tag 66 is field 8 as a length-delimited message (8 * 8 + 2);
                // getRepeatedFieldArrayLength counts the run of consecutive tag-66 entries
                // starting at this one without consuming them, so the array is grown only once.
                case 66:
                    // Append the newly read sub-forums to the existing ones
                    int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                    int i;
                    if (subForums == null)
                        i = 0;
                    else
                        i = subForums.length;
                    // Example: with 2 existing sub-forums and a run of 3 on the wire, the new
                    // array holds 5; slots 0 and 1 are copied over and slots 2 to 4 are filled
                    // below.
                    TBBSForum[] newArray = new TBBSForum[repeatedFieldArrayLength + i];
                    if (i != 0)
                        System.arraycopy(subForums, 0, newArray, 0, i);
                    for (; i < newArray.length - 1; i++)
                    {
                        newArray[i] = new TBBSForum();
                        input.readMessage(newArray[i]);
                        // Consumes the tag in front of the next entry of the run; in the example
                        // this happens after slots 2 and 3.
                        input.readTag();
                    }
                    // The last entry reads only its message and leaves the following tag to the
                    // outer loop's readTag, so the next field is not swallowed.
                    newArray[i] = new TBBSForum();
                    input.readMessage(newArray[i]);
                    subForums = newArray;
                    break;
                case 72:
                    this.level = input.readInt32();
                    break;
                case 82:
                    description = input.readString();
                    break;
            }
        }
    }
}
