/*
 * Encodes and decodes a response with int32 total (field 1) and nextIndex (field 4), plus three
 * repeated embedded-message fields: topics (field 2) and topicList (field 5), both TTopicItem, and
 * questions (field 3), TTopicQuestionItem. writeTo and computeSerializedSize walk the fields in
 * the same order with the same skip rules, leaving out zero ints and null array slots. mergeFrom
 * grows each array by copying the old contents into a larger one and parsing the new elements
 * after them. Entries therefore build up across calls until reset replaces the arrays with empty
 * ones.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetQuestionListRsp extends MessageNano {
    public int total;
    /**
     * Serialized as field 2. It has the same element type as topicList, but the field number keeps
     * the two apart.
     */
    public TTopicItem[] topics;
    public TTopicQuestionItem[] questions;
    public int nextIndex;
    /**
     * Serialized as field 5. reset gives it a new zero-length array, which writes nothing, just as
     * an empty topics array does.
     */
    public TTopicItem[] topicList;

    public TGetQuestionListRsp() {
        reset();
    }

    /**
     * Leaves all three arrays non-null and empty, which the writers then skip, and sets cachedSize
     * to -1 so the next size query recomputes.
     */
    public TGetQuestionListRsp reset() {
        this.total = 0;
        this.topics = TTopicItem.emptyArray();
        this.questions = TTopicQuestionItem.getEmptyArray();
        this.nextIndex = 0;
        this.topicList = new TTopicItem[0];
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.total != 0) {
            output.writeInt32(1, this.total);
        }
        if (this.topics != null && this.topics.length > 0) {
            for (int i = 0; i < this.topics.length; i++) {
                TTopicItem element = this.topics[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        if (this.questions != null && this.questions.length > 0) {
            for (int i = 0; i < this.questions.length; i++) {
                TTopicQuestionItem element = this.questions[i];
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        if (this.nextIndex != 0) {
            output.writeInt32(4, this.nextIndex);
        }
        // Only a null check guards topicList. A zero-length array just runs the loop zero times,
        // with the same result as the length test used for the other arrays.
        if (this.topicList != null) {
            for (int topicListIndex = 0; topicListIndex < this.topicList.length; topicListIndex++) {
                if (this.topicList[topicListIndex] != null) {
                    output.writeMessage(5, this.topicList[topicListIndex]);
                }
            }
        }
        super.writeTo(output);
    }

    /**
     * Example: total 3 plus one question encoding to 10 bytes gives 2 bytes for total and 1 tag +
     * 1 length + 10 = 12 for the question, 14 in all.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.total != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.total);
        }
        if (this.topics != null && this.topics.length > 0) {
            for (int i = 0; i < this.topics.length; i++) {
                TTopicItem element = this.topics[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        if (this.questions != null && this.questions.length > 0) {
            for (int i = 0; i < this.questions.length; i++) {
                TTopicQuestionItem element = this.questions[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }
        if (this.nextIndex != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.nextIndex);
        }
        if (this.topicList != null) {
            for (int topicListIndex = 0; topicListIndex < this.topicList.length; topicListIndex++) {
                if (this.topicList[topicListIndex] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, this.topicList[topicListIndex]);
                }
            }
        }
        return size;
    }

    public TGetQuestionListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 32 is field 4 as a varint, and tag 42 is field 5 length-delimited (5 * 8 +
                // 2).
                case 32: {
                    this.nextIndex = input.readInt32();
                    break;
                }
                case 42: {
                    // Counts this tag and the matching tags straight after it. The loop below
                    // drops each following tag with readTag, because the count already shows it is
                    // 42. Example: 1 old entry and 2 on the wire make an array of 3. The loop
                    // fills index 1, and index 2 is read last with no tag read, which leaves the
                    // outer loop to read whatever comes next.
                    int topicListCount = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    int topicListOld = this.topicList == null ? 0 : this.topicList.length;
                    TTopicItem[] topicListArray = new TTopicItem[topicListOld + topicListCount];
                    if (topicListOld != 0) {
                        System.arraycopy(this.topicList, 0, topicListArray, 0, topicListOld);
                    }
                    for (int topicListIndex = topicListOld; topicListIndex < topicListArray.length - 1; topicListIndex++) {
                        topicListArray[topicListIndex] = new TTopicItem();
                        input.readMessage(topicListArray[topicListIndex]);
                        input.readTag();
                    }
                    topicListArray[topicListArray.length - 1] = new TTopicItem();
                    input.readMessage(topicListArray[topicListArray.length - 1]);
                    this.topicList = topicListArray;
                    break;
                }
                case 0:
                    return this;
                case 8:
                    this.total = input.readInt32();
                    break;
                case 18:
                    // A field-2 run broken up by other fields arrives as several case-18 hits.
                    // Each hit copies the array into a larger one and appends its own run.
                    int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int length = this.topics == null ? 0 : this.topics.length;
                    TTopicItem[] newArray2 = new TTopicItem[(length + arrayLength2)];
                    if (length != 0) {
                        System.arraycopy(this.topics, 0, newArray2, 0, length);
                    }
                    while (length < newArray2.length - 1) {
                        newArray2[length] = new TTopicItem();
                        input.readMessage(newArray2[length]);
                        input.readTag();
                        length++;
                    }
                    newArray2[length] = new TTopicItem();
                    input.readMessage(newArray2[length]);
                    this.topics = newArray2;
                    break;
                case 26:
                    // Same append pattern for questions; tag 26 is field 3 length-delimited.
                    int arrayLength3 = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int length3 = this.questions == null ? 0 : this.questions.length;
                    TTopicQuestionItem[] newArray3 = new TTopicQuestionItem[(length3 + arrayLength3)];
                    if (length3 != 0) {
                        System.arraycopy(this.questions, 0, newArray3, 0, length3);
                    }
                    while (length3 < newArray3.length - 1) {
                        newArray3[length3] = new TTopicQuestionItem();
                        input.readMessage(newArray3[length3]);
                        input.readTag();
                        length3++;
                    }
                    newArray3[length3] = new TTopicQuestionItem();
                    input.readMessage(newArray3[length3]);
                    this.questions = newArray3;
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
