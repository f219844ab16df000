/*
 * Holds four forum-related fields as a protobuf nano message and converts it to and from the
 * protobuf wire format. The constructor relies on clear to reset each field to its default.
 * writeTo and computeSerializedSize walk the fields in the same order with the same
 * skip-if-default checks, so the size the library computes beforehand matches the bytes written.
 * mergeFrom reads tags back and assigns each value by its field number.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class ManagerForumInfo extends MessageNano {
    /**
     * Lazily built zero-length array; volatile so that a thread outside the lock sees a fully
     * created array once the second null check has assigned it.
     */
    private static volatile ManagerForumInfo[] instances;
    public String forumIcon;
    public String forumName;
    public long forumId;
    public long userId;

    public ManagerForumInfo() {
        this.clear();
    }

    // Shared empty array, created lazily under the library's lock.
    public static ManagerForumInfo[] getInstances() {
        if (instances == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (instances == null) {
                    instances = new ManagerForumInfo[0];
                }
            }
        }
        return instances;
    }

    public ManagerForumInfo clear() {
        this.forumId = 0L;
        this.userId = 0L;
        this.forumName = "";
        this.forumIcon = "";
        // -1 marks the cached size as not yet computed, so the next size query recomputes it
        // instead of reusing a value from before the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A field equal to its default (0 or the empty string) is left out of the output. A reader
        // then sees the default anyway, so omitting it saves bytes without losing data.
        if (this.forumId != 0L) {
            output.writeInt64(1, this.forumId);
        }

        if (this.userId != 0L) {
            output.writeInt64(2, this.userId);
        }

        // forumName and forumIcon must not be null here, since equals is called on them.
        if (!this.forumName.equals("")) {
            output.writeString(3, this.forumName);
        }

        if (!this.forumIcon.equals("")) {
            output.writeString(4, this.forumIcon);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.forumId != 0L) {
            // Adds one tag byte plus the varint bytes: forumId 300 needs two varint bytes, giving
            // 3 in all, while a negative id takes ten varint bytes plus the tag.
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.forumId);
        }

        if (this.userId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.userId);
        }

        if (!this.forumName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.forumName);
        }

        if (!this.forumIcon.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.forumIcon);
        }

        return size;
    }

    // Reads fields until tag 0 or an unskippable tag.
    public ManagerForumInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // A tag is the field number times 8 plus the wire type: 8 is field 1 as a varint,
                // and 26 is field 3 as a length-delimited string. If a field appears twice in the
                // input, it keeps the last value.
                case 8:
                    this.forumId = input.readInt64();
                    break;
                case 16:
                    this.userId = input.readInt64();
                    break;
                case 26:
                    this.forumName = input.readString();
                    break;
                case 34:
                    this.forumIcon = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
