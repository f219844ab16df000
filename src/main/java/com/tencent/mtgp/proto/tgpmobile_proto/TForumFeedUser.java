/*
 * Holds one forum user's profile as a protocol buffer message and converts it to and from the
 * protobuf wire format through the nano runtime. The constructor calls clear, which resets every
 * field to its default and marks the cached size unknown. writeTo and computeSerializedSize skip
 * the same default-valued fields in the same field order, so the length the runtime computes
 * matches the bytes writeTo emits. mergeFrom reads tags until the end of input, overwriting each
 * known field and skipping unknown ones. emptyArray hands out one shared zero-length array that
 * other messages use as the default for repeated fields of this type.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TForumFeedUser extends MessageNano {
    /**
     * Created lazily once and then shared. It is volatile so that a thread that sees it non-null
     * also sees the finished array.
     */
    private static volatile TForumFeedUser[] _emptyArray;
    public long uid;
    /**
     * Field 2. It is a separate field from nickName (field 13); the two names differ only in case,
     * and each is written on its own when non-empty.
     */
    public String nickname;
    public String faceUrl;
    public int gender;
    public int followCount;
    public int fanCount;
    public int postCount;
    public int role;
    public String signature;
    public int vipLevel;
    public int age;
    public String region;
    public String nickName;
    public int userType;
    public String headUrl;
    public int userLevel;

    /**
     * Double-checked locking on the runtime's shared lock. The first check, made without the lock,
     * avoids locking once the array exists. The second check, inside the lock, stops two racing
     * threads from each assigning a new array. Sharing one instance is harmless because a
     * zero-length array has no slots to change.
     */
    public static TForumFeedUser[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TForumFeedUser[0];
                }
            }
        }
        return _emptyArray;
    }

    public TForumFeedUser() {
        clear();
    }

    /**
     * Strings reset to "" rather than null because writeTo and computeSerializedSize call equals
     * on them, so a string field set to null would throw there. Returns this so calls can be
     * chained.
     */
    public TForumFeedUser clear() {
        this.uid = 0L;
        this.nickname = "";
        this.faceUrl = "";
        this.gender = 0;
        this.followCount = 0;
        this.fanCount = 0;
        this.postCount = 0;
        this.role = 0;
        this.signature = "";
        this.vipLevel = 0;
        this.age = 0;
        this.region = "";
        this.nickName = "";
        this.userType = 0;
        this.headUrl = "";
        this.userLevel = 0;
        // -1 marks the serialized size as not yet computed, so the runtime recomputes it instead
        // of reusing a stale value after fields change.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.uid != 0L) {
            output.writeInt64(1, this.uid);
        }
        if (!this.nickname.equals("")) {
            output.writeString(2, this.nickname);
        }
        if (!this.faceUrl.equals("")) {
            output.writeString(3, this.faceUrl);
        }
        if (this.gender != 0) {
            output.writeInt32(4, this.gender);
        }
        if (this.followCount != 0) {
            output.writeInt32(5, this.followCount);
        }
        if (this.fanCount != 0) {
            output.writeInt32(6, this.fanCount);
        }
        if (this.postCount != 0) {
            output.writeInt32(7, this.postCount);
        }
        if (this.role != 0) {
            output.writeInt32(8, this.role);
        }
        if (!this.signature.equals("")) {
            output.writeString(9, this.signature);
        }
        if (this.vipLevel != 0) {
            output.writeInt32(10, this.vipLevel);
        }
        if (this.age != 0) {
            output.writeInt32(11, this.age);
        }
        if (!this.region.equals("")) {
            output.writeString(12, this.region);
        }
        if (!this.nickName.equals("")) {
            output.writeString(13, this.nickName);
        }
        if (this.userType != 0) {
            output.writeInt32(14, this.userType);
        }
        if (!this.headUrl.equals("")) {
            output.writeString(15, this.headUrl);
        }
        if (this.userLevel != 0) {
            output.writeInt32(16, this.userLevel);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.uid != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
        }
        if (!this.nickname.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.nickname);
        }
        if (!this.faceUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.faceUrl);
        }
        if (this.gender != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.gender);
        }
        if (this.followCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.followCount);
        }
        if (this.fanCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.fanCount);
        }
        if (this.postCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.postCount);
        }
        if (this.role != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, this.role);
        }
        if (!this.signature.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.signature);
        }
        if (this.vipLevel != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.vipLevel);
        }
        if (this.age != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, this.age);
        }
        if (!this.region.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(12, this.region);
        }
        if (!this.nickName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(13, this.nickName);
        }
        if (this.userType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(14, this.userType);
        }
        if (!this.headUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(15, this.headUrl);
        }
        if (this.userLevel != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(16, this.userLevel);
        }
        return size;
    }

    /**
     * Merges into the current values rather than resetting them. Each known field read replaces
     * what is there, so a field repeated in the stream keeps its last value, and a field absent
     * from the stream keeps its previous value. Call clear first to parse into a fresh state.
     */
    public TForumFeedUser mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        while (true) {
            // Each tag is the field number shifted left three bits, OR'd with the wire type.
            // Varints use type 0 and strings type 2, so field 15 as a string gives 15*8+2 = 122.
            tag = input.readTag();
            switch (tag) {
                case 122: {
                    this.headUrl = input.readString();
                    break;
                }
                // Field 16 as a varint gives 16*8+0 = 128, the first tag here that needs two
                // varint bytes. readTag returns the decoded value, so the case still matches 128.
                case 128: {
                    this.userLevel = input.readInt32();
                    break;
                }
                case 106: {
                    this.nickName = input.readString();
                    break;
                }
                case 112: {
                    this.userType = input.readInt32();
                    break;
                }
                // readTag returns 0 at the end of the buffer, which ends the message.
                case 0:
                    return this;
                case 8:
                    this.uid = input.readInt64();
                    break;
                case 18:
                    this.nickname = input.readString();
                    break;
                case 26:
                    this.faceUrl = input.readString();
                    break;
                case 32:
                    this.gender = input.readInt32();
                    break;
                case 40:
                    this.followCount = input.readInt32();
                    break;
                case 48:
                    this.fanCount = input.readInt32();
                    break;
                case 56:
                    this.postCount = input.readInt32();
                    break;
                case 64:
                    this.role = input.readInt32();
                    break;
                case 74:
                    this.signature = input.readString();
                    break;
                case 80:
                    this.vipLevel = input.readInt32();
                    break;
                case 88:
                    this.age = input.readInt32();
                    break;
                case 98:
                    this.region = input.readString();
                    break;
                // Unknown fields are skipped and dropped. parseUnknownField returns false on an
                // end-group tag, which also stops parsing.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
