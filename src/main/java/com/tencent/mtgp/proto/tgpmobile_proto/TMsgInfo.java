/*
 * Wraps one message record: ids and times as 64-bit integers, a type and flags, a read flag, and
 * two nested messages, the TSenderInfo sender and the TMsgBaseInfo body. writeTo and
 * computeSerializedSize walk the seven fields in number order, skipping zeros, false and null.
 * mergeFrom fills the fields back from tags and merges nested messages into existing instances.
 * getEmptyArray hands out one shared zero-length array.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TMsgInfo extends MessageNano {
    /**
     * Created lazily. It is volatile so that the unsynchronized first check in getEmptyArray sees
     * a fully published array.
     */
    private static volatile TMsgInfo[] emptyArrayCache;
    public long msgId;
    public long sendTime;
    public int msgType;
    public TSenderInfo sender;
    public boolean read;
    public TMsgBaseInfo baseInfo;
    public int flags;

    /**
     * Double-checked locking on the library-wide lock. The first check avoids locking once the
     * array exists, and the second stops two threads from each creating one.
     */
    public static TMsgInfo[] getEmptyArray() {
        if (TMsgInfo.emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (TMsgInfo.emptyArrayCache == null) {
                    TMsgInfo.emptyArrayCache = new TMsgInfo[0];
                }
            }
        }
        return TMsgInfo.emptyArrayCache;
    }

    public TMsgInfo() {
        clear();
    }

    public TMsgInfo clear() {
        this.msgId = 0L;
        this.sendTime = 0L;
        this.msgType = 0;
        this.sender = null;
        this.baseInfo = null;
        this.read = false;
        this.flags = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.msgId != 0L) {
            output.writeInt64(1, this.msgId);
        }
        if (this.sendTime != 0L) {
            output.writeInt64(2, this.sendTime);
        }
        if (this.msgType != 0) {
            output.writeInt32(3, this.msgType);
        }
        // A null sender or baseInfo is omitted. A present but empty one is still written, as a tag
        // followed by length 0.
        if (this.sender != null) {
            output.writeMessage(4, this.sender);
        }
        if (this.baseInfo != null) {
            output.writeMessage(5, this.baseInfo);
        }
        // Written only when true, as tag 48 (field 6, varint).
        if (this.read) {
            output.writeBool(6, this.read);
        }
        if (this.flags != 0) {
            output.writeInt32(7, this.flags);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.msgId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.msgId);
        }
        if (this.sendTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.sendTime);
        }
        if (this.msgType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.msgType);
        }
        if (this.sender != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.sender);
        }
        if (this.baseInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.baseInfo);
        }
        if (this.read) {
            size += CodedOutputByteBufferNano.computeBoolSize(6, this.read);
        }
        if (this.flags != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.flags);
        }
        return size;
    }

    @Override
    public TMsgInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.msgId = input.readInt64();
                    break;
                case 16:
                    this.sendTime = input.readInt64();
                    break;
                case 24:
                    this.msgType = input.readInt32();
                    break;
                case 34:
                    // An existing sender is reused, so a second occurrence of field 4 merges into
                    // it instead of replacing it; baseInfo below behaves the same way.
                    if (sender == null) {
                        this.sender = new TSenderInfo();
                    }
                    input.readMessage(this.sender);
                    break;
                case 42:
                    if (this.baseInfo == null) {
                        this.baseInfo = new TMsgBaseInfo();
                    }
                    input.readMessage(this.baseInfo);
                    break;
                case 48:
                    this.read = input.readBool();
                    break;
                case 56:
                    this.flags = input.readInt32();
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
