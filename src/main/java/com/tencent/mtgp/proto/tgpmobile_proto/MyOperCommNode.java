package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.util.Arrays;

/**
 * Message with an int type and raw bytes; an empty byte array counts as the default and is not
 * written.
 */
public final class MyOperCommNode extends MessageNano {
    public int type;
    public byte[] data;

    public MyOperCommNode() {
        this.clear();
    }

    public MyOperCommNode clear() {
        this.type = 0;
        // The library's shared empty array is the default for bytes, and the writer compares
        // contents against it.
        this.data = WireFormatNano.h;
        this.n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        if (this.type != 0) {
            output.a(1, this.type);
        }

        // Arrays.equals compares contents, so any zero-length array is treated as unset.
        if (!Arrays.equals(this.data, WireFormatNano.h)) {
            output.a(2, this.data);
        }

        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.c(1, this.type);
        }

        if (!Arrays.equals(this.data, WireFormatNano.h)) {
            size += CodedOutputByteBufferNano.b(2, this.data);
        }

        return size;
    }

    // Reads fields until tag 0 or an unskippable tag.
    public MyOperCommNode readFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.type = input.f();
                    break;
                case 18:
                    // Tag 18 is field 2, length-delimited; a later occurrence replaces earlier
                    // bytes rather than appending.
                    this.data = input.i();
                    break;
                default:
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
            }
        }
    }

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return this.readFrom(input);
    }
}
