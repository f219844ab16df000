/*
 * Carries a long uin and a byte-array skey as fields 1 and 2 of a protobuf nano message. Both
 * fields are written every time, even at their defaults, and computeSerializedSize() counts them
 * in the same way. mergeFrom() reads tag 8 into uin and tag 18 into skey, and skips other tags.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TQQSkeyLoginInfo extends MessageNano {
    public long uin;// qq号
    public byte[] skey;// skey

    public TQQSkeyLoginInfo() {
        clear();
    }

    public TQQSkeyLoginInfo clear() {
        uin = 0L;
        // skey starts as WireFormatNano.EMPTY_BYTES, not null, and writeTo() passes it on without
        // a null check, so any assigned value should also be non-null.
        skey = WireFormatNano.EMPTY_BYTES;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // No default check here, so uin 0 and an empty skey are still sent. computeSerializedSize() adds their sizes
        // without a guard as well.
        output.writeInt64(1, uin);
        output.writeBytes(2, skey);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: with uin 0 and an empty skey, each field costs 2 bytes (one tag byte, then a
        // one-byte zero value or zero length), so a cleared object takes 4 bytes.
        size += CodedOutputByteBufferNano.computeInt64Size(1, uin);
        size += CodedOutputByteBufferNano.computeBytesSize(2, skey);
        return size;
    }

    public TQQSkeyLoginInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int t = input.readTag();
            switch (t) {
                case 0:
                    return this;
                default:
                    if (!WireFormatNano.parseUnknownField(input, t)) {
                        return this;
                    }
                    break;
                case 8:
                    uin = input.readInt64();
                    break;
                case 18:
                    // readBytes() replaces the whole array; a repeated field 2 keeps only its last
                    // value.
                    skey = input.readBytes();
                    break;
            }
        }
    }
}
