package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.util.Arrays;

public final class TDrawCdkeyRsp extends MessageNano {
    public int code;
    public byte[] data;
    public TCdkeyDrawRecord record;

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return mergeFrom(input);
    }

    /**
     * Restores every field to its default so the instance can be reused; n = -1 marks the cached
     * serialized size as not yet computed.
     */
    public TDrawCdkeyRsp reset() {
        code = 0;
        data = WireFormatNano.h;
        record = null;
        n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output)
            throws CodedOutputByteBufferNano.OutOfSpaceException {
        // Fields equal to their default are left off the wire, so a zero code and an empty data
        // array decode back to the same defaults.
        if (code != 0) {
            output.a(1, code);
        }
        if (!Arrays.equals(data, WireFormatNano.h)) {
            output.a(2, data);
        }
        if (record != null) {
            output.a(3, record);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        // Must skip exactly the fields the writer skips, or the size prefix written for an
        // enclosing message will not match the bytes written.
        int size = super.b();
        if (code != 0) {
            size += CodedOutputByteBufferNano.c(1, code);
        }
        if (!Arrays.equals(data, WireFormatNano.h)) {
            size += CodedOutputByteBufferNano.b(2, data);
        }
        if (record != null) {
            size += CodedOutputByteBufferNano.c(3, record);
        }
        return size;
    }

    public TDrawCdkeyRsp mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            // A tag is the field number shifted left by three plus the wire type: 8 is field 1
            // varint, 18 is field 2 length-delimited, 26 is field 3 length-delimited.
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped; a false result ends parsing with whatever was
                    // read so far.
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    code = input.f();
                    break;
                }
                case 18: {
                    data = input.i();
                    break;
                }
                case 26: {
                    // A repeated field 3 merges into the existing record rather than replacing it.
                    if (record == null) {
                        record = new TCdkeyDrawRecord();
                    }
                    input.a(record);
                    break;
                }
            }
        }
    }

    public TDrawCdkeyRsp() {
        reset();
    }
}
