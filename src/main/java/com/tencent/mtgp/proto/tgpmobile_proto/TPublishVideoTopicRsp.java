/*
 * Response carrying an int result code and an optional TTopicItem as fields 1 and 2. writeTo() and
 * computeSerializedSize() skip a zero result and a null topic with matching guards. mergeFrom()
 * reads tag 8 into result and tag 18 into topic until the input ends.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TPublishVideoTopicRsp extends MessageNano {
    public int result;// 结果码
    public TTopicItem topic;// 话题信息

    public TPublishVideoTopicRsp() {
        clear();
    }

    public TPublishVideoTopicRsp clear() {
        result = 0;
        topic = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // A result of 0 is not written, so a reader cannot tell it from an absent field; in both
        // cases result stays 0.
        if (result != 0) {
            output.writeInt32(1, result);
        }
        if (topic != null) {
            output.writeMessage(2, topic);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (result != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, result);
        }
        if (topic != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, topic);
        }
        return size;
    }

    public TPublishVideoTopicRsp mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int t = input.readTag();
            switch (t) {
                case 0:
                    return this;
                default:
                    if (!WireFormatNano.parseUnknownField(input, t)) {
                        return this;
                    }
                    break;
                case 8:
                    result = input.readInt32();
                    break;
                case 18:
                    // An existing topic is merged into rather than replaced, so repeated field 2
                    // data combines into a single TTopicItem.
                    if (topic == null) {
                        topic = new TTopicItem();
                    }
                    input.readMessage(topic);
                    break;
            }
        }
    }
}
