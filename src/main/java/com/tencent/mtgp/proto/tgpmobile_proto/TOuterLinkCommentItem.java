/*
 * Describes one item with a string id, author and text in fields 1-3 and a 64-bit creation time in
 * field 4. writeTo and computeSerializedSize skip empty strings and a zero time in the same way.
 * mergeFrom decodes each known tag and skips the rest until tag 0. emptyArray() lazily builds a
 * single shared zero-length array.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TOuterLinkCommentItem extends MessageNano {
    /**
     * Read without the lock in emptyArray(); volatile ensures a thread that sees a non-null value
     * sees a finished array.
     */
    private volatile static TOuterLinkCommentItem[] emptyArrayCache;
    /**
     * commentId, author and content must never be null, since writeTo and computeSerializedSize
     * call equals on them.
     */
    public String commentId;
    public String author;
    public String content;
    public long createTime;

    public static TOuterLinkCommentItem[] emptyArray() {

        if (emptyArrayCache == null) {
            // Checked again under InternalNano.LAZY_INIT_LOCK so that two threads arriving
            // together still create only one array.
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new TOuterLinkCommentItem[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public TOuterLinkCommentItem() {
        clear();
    }

    public TOuterLinkCommentItem clear() {
        commentId = "";
        author = "";
        content = "";
        createTime = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (!commentId.equals("")) {
            output.writeString(1, commentId);
        }
        if (!author.equals("")) {
            output.writeString(2, author);
        }
        if (!content.equals("")) {
            output.writeString(3, content);
        }
        // A createTime of 0 is treated as unset and left out. computeSerializedSize() must do the same.
        if (createTime != 0L) {
            output.writeInt64(4, createTime);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!commentId.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(1, commentId);
        }
        if (!author.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, author);
        }
        if (!content.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(3, content);
        }
        // Example: a createTime of 1 adds 2 bytes, the tag byte 32 and a one-byte varint.
        if (createTime != 0L) {
            size += CodedOutputByteBufferNano
                    .computeInt64Size(4, createTime);
        }
        return size;
    }

    public TOuterLinkCommentItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    commentId = input.readString();
                    break;
                case 18:
                    author = input.readString();
                    break;
                case 26:
                    content = input.readString();
                    break;
                // Tag 32 is field 4 as a varint (4 << 3 | 0); 10, 18 and 26 are fields 1-3 as
                // strings (n << 3 | 2).
                case 32:
                    createTime = input.readInt64();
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
