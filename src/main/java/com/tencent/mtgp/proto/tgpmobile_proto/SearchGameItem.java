package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Protobuf nano message. Default values are not serialized.
 */
public final class SearchGameItem extends MessageNano {
    /**
     * Volatile for the double-checked lazy init below.
     */
    private static volatile SearchGameItem[] emptyArrayCache;

    public static SearchGameItem[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.c) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new SearchGameItem[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public long gameId;
    public String name;
    public String iconUrl;
    public String description;

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return readFrom(input);
    }

    public SearchGameItem() {
        clear();
    }

    public SearchGameItem clear() {
        gameId = 0L;
        name = "";
        iconUrl = "";
        description = "";
        // Resets the cached serialized size.
        n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        if (gameId != 0L) {
            output.b(1, gameId);
        }
        if (!name.equals("")) {
            output.a(2, name);
        }
        if (!iconUrl.equals("")) {
            output.a(3, iconUrl);
        }
        if (!description.equals("")) {
            output.a(4, description);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        // Size checks mirror the writer's skip rules one to one.
        if (gameId != 0L) {
            size += CodedOutputByteBufferNano.d(1, gameId);
        }
        if (!name.equals("")) {
            size += CodedOutputByteBufferNano.b(2, name);
        }
        if (!iconUrl.equals("")) {
            size += CodedOutputByteBufferNano.b(3, iconUrl);
        }
        if (!description.equals("")) {
            size += CodedOutputByteBufferNano.b(4, description);
        }
        return size;
    }

    public SearchGameItem readFrom(CodedInputByteBufferNano input) {
        while (true) {
            // 18, 26 and 34 are fields 2 to 4 with wire type 2 (length-delimited).
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    gameId = input.e();
                    break;
                }
                case 18: {
                    name = input.h();
                    break;
                }
                case 26: {
                    iconUrl = input.h();
                    break;
                }
                case 34: {
                    description = input.h();
                    break;
                }
                default: {
                    // Skips unknown fields; a false result ends parsing.
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
