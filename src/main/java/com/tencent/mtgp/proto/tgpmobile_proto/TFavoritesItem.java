/*
 * Nano protobuf message with a 64-bit createTime, an int32 status and an opaque byte array extra
 * at fields 1 to 3, each omitted at its default. getCache hands out one shared zero-length array
 * of this type, created lazily on first call. reset, writeTo, computeSerializedSize and mergeFrom
 * all follow the same per-field default rules. A round trip therefore keeps every non-default
 * value and restores omitted fields to their reset values.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class TFavoritesItem extends MessageNano {
    /**
     * Declared volatile so that a thread taking the unlocked path in getCache sees the fully
     * created array.
     */
    private static volatile TFavoritesItem[] cache;

    /**
     * Double-checked initialization. The outer null check avoids locking once the array exists,
     * and the inner check under the library's shared lazy-init lock stops two threads from each
     * creating one. Every caller receives the same zero-length instance.
     */
    public static TFavoritesItem[] getCache() {
        if (cache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cache == null) {
                    cache = new TFavoritesItem[0];
                }
            }
        }
        return cache;
    }

    public long createTime;
    public int status;
    public byte[] extra;

    public TFavoritesItem reset() {
        createTime = 0L;
        status = 0;
        extra = WireFormatNano.EMPTY_BYTES;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (createTime != 0L) {
            output.writeInt64(1, createTime);
        }
        if (status != 0) {
            output.writeInt32(2, status);
        }
        // extra is compared by content, so any zero-length array, not only the shared empty
        // constant, is treated as the default and omitted.
        if (!Arrays.equals(extra, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(3, extra);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (createTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, createTime);
        }
        if (status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, status);
        }
        if (!Arrays.equals(extra, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(3, extra);
        }
        return size;
    }

    public TFavoritesItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    createTime = input.readInt64();
                    break;
                }
                case 16: {
                    status = input.readInt32();
                    break;
                }
                // Tag 26 is field 3 length-delimited (3*8+2); readBytes replaces extra with the
                // bytes read.
                case 26: {
                    extra = input.readBytes();
                    break;
                }
            }
        }
    }

    public TFavoritesItem() {
        reset();
    }
}
