package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Protobuf-nano message whose fields 1 to 6 are written only when they differ from their defaults
 * (null, zero, false), so a cleared instance serializes to no bytes of its own.
 */
public final class TGameDetailInfo extends MessageNano {
    private static volatile TGameDetailInfo[] _emptyArray;
    public TGameSimpleInfo simpleInfo;
    public TGameExtroInfo extroInfo;
    public int type;
    public int status;
    public int level;
    public boolean enabled;

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return this.mergeFrom(input);
    }

    /**
     * Lazily creates one shared zero-length array under double-checked locking; the volatile field
     * makes the published reference visible to other threads.
     */
    public static TGameDetailInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.c) {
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

    public TGameDetailInfo clear() {
        this.simpleInfo = null;
        this.extroInfo = null;
        this.type = 0;
        this.status = 0;
        this.level = 0;
        this.enabled = false;
        // Setting n to -1 marks the cached size as not yet computed, so it is worked out again
        // after the fields change.
        this.n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        if (this.simpleInfo != null) {
            output.a(1, this.simpleInfo);
        }

        if (this.extroInfo != null) {
            output.a(2, this.extroInfo);
        }

        if (this.type != 0) {
            output.a(3, this.type);
        }

        if (this.status != 0) {
            output.a(4, this.status);
        }

        if (this.level != 0) {
            output.a(5, this.level);
        }

        if (this.enabled) {
            output.a(6, this.enabled);
        }

        super.a(output);
    }

    @Override
    protected int b() {
        // Must add exactly the bytes that a() writes, field for field, or the length prefix of an
        // enclosing message will not match its body.
        int size = super.b();
        if (this.simpleInfo != null) {
            size += CodedOutputByteBufferNano.c(1, this.simpleInfo);
        }

        if (this.extroInfo != null) {
            size += CodedOutputByteBufferNano.c(2, this.extroInfo);
        }

        if (this.type != 0) {
            size += CodedOutputByteBufferNano.c(3, this.type);
        }

        if (this.status != 0) {
            size += CodedOutputByteBufferNano.c(4, this.status);
        }

        if (this.level != 0) {
            size += CodedOutputByteBufferNano.c(5, this.level);
        }

        if (this.enabled) {
            size += CodedOutputByteBufferNano.b(6, this.enabled);
        }

        return size;
    }

    public TGameDetailInfo mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). A repeated occurrence merges
                // into the existing sub-message rather than replacing it.
                case 10:
                    if (this.simpleInfo == null) {
                        this.simpleInfo = new TGameSimpleInfo();
                    }

                    input.a(this.simpleInfo);
                    break;
                case 18:
                    if (this.extroInfo == null) {
                        this.extroInfo = new TGameExtroInfo();
                    }

                    input.a(this.extroInfo);
                    break;
                case 24:
                    this.type = input.f();
                    break;
                case 32:
                    this.status = input.f();
                    break;
                case 40:
                    this.level = input.f();
                    break;
                case 48:
                    this.enabled = input.g();
                    break;
                // Unknown tags are skipped; a false result from the skip ends parsing and keeps
                // whatever was read so far.
                default:
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
