package com.tencent.mtgp.proto.game_weekly_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * 获取分段曲线请求
 */
public final class TGetSectionCurveReq extends MessageNano {
    /**
     * Written as field 1 only when non-empty.
     */
    public String sectionId = "";

    public TGameUser user;

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return mergeFrom(input);
    }

    public TGetSectionCurveReq() {
        clear();
    }

    /**
     * user is left null; it is created only when field 2 is read.
     */
    public TGetSectionCurveReq clear() {
        sectionId = "";
        user = null;
        n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output)
            throws CodedOutputByteBufferNano.OutOfSpaceException {
        if (!sectionId.equals("")) {
            output.a(1, sectionId);
        }
        if (user != null) {
            output.a(2, user);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        // Must stay in step with a(): the string is counted only if non-empty, and user only if
        // non-null.
        int size = super.b();
        if (!sectionId.equals("")) {
            size += CodedOutputByteBufferNano
                    .b(1, sectionId);
        }
        if (user != null) {
            size += CodedOutputByteBufferNano
                    .c(2, user);
        }
        return size;
    }

    public TGetSectionCurveReq mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            // 10 is sectionId, a field 1 string; 18 is user, a field 2 message.
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    sectionId = input.h();
                    break;
                }
                case 18: {
                    // Reuses an existing user, so repeated field-2 occurrences merge into it.
                    if (user == null) {
                        user = new TGameUser();
                    }
                    input.a(user);
                    break;
                }
                default: {
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }
}
