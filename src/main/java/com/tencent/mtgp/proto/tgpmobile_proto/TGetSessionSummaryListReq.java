/*
 * Request for summaries of a set of client sessions: repeated TClientSessionInfo messages as field
 * 1 and an int32 sort type as field 2. Sessions are sized and written only when non-null, while
 * the sort type is always sent, zero included. mergeFrom appends decoded sessions after any
 * already present and keeps the last sort type read.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetSessionSummaryListReq extends MessageNano
{
    public TClientSessionInfo[] sessions;
    public int sortType;

    public TGetSessionSummaryListReq()
    {
        clear();
    }

    public TGetSessionSummaryListReq clear()
    {
        // Starts from an empty array instead of null, though the size, write and merge paths also
        // accept a null array.
        this.sessions = TClientSessionInfo.emptyArray();
        this.sortType = 0;
        this.cachedSize = -1;
        return this;
    }
    @Override
    protected int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        if ((this.sessions != null) && (this.sessions.length > 0))
        {
            int total = size;
            for (int index = 0; index < this.sessions.length; index++)
            {
                TClientSessionInfo session = this.sessions[index];
                // Null slots are skipped here and in writeTo, so the encoded count can be lower
                // than the array length.
                if (session != null)
                    total += CodedOutputByteBufferNano.computeMessageSize(1, session);
            }
            size = total;
        }
        // sortType always adds at least 2 bytes; a negative value adds a 10-byte varint plus the
        // tag.
        return size + CodedOutputByteBufferNano.computeInt32Size(2, this.sortType);
    }
    public TGetSessionSummaryListReq mergeFrom(CodedInputByteBufferNano input) throws IOException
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
                // Counts the consecutive tag-10 entries starting with the current one. The loop
                // below reads count-1 of them, plus the next tag after each, and the final read
                // leaves the following tag for the outer loop.
                int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                int index;
                if (this.sessions == null)
                    index = 0;
                else
                    index = this.sessions.length;
                TClientSessionInfo[] infos = new TClientSessionInfo[count + index];
                if (index != 0)
                    System.arraycopy(this.sessions, 0, infos, 0, index);
                while (index < -1 + infos.length)
                {
                    infos[index] = new TClientSessionInfo();
                    input.readMessage(infos[index]);
                    // consume the tag of the next repeated element
                    input.readTag();
                    index++;
                }
                infos[index] = new TClientSessionInfo();
                input.readMessage(infos[index]);
                this.sessions = infos;
                break;
            }
            // Tag 16 is field 2 as a varint.
            case 16:
                this.sortType = input.readInt32();
                break;
            }
        }
        return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException
    {
        if ((this.sessions != null) && (this.sessions.length > 0))
            for (int i = 0; i < this.sessions.length; i++)
            {
                TClientSessionInfo session = this.sessions[i];
                if (session != null)
                    output.writeMessage(1, session);
            }
        // Always written, so a zero sort type still costs 2 bytes on the wire.
        output.writeInt32(2, this.sortType);
        super.writeTo(output);
    }
}
