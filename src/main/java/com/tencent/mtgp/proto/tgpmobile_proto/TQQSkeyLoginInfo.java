package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Login info holding a QQ number and skey bytes. Unlike the other messages, both fields are always
 * written, even when they are 0 or empty.
 */
public final class TQQSkeyLoginInfo extends MessageNano {
    public long uin;// qq号
    public byte[] skey;// skey

    public TQQSkeyLoginInfo() {
        clear();
    }

    public TQQSkeyLoginInfo clear() {
        uin = 0L;
        skey = WireFormatNano.h;
        n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output)
            throws CodedOutputByteBufferNano.OutOfSpaceException {
        // No default check here, so uin 0 and an empty skey are still sent. b() adds their sizes
        // without a guard as well.
        output.b(1, uin);
        output.a(2, skey);
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        size += CodedOutputByteBufferNano.d(1, uin);
        size += CodedOutputByteBufferNano.b(2, skey);
        return size;
    }

    public TQQSkeyLoginInfo readFrom(CodedInputByteBufferNano input) {
        while (true) {
            int t = input.a();
            switch (t) {
                case 0:
                    return this;
                default:
                    if (!WireFormatNano.a(input, t)) {
                        return this;
                    }
                    break;
                case 8:
                    uin = input.e();
                    break;
                case 18:
                    // Replaces the byte array rather than appending to it, so a repeated field 2
                    // keeps the last value.
                    skey = input.i();
                    break;
            }
        }
    }

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return readFrom(input);
    }
}
