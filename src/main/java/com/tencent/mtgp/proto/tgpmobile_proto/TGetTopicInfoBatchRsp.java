/*
 * Holds a reply with a result code, a list of TTopicItem messages (field 2) and a list of
 * TTopicInfo messages (field 3), and encodes or decodes it through the nano MessageNano base.
 * Unlike the list fields, the result is always written and counted, even when zero. mergeFrom
 * overwrites the result and appends each incoming message list to what is already held. Clear a
 * reused instance before merging so earlier items do not stay in front of new ones.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetTopicInfoBatchRsp extends MessageNano {

    public int result;

    public TTopicItem[] topics;
    public TTopicInfo[] topicList;

    public TGetTopicInfoBatchRsp() {
        clear();
    }

    public TGetTopicInfoBatchRsp clear() {
        result = 0;
        topics = TTopicItem.emptyArray();
        // topicList starts as a fresh zero-length array, so neither list is null after clear().
        this.topicList = new TTopicInfo[0];
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // result is sent even when it is 0, so a cleared reply still encodes as two bytes: tag 8
        // and a zero varint.
        output.writeInt32(1, result);
        if (topics != null && topics.length > 0) {
            for (int i = 0; i < topics.length; i++) {
                com.tencent.mtgp.proto.tgpmobile_proto.TTopicItem element = topics[i];
                if (null != element) {
                    output.writeMessage(2, element);
                }
            }
        }
        // Only null is tested for topicList; empty arrays and null slots produce no field 3
        // entries.
        if (this.topicList != null) {
            for (int topicListIndex = 0; topicListIndex < this.topicList.length; topicListIndex++) {
                if (this.topicList[topicListIndex] != null) {
                    output.writeMessage(3, this.topicList[topicListIndex]);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Counted unconditionally to match the unconditional write of result in writeTo.
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeInt32Size(1, result);
        if (topics != null && topics.length > 0) {
            for (int i = 0; i < topics.length; i++) {
                com.tencent.mtgp.proto.tgpmobile_proto.TTopicItem element = topics[i];
                if (element != null) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeMessageSize(2, element);
                }
            }
        }
        // Adds each non-null TTopicInfo with its tag and length prefix, matching the loop in
        // writeTo.
        if (this.topicList != null) {
            for (int topicListIndex = 0; topicListIndex < this.topicList.length; topicListIndex++) {
                if (this.topicList[topicListIndex] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, this.topicList[topicListIndex]);
                }
            }
        }
        return size;
    }

    /**
     * Tag 26 is field 3 length-delimited, 8 the result varint, 18 field 2 length-delimited, and 0
     * ends input.
     */
    public TGetTopicInfoBatchRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 26: {
                    // Counts the consecutive tag 26 entries starting here without consuming them,
                    // so topicList grows once per run.
                    int topicListCount = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int topicListOld = this.topicList == null ? 0 : this.topicList.length;
                    TTopicInfo[] topicListArray = new TTopicInfo[topicListOld + topicListCount];
                    if (topicListOld != 0) {
                        System.arraycopy(this.topicList, 0, topicListArray, 0, topicListOld);
                    }
                    // New entries go after the old ones, and each except the last is followed by a
                    // tag 26 that readTag consumes.
                    for (int topicListIndex = topicListOld; topicListIndex < topicListArray.length - 1; topicListIndex++) {
                        topicListArray[topicListIndex] = new TTopicInfo();
                        input.readMessage(topicListArray[topicListIndex]);
                        input.readTag();
                    }
                    // The final TTopicInfo is read into the last slot without consuming the next
                    // tag, which the outer loop then reads.
                    topicListArray[topicListArray.length - 1] = new TTopicInfo();
                    input.readMessage(topicListArray[topicListArray.length - 1]);
                    this.topicList = topicListArray;
                    break;
                }
                case 0:
                    // Done.
                    return this;
                case 8: {
                    result = input.readInt32();
                    break;
                }
                case 18: {
                    int arrayLength = WireFormatNano
                            .getRepeatedFieldArrayLength(input, 18);
                    // Example: 1 item held and 2 incoming give 3 slots; slot 0 is copied, slot 1
                    // is read in the loop and slot 2 after it.
                    int i = topics == null ? 0 : topics.length;
                    com.tencent.mtgp.proto.tgpmobile_proto.TTopicItem[] newArray = new com.tencent.mtgp.proto.tgpmobile_proto.TTopicItem[i
                            + arrayLength];
                    if (i != 0) {
                        java.lang.System.arraycopy(topics, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new com.tencent.mtgp.proto.tgpmobile_proto.TTopicItem();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new com.tencent.mtgp.proto.tgpmobile_proto.TTopicItem();
                    input.readMessage(newArray[i]);
                    topics = newArray;
                    break;
                }
                // Any other tag is skipped; parseUnknownField returning false ends the merge
                // early.
                default: {
                    if (!WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
