/*
 * Holds a response carrying a list of TopicDraftContent messages and converts it to and from
 * protobuf nano wire format. Each draft is written as a separate field-1 message, and null entries
 * are skipped both when writing and when sizing. mergeFrom appends parsed drafts to whatever the
 * array already holds rather than replacing it.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TUserGetTopicDraftRsp extends MessageNano {
    public TopicDraftContent[] drafts;

    public TUserGetTopicDraftRsp() {
        this.clear();
    }

    public TUserGetTopicDraftRsp clear() {
        // Starts from the shared zero-length array rather than null, so the loops in writeTo and
        // computeSerializedSize see an empty list.
        this.drafts = TopicDraftContent.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.drafts != null && this.drafts.length > 0) {
            for(int i = 0; i < this.drafts.length; ++i) {
                TopicDraftContent element = this.drafts[i];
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
        if (this.drafts != null && this.drafts.length > 0) {
            for(int i = 0; i < this.drafts.length; ++i) {
                TopicDraftContent element = this.drafts[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }

        return size;
    }

    public TUserGetTopicDraftRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch(tag) {
                case 0:
                    return this;
                case 10:
                    // Tag 10 is field 1 with the length-delimited wire type.
                    // getRepeatedFieldArrayLength counts the consecutive field-1 entries that
                    // follow without consuming them, so the array is grown once per run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i;
                    if (this.drafts == null) {
                        i = 0;
                    } else {
                        i = this.drafts.length;
                    }

                    // Existing drafts are kept and the new ones appended: 2 already held plus 3
                    // incoming gives a length of 5, with the new drafts at indices 2 to 4.
                    TopicDraftContent[] newArray = new TopicDraftContent[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.drafts, 0, newArray, 0, i);
                    }

                    while(i < newArray.length - 1) {
                        newArray[i] = new TopicDraftContent();
                        input.readMessage(newArray[i]);
                        // Consumes the repeated tag that comes before the next element; the final
                        // element is read after the loop without this, so the following unrelated
                        // tag is left for the outer readTag.
                        input.readTag();
                        ++i;
                    }

                    newArray[i] = new TopicDraftContent();
                    input.readMessage(newArray[i]);
                    this.drafts = newArray;
                    break;
                default:
                    if(!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
