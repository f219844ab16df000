package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Forbid record: a time as field 1 and four strings as fields 2 to 5.
 */
public final class ForbidInfo extends MessageNano {
    /**
     * Shared zero-length array, created at most once and reused by every caller.
     */
    private static volatile ForbidInfo[] emptyCache;
    public String forbidReason;
    public long forbidTime;
    public String operatorName;
    public String remark;
    public String targetName;

    public static ForbidInfo[] emptyArray() {
        if (emptyCache == null) {
            synchronized (InternalNano.c) {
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
     * Resets to defaults; n is set to -1 alongside the fields.
     */
    public ForbidInfo clear() {
        this.forbidTime = 0;
        this.forbidReason = "";
        this.operatorName = "";
        this.targetName = "";
        this.remark = "";
        this.n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        // A zero forbidTime is not written, so it reads back the same as an unset time.
        if (this.forbidTime != 0) {
            output.b(1, this.forbidTime);
        }
        if (!this.forbidReason.equals("")) {
            output.a(2, this.forbidReason);
        }
        if (!this.operatorName.equals("")) {
            output.a(3, this.operatorName);
        }
        if (!this.targetName.equals("")) {
            output.a(4, this.targetName);
        }
        if (!this.remark.equals("")) {
            output.a(5, this.remark);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        if (this.forbidTime != 0) {
            size += CodedOutputByteBufferNano.d(1, this.forbidTime);
        }
        if (!this.forbidReason.equals("")) {
            size += CodedOutputByteBufferNano.b(2, this.forbidReason);
        }
        if (!this.operatorName.equals("")) {
            size += CodedOutputByteBufferNano.b(3, this.operatorName);
        }
        if (!this.targetName.equals("")) {
            size += CodedOutputByteBufferNano.b(4, this.targetName);
        }
        if (!this.remark.equals("")) {
            return size + CodedOutputByteBufferNano.b(5, this.remark);
        }
        return size;
    }

    public ForbidInfo readFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    break;
                // Tag 8 is field 1 as a varint; tags 18 to 42 are fields 2 to 5 as strings.
                case 8:
                    this.forbidTime = input.e();
                    continue;
                case 18:
                    this.forbidReason = input.h();
                    continue;
                case 26:
                    this.operatorName = input.h();
                    continue;
                case 34:
                    this.targetName = input.h();
                    continue;
                case 42:
                    this.remark = input.h();
                    continue;
                default:
                    // Skip unknown fields; stop when they can no longer be skipped.
                    if (!WireFormatNano.a(input, tag)) {
                        break;
                    }
                    continue;
            }
            return this;
        }
    }

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return readFrom(input);
    }
}
