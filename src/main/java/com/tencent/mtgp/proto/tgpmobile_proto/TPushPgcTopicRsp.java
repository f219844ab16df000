package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Reply to a push-topic request. It carries only a result code, and 0 is omitted on the wire.
 */
public final class TPushPgcTopicRsp extends MessageNano {
    public int result;// 结果码

    public TPushPgcTopicRsp() {
        clear();
    }

    public TPushPgcTopicRsp clear() {
        result = 0;
        n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output)
            throws CodedOutputByteBufferNano.OutOfSpaceException {
        // Must stay in step with the guard in b(), or the cached size will be wrong.
        if (result != 0) {
            output.a(1, result);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        if (result != 0) {
            size += CodedOutputByteBufferNano.c(1, result);
        }
        return size;
    }

    /**
     * Tag 8 is field 1 as a varint. Other tags are skipped and tag 0 ends parsing.
     */
    public TPushPgcTopicRsp readFrom(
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
                    result = input.f();
                    break;
            }
        }
    }

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return readFrom(input);
    }
}
