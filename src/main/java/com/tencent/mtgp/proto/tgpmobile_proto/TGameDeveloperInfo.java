/*
 * Holds a developer profile as a protobuf-nano message: a 64-bit id, three text fields and four
 * int32 counters, numbered 1 to 8 in declaration order. The constructor calls clear() to set
 * strings to "" and numbers to 0. writeTo() writes only the fields that differ from those
 * defaults, and computeSerializedSize() sums the bytes of the same fields. mergeFrom() fills the
 * fields from wire data until the input ends.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Strings default to "" rather than null, so writeTo() and computeSerializedSize() call equals("") on them; setting one to
 * null makes both throw.
 */
public final class TGameDeveloperInfo extends MessageNano {
    /**
     * Holds the single zero-length array returned by emptyArray(); it is volatile so that the
     * lazily built array is seen fully formed by other threads.
     */
    private static volatile TGameDeveloperInfo[] _emptyArray;
    public long developerId;
    public String name;
    public String contact;
    public String website;
    public int gameCount;
    public int followerCount;
    public int likeCount;
    public int commentCount;

    /**
     * Builds the shared empty array at most once. The check inside the lock handles two threads
     * that both passed the outer null check.
     */
    public static TGameDeveloperInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TGameDeveloperInfo[0];
                }
            }
        }

        return _emptyArray;
    }

    public TGameDeveloperInfo() {
        this.clear();
    }

    /**
     * Resets every field to the value writeTo() treats as absent and marks the cached size unknown
     * with -1; the method returns this.
     */
    public TGameDeveloperInfo clear() {
        this.developerId = 0L;
        this.name = "";
        this.contact = "";
        this.website = "";
        this.gameCount = 0;
        this.followerCount = 0;
        this.likeCount = 0;
        this.commentCount = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Field 1 is written with the 64-bit varint writer, and computeSerializedSize() sizes it with the matching computeInt64Size()
        // call; the two must stay paired.
        if (this.developerId != 0L) {
            output.writeInt64(1, this.developerId);
        }

        // An empty string is omitted, so a reader cannot tell "" apart from a field that was never
        // set.
        if (!this.name.equals("")) {
            output.writeString(2, this.name);
        }

        if (!this.contact.equals("")) {
            output.writeString(3, this.contact);
        }

        if (!this.website.equals("")) {
            output.writeString(4, this.website);
        }

        // Counters are written as int32 varints only when non-zero. A negative count would take
        // ten bytes on the wire, as int32 values are sign-extended.
        if (this.gameCount != 0) {
            output.writeInt32(5, this.gameCount);
        }

        if (this.followerCount != 0) {
            output.writeInt32(6, this.followerCount);
        }

        if (this.likeCount != 0) {
            output.writeInt32(7, this.likeCount);
        }

        if (this.commentCount != 0) {
            output.writeInt32(8, this.commentCount);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.developerId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.developerId);
        }

        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
        }

        if (!this.contact.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.contact);
        }

        if (!this.website.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.website);
        }

        if (this.gameCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.gameCount);
        }

        if (this.followerCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.followerCount);
        }

        if (this.likeCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.likeCount);
        }

        if (this.commentCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, this.commentCount);
        }

        return size;
    }

    /**
     * Reads tags until readTag() returns 0. For example, tag 8 is field 1 as a varint (1 << 3 |
     * 0), and 18 is field 2 as a length-delimited string (2 << 3 | 2).
     */
    public TGameDeveloperInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.developerId = input.readInt64();
                    break;
                case 18:
                    // readString() replaces any earlier value, so if a field appears twice the
                    // last one wins.
                    this.name = input.readString();
                    break;
                case 26:
                    this.contact = input.readString();
                    break;
                case 34:
                    this.website = input.readString();
                    break;
                case 40:
                    this.gameCount = input.readInt32();
                    break;
                case 48:
                    this.followerCount = input.readInt32();
                    break;
                case 56:
                    this.likeCount = input.readInt32();
                    break;
                case 64:
                    this.commentCount = input.readInt32();
                    break;
                // Unknown tags are skipped, so input that carries extra fields still parses; a
                // false return from parseUnknownField() ends parsing.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
