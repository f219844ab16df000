/*
 * Request that carries a week key string and an optional TGameUser as fields 1 and 2 in protobuf
 * nano format. An empty key and a null user are both left out on write and in the size count.
 * mergeFrom reads tags until input ends and fills both fields.
 */
package com.tencent.mtgp.proto.game_weekly_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * 获取周业绩请求
 */
public final class TGetWeekPerformanceReq extends MessageNano {
    public String weekKey = "";

    public TGameUser user;

    public TGetWeekPerformanceReq() {
        clear();
    }

    public TGetWeekPerformanceReq clear() {
        weekKey = "";
        user = null;
        // Marks the cached size stale after the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // An empty weekKey is not sent, so the reader sees the same "" as when the field is
        // absent; the field must never be null.
        if (!weekKey.equals("")) {
            output.writeString(1, weekKey);
        }
        if (user != null) {
            output.writeMessage(2, user);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Mirrors the write conditions of writeTo() so the cached size stays accurate.
        int size = super.computeSerializedSize();
        if (!weekKey.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(1, weekKey);
        }
        // This counts the user's bytes plus the tag and length prefix that writeMessage writes.
        if (user != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(2, user);
        }
        return size;
    }

    public TGetWeekPerformanceReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    weekKey = input.readString();
                    break;
                }
                case 18: {
                    // Reusing user lets a repeated field 2 merge into the existing object.
                    if (user == null) {
                        user = new TGameUser();
                    }
                    input.readMessage(user);
                    break;
                }
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        // Unknown tags are skipped; false ends parsing.
                        return this;
                    }
                }
            }
        }
    }
}
