/*
 * Request for messages in one session, starting from a message sequence number, with a limit and a
 * direction, encoded as protobuf fields 1 to 4. Every field is written unconditionally, including
 * an empty session id and zeros.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetSessionMsgListReq extends MessageNano
{
    public int direction;
    public int limit;
    public String sessionId;
    public long startMsgSeq;

    public TGetSessionMsgListReq()
    {
        clear();
    }

    public TGetSessionMsgListReq clear()
    {
        // sessionId starts empty rather than null, because computeStringSize and writeString are
        // called on it without a check.
        this.sessionId = "";
        this.startMsgSeq = 0L;
        this.limit = 0;
        this.direction = 0;
        this.cachedSize = -1;
        return this;
    }
    @Override
    protected int computeSerializedSize()
    {
        // Must equal what writeTo emits; at defaults that is 8 bytes, since each of the four
        // fields costs a tag byte plus one byte, which for the empty string is its zero length
        // prefix.
        return super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.sessionId) + CodedOutputByteBufferNano.computeInt64Size(2, this.startMsgSeq) + CodedOutputByteBufferNano.computeInt32Size(3, this.limit) + CodedOutputByteBufferNano.computeInt32Size(4, this.direction);
    }
    public TGetSessionMsgListReq mergeFrom(CodedInputByteBufferNano input) throws IOException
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
            // Tags 10, 16, 24 and 32 are fields 1 to 4; only field 1 is length-delimited, and the
            // rest are varints.
            case 10:
                this.sessionId = input.readString();
                break;
            case 16:
                this.startMsgSeq = input.readInt64();
                break;
            case 24:
                this.limit = input.readInt32();
                break;
            case 32:
                this.direction = input.readInt32();
                break;
            }
        }
        return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException
    {
        output.writeString(1, this.sessionId);
        output.writeInt64(2, this.startMsgSeq);
        output.writeInt32(3, this.limit);
        output.writeInt32(4, this.direction);
        super.writeTo(output);
    }
}
