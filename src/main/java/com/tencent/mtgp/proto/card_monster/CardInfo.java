/*
 * Combines one CardBaseInfo with a repeated list of CardExtInfo messages into a protobuf nano
 * message. Base info is written as field 1 only when present, and each non-null ext entry is
 * written as field 2. On read, base info is merged into any existing instance and ext entries are
 * appended.
 */
package com.tencent.mtgp.proto.card_monster;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class CardInfo extends MessageNano {
    public CardBaseInfo baseInfo;
    public CardExtInfo[] extInfos;

    public CardInfo() {
        reset();
    }

    public CardInfo reset() {
        // Null base info means absent: writeTo and computeSerializedSize skip field 1 when it is
        // null.
        this.baseInfo = null;
        this.extInfos = CardExtInfo.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.baseInfo != null) {
            output.writeMessage(1, this.baseInfo);
        }
        if (this.extInfos != null && this.extInfos.length > 0) {
            for (int i = 0; i < this.extInfos.length; i++) {
                CardExtInfo element = this.extInfos[i];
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
        if (this.baseInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseInfo);
        }
        // Returns after base info when there are no ext entries; otherwise each non-null entry
        // adds its tag, length prefix and nested size.
        if (this.extInfos == null || this.extInfos.length <= 0) {
            return size;
        }
        int i = 0;
        int size2 = size;
        while (i < this.extInfos.length) {
            CardExtInfo element = this.extInfos[i];
            if (element != null) {
                size2 += CodedOutputByteBufferNano.computeMessageSize(2, element);
            }
            i++;
        }
        return size2;
    }

    public CardInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // A repeated field-1 occurrence merges into the same CardBaseInfo rather than
                    // replacing it, so later values overwrite earlier ones field by field.
                    if (this.baseInfo == null) {
                        this.baseInfo = new CardBaseInfo();
                    }
                    input.readMessage(this.baseInfo);
                    break;
                // Tag 18 is field 2, length-delimited. Example: an empty array and 2 consecutive
                // entries give a 2-slot array; slot 0 is read in the loop and slot 1 below.
                case 18:
                    // Grow the repeated field and append the consecutive incoming elements
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.extInfos == null ? 0 : this.extInfos.length;
                    CardExtInfo[] newArray = new CardExtInfo[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.extInfos, 0, newArray, 0, i);
                    }
                    // readTag consumes the field-2 tag that precedes each following element; after
                    // the last element the outer loop reads the next tag itself.
                    while (i < newArray.length - 1) {
                        newArray[i] = new CardExtInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new CardExtInfo();
                    input.readMessage(newArray[i]);
                    this.extInfos = newArray;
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
