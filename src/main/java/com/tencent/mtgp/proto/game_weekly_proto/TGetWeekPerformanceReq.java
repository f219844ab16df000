package com.tencent.mtgp.proto.game_weekly_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * 获取周业绩请求
 */
public final class TGetWeekPerformanceReq extends MessageNano {
    public String weekKey = "";

    public TGameUser user;

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return mergeFrom(input);
    }

    public TGetWeekPerformanceReq() {
        clear();
    }

    /**
     * weekKey resets to "", and user to null until it is parsed.
     */
    public TGetWeekPerformanceReq clear() {
        weekKey = "";
        user = null;
        n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output)
            throws CodedOutputByteBufferNano.OutOfSpaceException {
        // An empty weekKey is not sent; the receiver cannot tell it apart from unset.
        if (!weekKey.equals("")) {
            output.a(1, weekKey);
        }
        if (user != null) {
            output.a(2, user);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        // Mirrors the write conditions of a() so the cached size stays accurate.
        int size = super.b();
        if (!weekKey.equals("")) {
            size += CodedOutputByteBufferNano
                    .b(1, weekKey);
        }
        if (user != null) {
            size += CodedOutputByteBufferNano
                    .c(2, user);
        }
        return size;
    }

    public TGetWeekPerformanceReq mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            // Tag 10 is the weekKey string; tag 18 is the embedded user message.
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    weekKey = input.h();
                    break;
                }
                case 18: {
                    // Lazily creates the user; repeated field-2 data merges into the same object.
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
