/*
 * Holds one forbid record as a protobuf nano message with an int64 time at field 1 and four
 * strings at fields 2 to 5. The constructor runs clear(), so every field starts at 0 or "".
 * writeTo and computeSerializedSize skip defaults under identical tests, and mergeFrom decodes
 * tags back into the fields without clearing them first.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class ForbidInfo extends MessageNano {
    /**
     * Zero-length array shared by every emptyArray call, created lazily once.
     */
    private static volatile ForbidInfo[] emptyCache;
    public String forbidReason;
    public long forbidTime;
    public String operatorName;
    public String remark;
    public String targetName;

    /**
     * The second null check inside the lock keeps racing first callers from creating separate
     * arrays.
     */
    public static ForbidInfo[] emptyArray() {
        if (emptyCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyCache == null) {
                    emptyCache = new ForbidInfo[0];
                }
            }
        }
        return emptyCache;
    }

    public ForbidInfo() {
        clear();
    }

    /**
     * Puts each field back at its default so a reused instance encodes to nothing; -1 marks the
     * cached size stale.
     */
    public ForbidInfo clear() {
        this.forbidTime = 0;
        this.forbidReason = "";
        this.operatorName = "";
        this.targetName = "";
        this.remark = "";
        this.cachedSize = -1;
        return this;
    }

    /**
     * Skips forbidTime 0 and empty strings, so they cost no bytes; the string fields must be
     * non-null because equals is called on them.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.forbidTime != 0) {
            output.writeInt64(1, this.forbidTime);
        }
        if (!this.forbidReason.equals("")) {
            output.writeString(2, this.forbidReason);
        }
        if (!this.operatorName.equals("")) {
            output.writeString(3, this.operatorName);
        }
        if (!this.targetName.equals("")) {
            output.writeString(4, this.targetName);
        }
        if (!this.remark.equals("")) {
            output.writeString(5, this.remark);
        }
        super.writeTo(output);
    }

    /**
     * Same tests as writeTo; e.g. forbidTime 1 adds 1 tag byte + 1 varint byte = 2, while 0 adds
     * nothing.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.forbidTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.forbidTime);
        }
        if (!this.forbidReason.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.forbidReason);
        }
        if (!this.operatorName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.operatorName);
        }
        if (!this.targetName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.targetName);
        }
        if (!this.remark.equals("")) {
            // The early return on the last field equals adding to size and then returning it.
            return size + CodedOutputByteBufferNano.computeStringSize(5, this.remark);
        }
        return size;
    }

    /**
     * Tags: 8 is forbidTime varint (1<<3|0), and 18, 26, 34, 42 are strings 2 to 5 (n<<3|2); a
     * repeated tag overwrites the earlier value.
     */
    public ForbidInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // End of input shows up as tag 0; break leaves the switch and returns this.
                case 0:
                    break;
                case 8:
                    this.forbidTime = input.readInt64();
                    continue;
                case 18:
                    this.forbidReason = input.readString();
                    continue;
                case 26:
                    this.operatorName = input.readString();
                    continue;
                case 34:
                    this.targetName = input.readString();
                    continue;
                case 42:
                    this.remark = input.readString();
                    continue;
                default:
                    // Skip unknown fields; stop when they can no longer be skipped.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    continue;
            }
            return this;
        }
    }
}
