package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Unlike the response types, every field here is always written, even when zero.
 */
public final class TDrawWjyzLevelCdkeyReq extends MessageNano {
    public int level;
    public int count;
    public long token;

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return mergeFrom(input);
    }

    public TDrawWjyzLevelCdkeyReq reset() {
        level = 0;
        count = 0;
        token = 0L;
        n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output)
            throws CodedOutputByteBufferNano.OutOfSpaceException {
        // Writes all three fields unconditionally, so a zero level or count still reaches the wire
        // explicitly.
        output.b(1, level);
        output.b(2, count);
        output.b(3, token);
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        // Sized unconditionally to match the writer above; keep both in step if a default check is
        // added.
        size += CodedOutputByteBufferNano.d(1, level);
        size += CodedOutputByteBufferNano.d(2, count);
        size += CodedOutputByteBufferNano.d(3, token);
        return size;
    }

    public TDrawWjyzLevelCdkeyReq mergeFrom(CodedInputByteBufferNano input) {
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
                case 8: {
                    // Tags 8, 16 and 24 are fields 1, 2 and 3 with varint wire type.
                    level = input.j();
                    break;
                }
                case 16: {
                    count = input.j();
                    break;
                }
                case 24: {
                    token = input.e();
                    break;
                }
            }
        }
    }

    public TDrawWjyzLevelCdkeyReq() {
        reset();
    }
}
