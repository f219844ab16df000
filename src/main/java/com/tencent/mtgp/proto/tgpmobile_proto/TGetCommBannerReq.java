package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

//@Role:获取通用Banner配置
public final class TGetCommBannerReq extends MessageNano {
    public int type;

    public TGetCommBannerReq() {
        clear();
    }

    /**
     * The only field, type, defaults to 0.
     */
    public TGetCommBannerReq clear() {
        type = 0;
        n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output)
            throws CodedOutputByteBufferNano.OutOfSpaceException {
        // type is written unconditionally, so 0 is sent explicitly rather than left off.
        output.a(1, this.type);
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        // There is no zero check here either, which matches the unconditional write above.
        size += CodedOutputByteBufferNano
                .c(1, this.type);
        return size;
    }

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return mergeFrom(input);
    }

    public TGetCommBannerReq mergeFrom(
            CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint. A repeat overwrites the earlier value.
                case 8: {
                    this.type = input.f();
                    break;
                }
                // Unknown tags are skipped. A false result ends parsing.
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
