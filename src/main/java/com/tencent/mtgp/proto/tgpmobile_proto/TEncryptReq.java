package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * A zero mode and an empty payload are both defaults and are never written.
 */
public final class TEncryptReq extends MessageNano {
    public int mode;
    public String payload;

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return mergeFrom(input);
    }

    public TEncryptReq reset() {
        mode = 0;
        payload = "";
        n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output)
            throws CodedOutputByteBufferNano.OutOfSpaceException {
        if (mode != 0) {
            output.a(1, mode);
        }
        // The payload is skipped when empty, so an empty string round-trips as the default.
        if (!payload.equals("")) {
            output.a(2, payload);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        if (mode != 0) {
            size += CodedOutputByteBufferNano.c(1, mode);
        }
        if (!payload.equals("")) {
            size += CodedOutputByteBufferNano.b(2, payload);
        }
        return size;
    }

    public TEncryptReq mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 is field 1 as a varint; tag 18 is field 2 as a length-delimited string.
                case 8: {
                    mode = input.f();
                    break;
                }
                case 18: {
                    payload = input.h();
                    break;
                }
            }
        }
    }

    public TEncryptReq() {
        reset();
    }
}
