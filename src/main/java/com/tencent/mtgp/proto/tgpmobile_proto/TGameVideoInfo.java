/*
 * Holds one video entry as a protobuf nano message with two nested picture messages (fields 1 and
 * 5) and three string fields (fields 2 to 4). writeTo emits only the fields that differ from their
 * defaults, which are null for the messages and the empty string for the strings.
 * computeSerializedSize applies the same tests, so the size it reports matches the bytes written.
 * mergeFrom reads tags until the input ends, folds each known field into this object and skips
 * unknown ones.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

//@Role:视频信息
public final class TGameVideoInfo extends MessageNano {
    public TPicItem picItem;
    //@Role:视频路径
    public String videoUrl;
    public String jumpUrl;
    public String url;
    public TPicItem cover;

    public TGameVideoInfo() {
        clear();
    }

    public TGameVideoInfo clear() {
        picItem = null;
        videoUrl = "";
        this.jumpUrl = "";
        this.url = "";
        this.cover = null;
        // Setting cachedSize to -1 marks any cached size as stale, so the next size query
        // recomputes it from the reset fields.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Null means absent. A TPicItem that is set but has nothing in it is still written, as a
        // tag with a zero length.
        if (this.picItem != null) {
            output.writeMessage(1, picItem);
        }
        if (!this.videoUrl.equals("")) {
            output.writeString(2, this.videoUrl);
        }
        if (!this.jumpUrl.equals("")) {
            output.writeString(3, this.jumpUrl);
        }
        if (!this.url.equals("")) {
            output.writeString(4, this.url);
        }
        if (this.cover != null) {
            output.writeMessage(5, this.cover);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Each branch mirrors a branch of writeTo. If one side changes without the other, the
        // reported size and the written bytes disagree.
        int size = super.computeSerializedSize();
        if (this.picItem != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(1, this.picItem);
        }
        if (!this.videoUrl.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, this.videoUrl);
        }
        if (!this.jumpUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.jumpUrl);
        }
        if (!this.url.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.url);
        }
        if (this.cover != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.cover);
        }
        return size;
    }

    public TGameVideoInfo mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag packs the field number and wire type as field << 3 | type, so 42 is field 5
            // with type 2 (length-delimited) and 10 is field 1 with type 2. A tag of 0 signals the
            // end of the input.
            int tag = input.readTag();
            switch (tag) {
                case 42: {
                    // An existing cover object is reused, so a second occurrence of field 5 merges
                    // into the first instead of replacing it.
                    if (this.cover == null) {
                        this.cover = new TPicItem();
                    }
                    input.readMessage(this.cover);
                    break;
                }
                case 26: {
                    // Strings are replaced, not merged, so the last occurrence in the input wins.
                    this.jumpUrl = input.readString();
                    break;
                }
                case 34: {
                    this.url = input.readString();
                    break;
                }
                case 0:
                    return this;
                case 10: {
                    if (this.picItem == null) {
                        this.picItem = new TPicItem();
                    }
                    input.readMessage(this.picItem);
                    break;
                }
                case 18: {
                    this.videoUrl = input.readString();
                    break;
                }
                default: {
                    // Unrecognized tags are skipped. A false result, as for an end-group tag,
                    // stops parsing early and keeps what was read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
