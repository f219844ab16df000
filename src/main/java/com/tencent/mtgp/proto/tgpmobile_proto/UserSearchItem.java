package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Protobuf nano message for one user search result; an unset field keeps its default and is left
 * out of the encoded bytes.
 */
public final class UserSearchItem extends MessageNano {
    private static volatile UserSearchItem[] emptyCache;
    public long userId;
    public String nickName;
    public String signature;
    public int level;
    public String city;
    public String avatarUrl;

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return mergeFrom(input);
    }

    public UserSearchItem() {
        clear();
    }

    /**
     * Resets every field to its proto default and returns this, so an instance can be reused for
     * another merge.
     */
    public UserSearchItem clear() {
        userId = 0L;
        nickName = "";
        signature = "";
        level = 0;
        city = "";
        avatarUrl = "";
        // Invalidates the cached serialized size so it is recomputed on the next size request.
        n = -1;
        return this;
    }

    /**
     * Writes only fields that differ from their defaults, in field-number order; the size method
     * must apply the same conditions or the computed length will not match the bytes written.
     */
    @Override
    public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        if (userId != 0L) {
            output.b(1, userId);
        }
        if (!nickName.equals("")) {
            output.a(2, nickName);
        }
        if (!signature.equals("")) {
            output.a(3, signature);
        }
        if (level != 0) {
            output.a(4, level);
        }
        if (!city.equals("")) {
            output.a(5, city);
        }
        if (!avatarUrl.equals("")) {
            output.a(6, avatarUrl);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        if (userId != 0L) {
            size += CodedOutputByteBufferNano.d(1, userId);
        }
        if (!nickName.equals("")) {
            size += CodedOutputByteBufferNano.b(2, nickName);
        }
        if (!signature.equals("")) {
            size += CodedOutputByteBufferNano.b(3, signature);
        }
        if (level != 0) {
            size += CodedOutputByteBufferNano.c(4, level);
        }
        if (!city.equals("")) {
            size += CodedOutputByteBufferNano.b(5, city);
        }
        if (!avatarUrl.equals("")) {
            size += CodedOutputByteBufferNano.b(6, avatarUrl);
        }
        return size;
    }

    /**
     * Reads tags until end of input (tag 0); a field seen twice keeps the last value, and unknown
     * tags are skipped.
     */
    public UserSearchItem mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                // Tag = field number shifted left by 3, plus wire type: 8 is field 1 varint, 18 is
                // field 2 length-delimited.
                case 8:
                    userId = input.e();
                    break;
                case 18:
                    nickName = input.h();
                    break;
                case 26:
                    signature = input.h();
                    break;
                case 32:
                    level = input.f();
                    break;
                case 42:
                    city = input.h();
                    break;
                case 50:
                    avatarUrl = input.h();
                    break;
                default: {
                    // Returns when the skip helper reports an end-group tag, which ends this
                    // message.
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }

    /**
     * Lazily builds one shared zero-length array with double-checked locking; the volatile field
     * makes the published array visible to other threads.
     */
    public static UserSearchItem[] emptyArray() {
        if (emptyCache == null) {
            synchronized (InternalNano.c) {
                if (emptyCache == null) {
                    emptyCache = new UserSearchItem[0];
                }
            }
        }
        return emptyCache;
    }
}
