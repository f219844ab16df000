/*
 * Holds a long uin, a byte-array wtLoginSig and a string account as fields 1 to 3. uin and
 * wtLoginSig are written every time, and account only when it is non-empty;
 * computeSerializedSize() follows the same rules. mergeFrom() reads tags 8, 18 and 26 into those
 * fields and skips any other tag.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TQQWtLoginInfo extends MessageNano {
    public long uin;// qq号
    public byte[] wtLoginSig;// 票据
    public String account;// 账号

    public TQQWtLoginInfo() {
        clear();
    }

    public TQQWtLoginInfo clear() {
        uin = 0L;
        // Starts as the shared empty byte array rather than null, because writeTo() writes field 2
        // without a null check.
        wtLoginSig = WireFormatNano.EMPTY_BYTES;
        account = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Fields 1 and 2 are written unconditionally. Their sizes in computeSerializedSize() must stay unguarded to
        // match.
        output.writeInt64(1, uin);
        output.writeBytes(2, wtLoginSig);
        // Unlike fields 1 and 2, an empty account is left out, so a reader sees it as "" either
        // way.
        if (!account.equals("")) {
            output.writeString(3, account);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: a cleared object takes 4 bytes (2 each for uin and wtLoginSig); account "ab"
        // adds 4 more (tag, length byte, two bytes of text).
        size += CodedOutputByteBufferNano.computeInt64Size(1, uin);
        size += CodedOutputByteBufferNano.computeBytesSize(2, wtLoginSig);
        if (!account.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, account);
        }
        return size;
    }

    public TQQWtLoginInfo mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
                    // The array is replaced, not appended to, when field 2 repeats.
                    wtLoginSig = input.readBytes();
                    break;
                case 26:
                    account = input.readString();
                    break;
            }
        }
    }
}
