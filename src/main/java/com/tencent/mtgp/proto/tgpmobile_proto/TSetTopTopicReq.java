/*
 * Carries an operation code and a topic ID as protobuf fields 1 and 2, encoded with the nano
 * runtime. writeTo and computeSerializedSize both skip zero fields, so a cleared request
 * serializes to zero bytes, and mergeFrom overwrites each field as its tag is read.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * 设置/取消置顶请求
 */
public final class TSetTopTopicReq extends MessageNano {

    /**
     * 操作类型
     */
    public int setType;

    /**
     * 话题ID
     */
    public long topicId;

    public TSetTopTopicReq() {
        clear();
    }

    /**
     * Resets cachedSize to -1 so the base class recomputes the size on its next request.
     */
    public TSetTopTopicReq clear() {
        setType = 0;
        topicId = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A setType of 0 is not written; a reader treats the absent field as 0 anyway.
        if (this.setType != 0) {
            output.writeInt32(1, this.setType);
        }
        if (this.topicId != 0L) {
            output.writeInt64(2, this.topicId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int protoSize = super.computeSerializedSize();
        if (this.setType != 0) {
            protoSize += CodedOutputByteBufferNano.computeInt32Size(1, this.setType);
        }
        if (this.topicId != 0L) {
            protoSize += CodedOutputByteBufferNano.computeInt64Size(2, this.topicId);
        }
        return protoSize;
    }

    public TSetTopTopicReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint and tag 16 is field 2; any other tag is skipped
                // below, and an end-group tag ends parsing.
                case 8:
                    this.setType = input.readInt32();
                    break;
                case 16:
                    this.topicId = input.readInt64();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    } else {
                        break;
                    }
            }
        }
    }

}
