package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Request for messages of one session: sessionId, startMsgSeq, limit and direction as fields 1 to
 * 4.
 */
public final class TGetSessionMsgListReq extends MessageNano
{
    public int direction;
    public int limit;
    public String sessionId;
    public long startMsgSeq;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input)
    {
        return parseFrom(input);
    }

    public TGetSessionMsgListReq()
    {
        clear();
    }

    public TGetSessionMsgListReq clear()
    {
        // sessionId starts empty, not null, since it is always written and sized.
        this.sessionId = "";
        this.startMsgSeq = 0L;
        this.limit = 0;
        this.direction = 0;
        this.n = -1;
        return this;
    }
    @Override
    protected int computeSerializedSize()
    {
        // Every field is counted regardless of value, matching writeTo, which writes defaults too.
        return super.computeSerializedSize() + CodedOutputByteBufferNano.b(1, this.sessionId) + CodedOutputByteBufferNano.d(2, this.startMsgSeq) + CodedOutputByteBufferNano.c(3, this.limit) + CodedOutputByteBufferNano.c(4, this.direction);
    }
    public TGetSessionMsgListReq parseFrom(CodedInputByteBufferNano input)
    {
        parsing:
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
                break parsing;
            case 10:
                this.sessionId = input.h();
                break;
            case 16:
                this.startMsgSeq = input.e();
                break;
            case 24:
                this.limit = input.f();
                break;
            case 32:
                this.direction = input.f();
                break;
            }
        }
        return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws CodedOutputByteBufferNano.OutOfSpaceException
    {
        // All four fields are written unconditionally, so output includes zero and empty values.
        output.a(1, this.sessionId);
        output.b(2, this.startMsgSeq);
        output.a(3, this.limit);
        output.a(4, this.direction);
        super.writeTo(output);
    }
}
