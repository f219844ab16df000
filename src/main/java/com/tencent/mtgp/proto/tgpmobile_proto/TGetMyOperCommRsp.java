/*
 * Response with the next page position and a list of topic items, in protobuf nano form. Here the
 * scalar is field 1 and the list is field 2. mergeFrom appends repeated topics to those already
 * present, so only a fresh or cleared message yields just the incoming page. Null topic entries
 * are skipped both when writing and when sizing.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

//@Role:查询我的操作记录（发帖等），分页
public final class TGetMyOperCommRsp extends MessageNano {
    public int nextIndex; // 小于 0: 没有下一页
    public TTopicItem[] topicList;

    public TGetMyOperCommRsp() {
        clear();
    }

    public TGetMyOperCommRsp clear() {
        nextIndex = 0;
        // Starts from an empty array, not null, so a message with no topics writes nothing for
        // field 2 and the append path in mergeFrom begins at length 0.
        topicList = TTopicItem.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A nextIndex of 0 is not written, so a reader cannot tell 0 from an absent value; both
        // read back as 0.
        if (this.nextIndex != 0) {
            output.writeInt32(1, this.nextIndex);
        }
        if (this.topicList != null && this.topicList.length > 0) {
            for (int i = 0; i < this.topicList.length; i++) {
                TTopicItem element = this.topicList[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.nextIndex != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.nextIndex);
        }
        if (this.topicList != null && this.topicList.length > 0) {
            for (int i = 0; i < this.topicList.length; i++) {
                TTopicItem element = this.topicList[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        return size;
    }

    @Override
    public TGetMyOperCommRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    this.nextIndex = input.readInt32();
                    break;
                }
                // 18 is field 2 with wire type 2, one length-delimited topic message.
                case 18: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.topicList == null ? 0 : this.topicList.length;
                    TTopicItem[] newArray = new TTopicItem[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.topicList, 0, newArray, 0, i);
                    }
                    // The loop reads the tag between successive topics. The final topic is read
                    // after the loop so that the tag following it is left for the outer readTag.
                    // With no topics held and 1 incoming, the loop does not run and slot 0 is read
                    // after it.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new TTopicItem();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new TTopicItem();
                    input.readMessage(newArray[i]);
                    this.topicList = newArray;
                    break;
                }
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
