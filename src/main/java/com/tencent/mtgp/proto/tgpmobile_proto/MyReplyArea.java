/*
 * Groups a reply's context as protobuf fields 1 to 11: four MyReplyNode sub-messages, a count, a
 * timestamp, four strings and a source id. The constructor starts from the empty state that clear
 * sets. writeTo and computeSerializedSize must test the same conditions in the same field order,
 * because the library sizes the message before writing it. mergeFrom decodes each tag back into
 * its field and merges nested nodes into any instance already present.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class MyReplyArea extends MessageNano {
    /**
     * Zero-length array shared through getInstances; volatile lets the unlocked first check see a
     * completely built array.
     */
    private static volatile MyReplyArea[] instances;
    public MyReplyNode mainNode;
    public MyReplyNode subNode;
    public int replyCount;
    public long timestamp;
    public String title;
    public String content;
    public String fromName;
    public String jumpInfo;
    public MyReplyNode replyNode;
    public MyReplyNode targetNode;
    public long sourceId;

    public MyReplyArea() {
        this.clear();
    }

    // Shared empty array, created lazily under the library's lock.
    public static MyReplyArea[] getInstances() {
        if (instances == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (instances == null) {
                    instances = new MyReplyArea[0];
                }
            }
        }
        return instances;
    }

    public MyReplyArea clear() {
        // Null marks each node as absent, so writeTo emits nothing for it.
        this.mainNode = null;
        this.subNode = null;
        this.replyCount = 0;
        this.timestamp = 0L;
        this.title = "";
        this.content = "";
        this.fromName = "";
        this.jumpInfo = "";
        this.replyNode = null;
        this.targetNode = null;
        this.sourceId = 0L;
        // Reset to -1 so that a size cached before clear is not reused.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A node is written only when it is non-null. An allocated but empty node still costs its
        // tag and a zero length byte.
        if (this.mainNode != null) {
            output.writeMessage(1, this.mainNode);
        }

        if (this.subNode != null) {
            output.writeMessage(2, this.subNode);
        }

        if (this.replyCount != 0) {
            output.writeInt32(3, this.replyCount);
        }

        if (this.timestamp != 0L) {
            output.writeInt64(4, this.timestamp);
        }

        // title, content, fromName and jumpInfo must be non-null, because equals is called on
        // each.
        if (!this.title.equals("")) {
            output.writeString(5, this.title);
        }

        if (!this.content.equals("")) {
            output.writeString(6, this.content);
        }

        if (!this.fromName.equals("")) {
            output.writeString(7, this.fromName);
        }
        if (!this.jumpInfo.equals("")) {
            output.writeString(8, this.jumpInfo);
        }
        if (this.replyNode != null) {
            output.writeMessage(9, this.replyNode);
        }
        if (this.targetNode != null) {
            output.writeMessage(10, this.targetNode);
        }
        // sourceId is field 11, tag 88 (11 × 8 + 0). The tag still takes one byte, because field
        // numbers below 16 fit in one byte.
        if (this.sourceId != 0L) {
            output.writeInt64(11, this.sourceId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each added term mirrors one write in writeTo. A field counted here but not written, or
        // written but not counted, would make the stored size disagree with the bytes.
        if (this.mainNode != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.mainNode);
        }

        if (this.subNode != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.subNode);
        }

        if (this.replyCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.replyCount);
        }

        // For example, a timestamp of 1 adds 2 bytes (the tag plus one varint byte), while any
        // negative value adds 11.
        if (this.timestamp != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.timestamp);
        }

        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.title);
        }

        if (!this.content.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.content);
        }

        if (!this.fromName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.fromName);
        }
        if (!this.jumpInfo.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.jumpInfo);
        }
        if (this.replyNode != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, this.replyNode);
        }
        if (this.targetNode != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(10, this.targetNode);
        }
        if (this.sourceId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(11, this.sourceId);
        }
        return size;
    }

    // Reads fields until tag 0 or an unskippable tag.
    public MyReplyArea mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // The switch handles tags out of field order; 74 and 82 are fields 9 and 10 as
                // length-delimited messages (9 × 8 + 2, 10 × 8 + 2).
                case 74: {
                    // Reuses an existing replyNode, so a repeated field 9 merges into the same
                    // object rather than discarding the first.
                    if (this.replyNode == null) {
                        this.replyNode = new MyReplyNode();
                    }
                    input.readMessage(this.replyNode);
                    break;
                }
                case 82: {
                    if (this.targetNode == null) {
                        this.targetNode = new MyReplyNode();
                    }
                    input.readMessage(this.targetNode);
                    break;
                }
                case 88: {
                    this.sourceId = input.readInt64();
                    break;
                }
                case 58: {
                    this.fromName = input.readString();
                    break;
                }
                case 66: {
                    this.jumpInfo = input.readString();
                    break;
                }
                case 0:
                    return this;
                case 10:
                    if (this.mainNode == null) {
                        this.mainNode = new MyReplyNode();
                    }

                    input.readMessage(this.mainNode);
                    break;
                case 18:
                    if (this.subNode == null) {
                        this.subNode = new MyReplyNode();
                    }

                    input.readMessage(this.subNode);
                    break;
                // Scalars and strings are simply overwritten, so if a field appears twice the
                // later value is kept.
                case 24:
                    this.replyCount = input.readInt32();
                    break;
                case 32:
                    this.timestamp = input.readInt64();
                    break;
                case 42:
                    this.title = input.readString();
                    break;
                case 50:
                    this.content = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
