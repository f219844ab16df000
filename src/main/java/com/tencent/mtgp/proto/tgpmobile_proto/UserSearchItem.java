/*
 * Holds one user search result as a protobuf nano message with six optional fields: a 64-bit id,
 * four strings and an int. clear() sets every field to its proto3 default. writeTo and
 * computeSerializedSize leave out any field still at that default, so the two must test fields the
 * same way. mergeFrom reads tags until end of input, overwriting the fields it knows and skipping
 * the rest. emptyArray hands out one shared zero-length array.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class UserSearchItem extends MessageNano {
    /**
     * Shared zero-length array built lazily by emptyArray; volatile, so a thread that sees it
     * non-null also sees the finished array.
     */
    private static volatile UserSearchItem[] emptyCache;
    public long userId;
    public String nickName;
    public String signature;
    public int level;
    public String city;
    public String avatarUrl;

    public UserSearchItem() {
        clear();
    }

    public UserSearchItem clear() {
        userId = 0L;
        nickName = "";
        signature = "";
        level = 0;
        city = "";
        avatarUrl = "";
        // -1 marks the cached size as unknown, so the next size query recomputes it instead of
        // reusing a stale value.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Zero and the empty string are omitted because a reader restores them by default, so a
        // cleared item writes no bytes for these fields.
        if (userId != 0L) {
            output.writeInt64(1, userId);
        }
        if (!nickName.equals("")) {
            output.writeString(2, nickName);
        }
        if (!signature.equals("")) {
            output.writeString(3, signature);
        }
        if (level != 0) {
            output.writeInt32(4, level);
        }
        if (!city.equals("")) {
            output.writeString(5, city);
        }
        if (!avatarUrl.equals("")) {
            output.writeString(6, avatarUrl);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Each test mirrors writeTo; if only one side changes, the computed size no longer matches
        // the bytes written.
        int size = super.computeSerializedSize();
        if (userId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, userId);
        }
        if (!nickName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, nickName);
        }
        if (!signature.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, signature);
        }
        if (level != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, level);
        }
        if (!city.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, city);
        }
        if (!avatarUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, avatarUrl);
        }
        return size;
    }

    public UserSearchItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag packs field number and wire type as (field << 3) | type; for example 18 = 2 <<
            // 3 | 2 is the length-delimited nickName, and 0 means the input has ended.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    userId = input.readInt64();
                    break;
                case 18:
                    nickName = input.readString();
                    break;
                case 26:
                    signature = input.readString();
                    break;
                case 32:
                    level = input.readInt32();
                    break;
                case 42:
                    city = input.readString();
                    break;
                case 50:
                    avatarUrl = input.readString();
                    break;
                default: {
                    // Unrecognised fields are skipped; parseUnknownField returns false on an
                    // end-group tag, which also ends parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }

    public static UserSearchItem[] emptyArray() {
        // Double-checked locking: the second null test inside the lock stops two threads that both
        // passed the first test from each creating an array.
        if (emptyCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyCache == null) {
                    emptyCache = new UserSearchItem[0];
                }
            }
        }
        return emptyCache;
    }
}
