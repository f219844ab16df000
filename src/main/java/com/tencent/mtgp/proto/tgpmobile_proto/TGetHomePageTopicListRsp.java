/*
 * Carries an int32 result code (field 1), which is always written, and a repeated list of nested
 * topic items (field 2), whose null entries are skipped in both the size pass and the write pass.
 * mergeFrom appends each run of consecutive tag-18 entries after the topics already present, so a
 * cleared instance is expected for a plain decode.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetHomePageTopicListRsp extends MessageNano {
    public int resultCode;
    public TTopicItem[] topics;

    public TGetHomePageTopicListRsp() {
        clear();
    }

    public TGetHomePageTopicListRsp clear() {
        this.resultCode = 0;
        this.topics = TTopicItem.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Written even when zero, so a receiver always finds field 1 in the encoded bytes.
        output.writeInt32(1, this.resultCode);
        if (this.topics != null && this.topics.length > 0) {
            for (int i = 0; i < this.topics.length; ++i) {
                TTopicItem element = this.topics[i];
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
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode);
        if (this.topics != null && this.topics.length > 0) {
            for (int i = 0; i < this.topics.length; ++i) {
                TTopicItem element = this.topics[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }

        return size;
    }

    @Override
    public TGetHomePageTopicListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        readLoop: while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break readLoop;
                case 8:
                    this.resultCode = input.readInt32();
                    break;
                case 18:
                    // i counts the consecutive tag-18 entries, starting with the one just read;
                    // arrayLength starts at the existing topic count and becomes the next free
                    // index.
                    int i = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int arrayLength = this.topics == null ? 0 : this.topics.length;

                    TTopicItem[] newArray = new TTopicItem[i + arrayLength];

                    if (arrayLength != 0) {
                        System.arraycopy(this.topics, 0, newArray, 0, arrayLength);
                    }
                    // Reads all but the last item and consumes each following tag; the last is
                    // read below without a readTag so the outer loop sees the next field. With 3
                    // existing and 2 incoming, the array is 5 long, the loop fills index 3 and
                    // index 4 is filled after it.
                    for (; arrayLength < newArray.length - 1; arrayLength++) {
                        newArray[arrayLength] = new TTopicItem();
                        input.readMessage(newArray[arrayLength]);
                        input.readTag();
                    }

                    newArray[arrayLength] = new TTopicItem();
                    input.readMessage(newArray[arrayLength]);
                    this.topics = newArray;
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break readLoop;
                    }
                    break;
            }

        }

        return this;
    }
}
