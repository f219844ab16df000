/*
 * Describes one topic operation request as a protobuf nano message with int32 codes and two int64
 * ids. writeTo and computeSerializedSize emit field 1, operateType, unconditionally and every
 * other field only when it is nonzero. Because of that, even a freshly cleared request produces
 * two bytes: tag 8 and a zero varint. Field numbers 1 and 3 to 10 are used, and mergeFrom maps
 * tags back to them, with the last value winning and any other tag skipped.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TForumTopicOperateReq extends MessageNano {
    public int operateType;
    public int operateSubType;
    public long targetId;
    public int source;
    public int extra;
    public int bizType;
    public int extraType;
    public int opLevel;
    public long topicId;

    public TForumTopicOperateReq() {
        clear();
    }

    public TForumTopicOperateReq clear() {
        operateType = 0;
        operateSubType = 0;
        targetId = 0L;
        source = 0;
        extra = 0;
        this.bizType = 0;
        this.extraType = 0;
        this.opLevel = 0;
        this.topicId = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A negative operateType is still sent and costs 11 bytes: one tag byte plus a ten-byte
        // sign-extended varint.
        output.writeInt32(1, operateType);
        if (operateSubType != 0) {
            output.writeInt32(3, operateSubType);
        }
        if (targetId != 0L) {
            output.writeInt64(4, targetId);
        }
        if (source != 0) {
            output.writeInt32(5, source);
        }
        if (extra != 0) {
            output.writeInt32(6, extra);
        }
        if (this.bizType != 0) {
            output.writeInt32(7, this.bizType);
        }
        if (this.extraType != 0) {
            output.writeInt32(8, this.extraType);
        }
        if (this.opLevel != 0) {
            output.writeInt32(9, this.opLevel);
        }
        if (this.topicId != 0L) {
            output.writeInt64(10, this.topicId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Added without a test, matching the unconditional write in writeTo.
        size += CodedOutputByteBufferNano.computeInt32Size(1, operateType);
        if (operateSubType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, operateSubType);
        }
        if (targetId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, targetId);
        }
        if (source != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, source);
        }
        if (extra != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, extra);
        }
        if (this.bizType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.bizType);
        }
        if (this.extraType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, this.extraType);
        }
        if (this.opLevel != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, this.opLevel);
        }
        if (this.topicId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(10, this.topicId);
        }
        return size;
    }

    @Override
    public TForumTopicOperateReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tags 56 to 80 are fields 7 to 10, all varints, so each tag is simply field << 3; for
            // example, 56 = 7 << 3 and 80 = 10 << 3.
            switch (tag) {
                case 56: {
                    this.bizType = input.readInt32();
                    break;
                }
                case 64: {
                    this.extraType = input.readInt32();
                    break;
                }
                case 72: {
                    this.opLevel = input.readInt32();
                    break;
                }
                case 80: {
                    this.topicId = input.readInt64();
                    break;
                }
                case 0:
                    return this;
                case 8:
                    // If tag 8 is missing from the input, operateType keeps whatever it held
                    // before merging, which is 0 after clear.
                    this.operateType = input.readInt32();
                    break;
                // Tag 24 maps to field 3; field number 2 does not occur anywhere in this message.
                case 24:
                    this.operateSubType = input.readInt32();
                    break;
                case 32:
                    this.targetId = input.readInt64();
                    break;
                case 40:
                    this.source = input.readInt32();
                    break;
                case 48:
                    this.extra = input.readInt32();
                    break;
                default:
                    // Unknown fields are skipped; false from parseUnknownField (an end-group tag)
                    // ends the message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
