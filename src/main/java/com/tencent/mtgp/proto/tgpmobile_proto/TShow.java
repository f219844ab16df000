/*
 * Groups a subject, a single picture, a list of pictures and a list of videos, encoded as nested
 * messages under fields 1, 3, 4 and 5 with the nano runtime. The constructor runs clear(), which
 * nulls the two singular messages and sets the lists to shared empty arrays from the element
 * types. writeTo and computeSerializedSize skip null messages and null list entries alike, so the
 * two stay consistent. mergeFrom merges nested data into existing singular messages and appends
 * list entries after existing ones.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * 大家秀（相册中的图片）
 */
public final class TShow extends MessageNano {

    /**
     * 主题
     */
    public TShowSubject subject;

    /**
     * 图片
     */
    public TPicItem picItem;

    /**
     * 相册中的全部图片
     */
    public TPicItem[] pics;

    /**
     * 相册中的视频
     */
    public TTopicVideoInfo[] videos;

    public TShow() {
        clear();
    }

    /**
     * Leaves subject and picItem null rather than allocating them; mergeFrom creates them only
     * when their tags appear.
     */
    public TShow clear() {
        subject = null;
        picItem = null;
        pics = TPicItem.getEmptyArray();
        videos = TTopicVideoInfo.getEmptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.subject != null) {
            output.writeMessage(1, this.subject);
        }
        if (this.picItem != null) {
            // Uses field number 3; no field 2 is written by this message.
            output.writeMessage(3, this.picItem);
        }
        // Each non-null picture is written as its own length-delimited entry under field 4. Null
        // entries are dropped, so a reader may see fewer items than the array holds.
        if (this.pics != null && this.pics.length > 0) {
            for (int i = 0; i < this.pics.length; i++) {
                TPicItem element = this.pics[i];
                if (element != null) {
                    output.writeMessage(4, element);
                }
            }
        }
        if (this.videos != null && this.videos.length > 0) {
            for (int i = 0; i < this.videos.length; i++) {
                TTopicVideoInfo element = this.videos[i];
                if (element != null) {
                    output.writeMessage(5, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Each computeMessageSize result includes the tag, the length prefix and the nested
        // message's own size, so nested sizes are computed here as well.
        int protoSize = super.computeSerializedSize();
        if (this.subject != null) {
            protoSize += CodedOutputByteBufferNano.computeMessageSize(1, this.subject);
        }
        if (this.picItem != null) {
            protoSize += CodedOutputByteBufferNano.computeMessageSize(3, this.picItem);
        }
        if (this.pics != null && this.pics.length > 0) {
            for (int i = 0; i < this.pics.length; i++) {
                TPicItem element = this.pics[i];
                if (element != null) {
                    protoSize += CodedOutputByteBufferNano.computeMessageSize(4, element);
                }
            }
        }
        if (this.videos != null && this.videos.length > 0) {
            for (int i = 0; i < this.videos.length; i++) {
                TTopicVideoInfo element = this.videos[i];
                if (element != null) {
                    protoSize += CodedOutputByteBufferNano.computeMessageSize(5, element);
                }
            }
        }
        return protoSize;
    }

    public TShow mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A zero tag means the end of input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // An existing subject is merged into rather than replaced, so fields absent
                    // from the new bytes keep their earlier values.
                    if (this.subject == null) {
                        this.subject = new TShowSubject();
                    }
                    input.readMessage(this.subject);
                    break;
                case 26:
                    if (this.picItem == null) {
                        this.picItem = new TPicItem();
                    }
                    input.readMessage(this.picItem);
                    break;
                case 34: {
                    // Counts consecutive tag-34 entries to size the array once. Existing pictures
                    // stay at the front, and a fresh TPicItem is parsed into each new slot.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int i = this.pics == null ? 0 : this.pics.length;
                    TPicItem[] newArray = new TPicItem[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.pics, 0, newArray, 0, i);
                    }
                    // Every new entry but the last is followed by a readTag that consumes the next
                    // repeated tag; the last is read alone so the outer loop sees the following
                    // tag. For example, with 2 existing and 3 incoming entries, slots 2 and 3
                    // consume a tag after reading and slot 4 does not.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new TPicItem();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new TPicItem();
                    input.readMessage(newArray[i]);
                    this.pics = newArray;
                    break;
                }
                case 42: {
                    // Same scheme for videos under tag 42 (field 5, length-delimited).
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    int i = this.videos == null ? 0 : this.videos.length;
                    TTopicVideoInfo[] newArray = new TTopicVideoInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.videos, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new TTopicVideoInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new TTopicVideoInfo();
                    input.readMessage(newArray[i]);
                    this.videos = newArray;
                    break;
                }
                default:
                    // Unknown tags are skipped according to their wire type; an end-group tag ends
                    // parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    } else {
                        break;
                    }
            }
        }
    }

}
