package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Protobuf nano request with one int field; a zero state produces an empty message.
 */
public final class TAppSwitchReq extends MessageNano {
    public int switchState;

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return readFrom(input);
    }

    public TAppSwitchReq() {
        clear();
    }

    public TAppSwitchReq clear() {
        switchState = 0;
        // Resets the cached serialized size.
        n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        // Zero is not written, so a receiver reads missing as 0.
        if (switchState != 0) {
            output.a(1, switchState);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        if (switchState != 0) {
            size += CodedOutputByteBufferNano.c(1, switchState);
        }
        return size;
    }

    public TAppSwitchReq readFrom(CodedInputByteBufferNano input) {
        while (true) {
            // Only tag 8 (field 1 varint) is recognized; the rest are skipped.
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    switchState = input.f();
                    break;
                }
                default: {
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
