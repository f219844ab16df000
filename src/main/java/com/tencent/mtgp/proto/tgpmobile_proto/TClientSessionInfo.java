/*
 * Pairs a session key string with a 64-bit session id. Both fields are written and counted
 * unconditionally, so a cleared instance still serializes to four bytes: tag 10 with length 0,
 * then tag 16 with varint 0. A shared empty array from emptyArray serves callers needing a
 * zero-length list.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TClientSessionInfo extends MessageNano {
    /**
     * Volatile pairs with the double-checked locking in emptyArray so the published array is seen
     * fully built.
     */
    private static volatile TClientSessionInfo[] cache;
    public String sessionKey;
    public long sessionId;

    public static TClientSessionInfo[] emptyArray() {
        if (cache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cache == null) {
                    cache = new TClientSessionInfo[0];
                }
            }
        }
        return cache;
    }

    public TClientSessionInfo() {
        clear();
    }

    public TClientSessionInfo clear() {
        sessionKey = "";
        sessionId = 0L;
        // Resetting cachedSize forces getSerializedSize to recompute after the fields change.
        cachedSize = -1;
        return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        output.writeString(1, this.sessionKey);
        output.writeInt64(2, this.sessionId);
        super.writeTo(output);
    }
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeStringSize(1, this.sessionKey);
        // Must count exactly what writeTo emits, here both fields without conditions.
        size += CodedOutputByteBufferNano.computeInt64Size(2, this.sessionId);
        return size;
    }

    public TClientSessionInfo mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Tag 10 is field 1, length-delimited: (1 << 3) | 2.
                    this.sessionKey = input.readString();
                    break;
                case 16:
                    this.sessionId = input.readInt64();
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
