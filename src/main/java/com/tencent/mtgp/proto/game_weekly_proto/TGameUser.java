package com.tencent.mtgp.proto.game_weekly_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Identifies a game player; the request messages embed it as field 2.
 */
public final class TGameUser extends MessageNano {
    public String userId = "";

    public String nickname = "";

    public int area = 0;

    public int zoneId = 0;

    public String avatarUrl = "";

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return mergeFrom(input);
    }

    public TGameUser() {
        clear();
    }

    /**
     * Empty strings and zeros mean unset, and serialization omits them.
     */
    public TGameUser clear() {
        userId = "";
        nickname = "";
        area = 0;
        zoneId = 0;
        avatarUrl = "";
        n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output)
            throws CodedOutputByteBufferNano.OutOfSpaceException {
        // Only non-empty strings are written, so an explicit "" cannot be told apart from unset
        // after a round trip.
        if (!userId.equals("")) {
            output.a(1, userId);
        }
        if (!nickname.equals("")) {
            output.a(2, nickname);
        }
        // Zero values are skipped; a negative int32 varint takes 10 bytes on the wire.
        if (area != 0) {
            output.a(3, area);
        }
        if (zoneId != 0) {
            output.a(4, zoneId);
        }
        if (!avatarUrl.equals("")) {
            output.a(5, avatarUrl);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        // Each check here must match the write conditions in a(), or the computed size disagrees
        // with the bytes actually written.
        int size = super.b();
        if (!userId.equals("")) {
            size += CodedOutputByteBufferNano
                    .b(1, userId);
        }
        if (!nickname.equals("")) {
            size += CodedOutputByteBufferNano
                    .b(2, nickname);
        }
        if (area != 0) {
            size += CodedOutputByteBufferNano
                    .c(3, area);
        }
        if (zoneId != 0) {
            size += CodedOutputByteBufferNano
                    .c(4, zoneId);
        }
        if (!avatarUrl.equals("")) {
            size += CodedOutputByteBufferNano
                    .b(5, avatarUrl);
        }
        return size;
    }

    public TGameUser mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            // Tags: 10, 18 and 42 are strings for fields 1, 2 and 5; 24 and 32 are varints for
            // fields 3 and 4.
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    userId = input.h();
                    break;
                }
                case 18: {
                    nickname = input.h();
                    break;
                }
                case 24: {
                    area = input.f();
                    break;
                }
                case 32: {
                    zoneId = input.f();
                    break;
                }
                case 42: {
                    avatarUrl = input.h();
                    break;
                }
                default: {
                    // Unknown tags are skipped, so newer senders stay readable.
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }
}
