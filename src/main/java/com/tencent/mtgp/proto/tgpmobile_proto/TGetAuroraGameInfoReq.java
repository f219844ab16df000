package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

//@Role:获取微光游戏库数据
public final class TGetAuroraGameInfoReq extends MessageNano {
    public int requestType;

    public TGetAuroraGameInfoReq() {
        clear();
    }

    public TGetAuroraGameInfoReq clear() {
        requestType = 0;
        n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output)
            throws CodedOutputByteBufferNano.OutOfSpaceException {
        // Unlike most fields in these messages, requestType is always written, even when it is 0.
        output.a(1, this.requestType);
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        // This counts field 1 without a zero check, matching the writer's unconditional write.
        size += CodedOutputByteBufferNano
                .c(1, this.requestType);
        return size;
    }

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return mergeFrom(input);
    }

    public TGetAuroraGameInfoReq mergeFrom(
            CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint (1<<3|0).
                case 8: {
                    this.requestType = input.f();
                    break;
                }
                // Unknown fields are skipped. A false result ends parsing.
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
