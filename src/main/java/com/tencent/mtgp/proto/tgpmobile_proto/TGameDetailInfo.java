/*
 * Holds one game-detail record as a protobuf-nano message and converts it to and from the protobuf
 * wire format. The constructor calls clear(), which puts every field at its proto default.
 * writeTo() emits only the fields that differ from that default, in field-number order, and
 * computeSerializedSize() adds up exactly those bytes. mergeFrom() reads tags until the input
 * ends, overwriting scalars and merging into nested messages. Four fields hold nested messages
 * (numbers 1, 2, 11 and 12); the rest are int32 counters and booleans.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGameDetailInfo extends MessageNano {
    /**
     * Shared zero-length array handed out by emptyArray(). It is volatile so the double-checked
     * lazy init below publishes the finished array to other threads.
     */
    private static volatile TGameDetailInfo[] _emptyArray;
    /**
     * Field 1 and field 11 (baseInfo) both hold a TGameSimpleInfo, but they are separate fields on
     * the wire and are parsed into separate objects.
     */
    public TGameSimpleInfo simpleInfo;
    public TGameExtroInfo extroInfo;
    public int type;
    public int status;
    public int level;
    public boolean enabled;
    public int commentCount;
    public int followCount;
    public boolean followed;
    public int playCount;
    public TGameSimpleInfo baseInfo;
    public TTopicVideoInfo videoInfo;

    /**
     * Returns one shared zero-length array, created on the first call. The second null check
     * inside the lock stops two threads that both saw null from each creating one.
     */
    public static TGameDetailInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TGameDetailInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public TGameDetailInfo() {
        this.clear();
    }

    /**
     * Sets nested messages to null, numbers to 0 and booleans to false, which are exactly the
     * values writeTo() skips. A cleared message therefore writes none of its own fields. Returns
     * this for chaining.
     */
    public TGameDetailInfo clear() {
        this.simpleInfo = null;
        this.extroInfo = null;
        this.type = 0;
        this.status = 0;
        this.level = 0;
        this.enabled = false;
        this.commentCount = 0;
        this.followCount = 0;
        this.followed = false;
        this.playCount = 0;
        this.baseInfo = null;
        this.videoInfo = null;
        // -1 marks the cached serialized size as unknown, so the next size request recomputes it
        // from the cleared fields.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields go out in ascending field number. A null message, a zero int or false is omitted,
        // and a reader then sees the proto default for it.
        if (this.simpleInfo != null) {
            output.writeMessage(1, this.simpleInfo);
        }

        if (this.extroInfo != null) {
            output.writeMessage(2, this.extroInfo);
        }

        if (this.type != 0) {
            output.writeInt32(3, this.type);
        }

        if (this.status != 0) {
            output.writeInt32(4, this.status);
        }

        if (this.level != 0) {
            output.writeInt32(5, this.level);
        }

        if (this.enabled) {
            output.writeBool(6, this.enabled);
        }

        if (this.commentCount != 0) {
            output.writeInt32(7, this.commentCount);
        }
        if (this.followCount != 0) {
            output.writeInt32(8, this.followCount);
        }
        if (this.followed) {
            output.writeBool(9, this.followed);
        }
        if (this.playCount != 0) {
            output.writeInt32(10, this.playCount);
        }
        if (this.baseInfo != null) {
            output.writeMessage(11, this.baseInfo);
        }
        if (this.videoInfo != null) {
            output.writeMessage(12, this.videoInfo);
        }
        // Lets the base class write its own share after the known fields; computeSerializedSize()
        // counts that share first through super.computeSerializedSize().
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must add exactly the bytes that writeTo() writes, field for field, or the length prefix of an
        // enclosing message will not match its body.
        int size = super.computeSerializedSize();
        if (this.simpleInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.simpleInfo);
        }

        if (this.extroInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.extroInfo);
        }

        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.type);
        }

        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.status);
        }

        if (this.level != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.level);
        }

        if (this.enabled) {
            size += CodedOutputByteBufferNano.computeBoolSize(6, this.enabled);
        }

        if (this.commentCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.commentCount);
        }
        if (this.followCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, this.followCount);
        }
        if (this.followed) {
            size += CodedOutputByteBufferNano.computeBoolSize(9, this.followed);
        }
        if (this.playCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.playCount);
        }
        if (this.baseInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, this.baseInfo);
        }
        if (this.videoInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(12, this.videoInfo);
        }
        return size;
    }

    /**
     * Loops on readTag() until it returns 0 at end of input. Each tag is the field number shifted
     * left by 3, ORed with the wire type: 90 is 11 << 3 | 2 (length-delimited message) and 56 is 7
     * << 3 | 0 (varint). A scalar seen twice keeps its last value. A nested message seen twice is
     * merged into the same object, because the object is created only while the field is null.
     */
    public TGameDetailInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 90: {
                    if (this.baseInfo == null) {
                        this.baseInfo = new TGameSimpleInfo();
                    }
                    input.readMessage(this.baseInfo);
                    break;
                }
                case 98: {
                    if (this.videoInfo == null) {
                        this.videoInfo = new TTopicVideoInfo();
                    }
                    input.readMessage(this.videoInfo);
                    break;
                }
                // The case order differs from field order; only the tag value decides which branch
                // runs.
                case 56: {
                    this.commentCount = input.readInt32();
                    break;
                }
                case 64: {
                    this.followCount = input.readInt32();
                    break;
                }
                case 72: {
                    this.followed = input.readBool();
                    break;
                }
                case 80: {
                    this.playCount = input.readInt32();
                    break;
                }
                // Tag 0 means the input is used up, so parsing ends normally and returns this.
                case 0:
                    return this;
                case 10:
                    if (this.simpleInfo == null) {
                        this.simpleInfo = new TGameSimpleInfo();
                    }

                    input.readMessage(this.simpleInfo);
                    break;
                case 18:
                    if (this.extroInfo == null) {
                        this.extroInfo = new TGameExtroInfo();
                    }

                    input.readMessage(this.extroInfo);
                    break;
                case 24:
                    this.type = input.readInt32();
                    break;
                case 32:
                    this.status = input.readInt32();
                    break;
                case 40:
                    this.level = input.readInt32();
                    break;
                case 48:
                    this.enabled = input.readBool();
                    break;
                // Any tag not listed, including a known field number with an unexpected wire type,
                // is skipped here; parsing stops early only when parseUnknownField() returns
                // false.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
