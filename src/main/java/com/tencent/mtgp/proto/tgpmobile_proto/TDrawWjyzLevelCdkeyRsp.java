package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.util.Arrays;

/**
 * Same layout and field numbers as TDrawCdkeyRsp; both parse the same bytes the same way.
 */
public final class TDrawWjyzLevelCdkeyRsp extends MessageNano {
    public int code;
    public byte[] data;
    public TCdkeyDrawRecord record;

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return mergeFrom(input);
    }

    /**
     * n = -1 invalidates the cached serialized size after a reset.
     */
    public TDrawWjyzLevelCdkeyRsp reset() {
        code = 0;
        data = WireFormatNano.h;
        record = null;
        n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output)
            throws CodedOutputByteBufferNano.OutOfSpaceException {
        // Default-valued fields are omitted, so an empty response serializes to zero bytes.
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
        // Has to mirror the conditions in the writer exactly or an outer length prefix goes wrong.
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

    public TDrawWjyzLevelCdkeyRsp mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown tags are skipped so newer senders with extra fields still parse.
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
                    // Reuses an existing record, so a second field 3 merges into the first.
                    if (record == null) {
                        record = new TCdkeyDrawRecord();
                    }
                    input.a(record);
                    break;
                }
            }
        }
    }

    public TDrawWjyzLevelCdkeyRsp() {
        reset();
    }
}
