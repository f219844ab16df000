/*
 * Log record of an int32 type, tag and content strings, and an int32 level in fields 1 to 4. Each
 * field is written only when it differs from its default, with computeSerializedSize checking the
 * same conditions, and mergeFrom reads fields back in any order. A lazily built shared empty array
 * is handed out by emptyArray.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TClientLogReport extends MessageNano {
    /**
     * Volatile so the reference published inside the lock is seen fully built by threads that read
     * it without locking.
     */
    private static volatile TClientLogReport[] cache;
    public int type;
    public String logTag;
    public String logContent;
    public int logLevel;

    public static TClientLogReport[] emptyArray() {
        // The unlocked null check avoids the lock once the array exists; the second check inside
        // the lock stops two threads that both saw null from creating two arrays.
        if (cache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cache == null) {
                    cache = new TClientLogReport[0];
                }
            }
        }
        return cache;
    }

    public TClientLogReport() {
        clear();
    }

    public TClientLogReport clear() {
        type = 0;
        // Both strings start empty rather than null, because the writers call equals("") on them.
        logTag = "";
        logContent = "";
        logLevel = 0;
        cachedSize = -1;
        return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.type != 0) {
            output.writeInt32(1, this.type);
        }
        if (!this.logTag.equals("")) {
            output.writeString(2, this.logTag);
        }
        if (!this.logContent.equals("")) {
            // Strings are written as UTF-8 with a length prefix, so content of 200 ASCII
            // characters costs 1 tag byte, 2 length bytes and 200 data bytes.
            output.writeString(3, this.logContent);
        }
        if (this.logLevel != 0) {
            output.writeInt32(4, this.logLevel);
        }
        super.writeTo(output);
    }
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        if (!this.logTag.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.logTag);
        }
        if (!this.logContent.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.logContent);
        }
        if (this.logLevel != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.logLevel);
        }
        return size;
    }

    public TClientLogReport mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.type = input.readInt32();
                    break;
                case 18:
                    this.logTag = input.readString();
                    break;
                case 26:
                    this.logContent = input.readString();
                    break;
                case 32:
                    this.logLevel = input.readInt32();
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
