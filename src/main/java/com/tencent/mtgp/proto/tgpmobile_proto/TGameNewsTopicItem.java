/*
 * Carries eleven scalar and string fields of a topic entry and serializes them in the protobuf
 * wire format with the nano runtime. writeTo and computeSerializedSize follow the same rule and
 * leave out any field that holds its default of zero or the empty string. Their results must stay
 * in step, so that a length prefix written by an enclosing message matches the bytes. mergeFrom
 * reads tags until the input ends, assigns each known field, keeps field 11 only for the values 0
 * and 1, and skips unknown fields.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TGameNewsTopicItem extends MessageNano {
    public String author;
    public String content;
    public String jumpUrl;
    public int kind;
    public String picUrl;
    public int state;
    public String subtitle;
    public long time;
    public String title;
    public long topicId;
    public long updateTime;

    public TGameNewsTopicItem() {
        clear();
    }

    /**
     * Resets every field to its default, which the write methods treat as absent. String fields
     * start as the empty string rather than null, which matters because writeTo calls equals on
     * them.
     */
    public TGameNewsTopicItem clear() {
        this.topicId = 0;
        this.title = "";
        this.subtitle = "";
        this.picUrl = "";
        this.kind = 0;
        this.time = 0;
        this.author = "";
        this.updateTime = 0;
        this.jumpUrl = "";
        this.content = "";
        this.state = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A zero topicId is not written, so a reader cannot tell zero from unset and gets 0 back
        // either way.
        if (this.topicId != 0) {
            output.writeInt64(1, this.topicId);
        }
        if (!this.title.equals("")) {
            output.writeString(2, this.title);
        }
        if (!this.subtitle.equals("")) {
            output.writeString(3, this.subtitle);
        }
        if (!this.picUrl.equals("")) {
            output.writeString(4, this.picUrl);
        }
        // A negative int32 such as -1 costs ten bytes on the wire, since protobuf sign-extends it
        // to 64 bits.
        if (this.kind != 0) {
            output.writeInt32(5, this.kind);
        }
        if (this.time != 0) {
            output.writeInt64(6, this.time);
        }
        if (!this.author.equals("")) {
            output.writeString(7, this.author);
        }
        if (this.updateTime != 0) {
            output.writeInt64(8, this.updateTime);
        }
        if (!this.jumpUrl.equals("")) {
            output.writeString(9, this.jumpUrl);
        }
        if (!this.content.equals("")) {
            output.writeString(10, this.content);
        }
        if (this.state != 0) {
            output.writeInt32(11, this.state);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.topicId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.topicId);
        }
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
        }
        if (!this.subtitle.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.subtitle);
        }
        if (!this.picUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.picUrl);
        }
        if (this.kind != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.kind);
        }
        if (this.time != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(6, this.time);
        }
        if (!this.author.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.author);
        }
        if (this.updateTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, this.updateTime);
        }
        if (!this.jumpUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.jumpUrl);
        }
        if (!this.content.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.content);
        }
        // Returning here adds the last field directly; when state is 0 the result equals the plain
        // return below.
        if (this.state != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(11, this.state);
        }
        return size;
    }

    public TGameNewsTopicItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag returns 0 at the end of the input, which ends the loop at case 0.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags combine field number and wire type: 8 is field 1 as a varint, and 18 is
                // field 2 as length-delimited.
                case 8:
                    this.topicId = input.readInt64();
                    continue;
                case 18:
                    this.title = input.readString();
                    continue;
                case 26:
                    this.subtitle = input.readString();
                    continue;
                case 34:
                    this.picUrl = input.readString();
                    continue;
                case 40:
                    this.kind = input.readInt32();
                    continue;
                case 48:
                    this.time = input.readInt64();
                    continue;
                case 58:
                    this.author = input.readString();
                    continue;
                case 64:
                    this.updateTime = input.readInt64();
                    continue;
                case 74:
                    this.jumpUrl = input.readString();
                    continue;
                case 82:
                    this.content = input.readString();
                    continue;
                // 88 is field 11 as a varint, since 11 times 8 is 88 and wire type 0 adds nothing.
                case 88: {
                    // only the known enum values are accepted
                    int value = input.readInt32();
                    // continue here restarts the outer read loop. A break would only leave this
                    // inner switch and then fall through into the default case, handing tag 88 to
                    // parseUnknownField after its value was already read.
                    switch (value) {
                        case 0:
                        case 1:
                            this.state = value;
                            continue;
                        // A value such as 5 is consumed and dropped, so state keeps whatever it
                        // held before.
                        default:
                            continue;
                    }
                }
                default:
                    // parseUnknownField skips a field this class does not know and returns false
                    // on an end-group tag, which stops parsing here.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }
}
