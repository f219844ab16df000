package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Login info with a QQ number, a ticket and an account. uin and wtLoginSig are always written,
 * while account is written only when non-empty.
 */
public final class TQQWtLoginInfo extends MessageNano {
    public long uin;// qq号
    public byte[] wtLoginSig;// 票据
    public String account;// 账号

    public TQQWtLoginInfo() {
        clear();
    }

    public TQQWtLoginInfo clear() {
        uin = 0L;
        wtLoginSig = WireFormatNano.h;
        account = "";
        n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output)
            throws CodedOutputByteBufferNano.OutOfSpaceException {
        // Fields 1 and 2 are written unconditionally. Their sizes in b() must stay unguarded to
        // match.
        output.b(1, uin);
        output.a(2, wtLoginSig);
        if (!account.equals("")) {
            output.a(3, account);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        size += CodedOutputByteBufferNano.d(1, uin);
        size += CodedOutputByteBufferNano.b(2, wtLoginSig);
        if (!account.equals("")) {
            size += CodedOutputByteBufferNano.b(3, account);
        }
        return size;
    }

    /**
     * Tags 8, 18 and 26 are fields 1, 2 and 3. A repeated field keeps its last value.
     */
    public TQQWtLoginInfo readFrom(
            CodedInputByteBufferNano input) {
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
                    wtLoginSig = input.i();
                    break;
                case 26:
                    account = input.h();
                    break;
            }
        }
    }

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return readFrom(input);
    }
}
