/*
 * Carries a list of TForumReplyInfo messages as repeated field 1. clear() resets the list to the
 * shared empty array. writeTo and computeSerializedSize both skip null entries, so they agree on
 * the bytes. mergeFrom appends each run of tag-10 records to whatever the array already holds.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetForumHotReplyListRsp extends MessageNano {
    public TForumReplyInfo[] replyList;

    public TGetForumHotReplyListRsp() {
        clear();
    }

    public TGetForumHotReplyListRsp clear() {
        replyList = TForumReplyInfo.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // A null replyList is allowed here and writes nothing; each non-null element is written as
        // its own length-delimited record.
        if (replyList != null && replyList.length > 0) {
            for (int i = 0; i < replyList.length; ++i) {
                TForumReplyInfo element = replyList[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (replyList != null && replyList.length > 0) {
            for (int i = 0; i < replyList.length; ++i) {
                TForumReplyInfo element = replyList[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    public TGetForumHotReplyListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Counts how many tag-10 records follow in a row, starting with the one whose
                    // tag was just read, and leaves the input position where it was.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = replyList == null ? 0 : replyList.length;
                    // The run is appended, not substituted: with 2 existing entries and a run of
                    // 3, newArray has 5 slots, the loop fills indexes 2 and 3, and the last record
                    // goes to index 4.
                    TForumReplyInfo[] newArray = new TForumReplyInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(replyList, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; ++i) {
                        newArray[i] = new TForumReplyInfo();
                        input.readMessage(newArray[i]);
                        // Reads the tag of the next record in the run. Only the last record leaves
                        // its tag unread, so the loop in mergeFrom reads it.
                        input.readTag();
                    }
                    newArray[i] = new TForumReplyInfo();
                    input.readMessage(newArray[i]);
                    replyList = newArray;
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
