/*
 * Record with a type, a code string and two 64-bit values; every field is written only when it
 * differs from its cleared default, and mergeFrom overwrites a field each time its tag appears, so
 * the last occurrence wins. A shared empty array from emptyArray lets callers hold a zero-length
 * list of records without allocating.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TCdkeyDrawRecord extends MessageNano {
    /**
     * Volatile so a thread that sees a non-null reference also sees the fully built array under
     * the double-checked locking in emptyArray.
     */
    private static volatile TCdkeyDrawRecord[] cache;
    public int type;
    public String code;
    public long drawTime;
    public long userId;

    /**
     * Checks once without the lock for the common fast path, then again inside
     * InternalNano.LAZY_INIT_LOCK so two racing threads create only one array; a zero-length array
     * has no slots to change, so every caller can share it.
     */
    public static TCdkeyDrawRecord[] emptyArray() {
        if (cache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cache == null) {
                    cache = new TCdkeyDrawRecord[0];
                }
            }
        }
        return cache;
    }

    public TCdkeyDrawRecord() {
        clear();
    }

    public TCdkeyDrawRecord clear() {
        type = 0;
        // code must stay non-null: writeTo and computeSerializedSize call code.equals(""), which
        // would throw NullPointerException on null.
        code = "";
        drawTime = 0L;
        userId = 0L;
        cachedSize = -1;
        return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.type != 0) {
            // type is written as an unsigned varint, so a negative int is taken as its 32-bit
            // unsigned value and -1 costs five bytes rather than ten.
            output.writeUInt32(1, this.type);
        }
        if (!this.code.equals("")) {
            output.writeString(2, this.code);
        }
        if (this.drawTime != 0L) {
            output.writeInt64(3, this.drawTime);
        }
        if (this.userId != 0L) {
            output.writeInt64(4, this.userId);
        }
        super.writeTo(output);
    }
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.type);
        }
        if (!this.code.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.code);
        }
        if (this.drawTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.drawTime);
        }
        if (this.userId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.userId);
        }
        return size;
    }

    public TCdkeyDrawRecord mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.type = input.readUInt32();
                    break;
                // Tag 18 is field 2 with wire type 2 (length-delimited): (2 << 3) | 2.
                case 18:
                    this.code = input.readString();
                    break;
                case 24:
                    this.drawTime = input.readInt64();
                    break;
                case 32:
                    this.userId = input.readInt64();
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
