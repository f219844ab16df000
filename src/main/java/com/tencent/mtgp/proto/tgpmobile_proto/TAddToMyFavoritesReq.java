package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Protobuf nano request message. Zero fields are omitted from the output.
 */
public final class TAddToMyFavoritesReq extends MessageNano {
    public long itemId;
    public int favoriteType;

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return readFrom(input);
    }

    public TAddToMyFavoritesReq() {
        clear();
    }

    public TAddToMyFavoritesReq clear() {
        itemId = 0L;
        favoriteType = 0;
        // Resets the cached serialized size.
        n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        // A zero id is not sent and reads back as 0, the same as missing.
        if (itemId != 0L) {
            output.b(1, itemId);
        }
        if (favoriteType != 0) {
            output.a(2, favoriteType);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        // Must apply the same zero checks as the writer.
        if (itemId != 0L) {
            size += CodedOutputByteBufferNano.d(1, itemId);
        }
        if (favoriteType != 0) {
            size += CodedOutputByteBufferNano.c(2, favoriteType);
        }
        return size;
    }

    public TAddToMyFavoritesReq readFrom(CodedInputByteBufferNano input) {
        while (true) {
            // 8 is field 1 varint and 16 is field 2 varint.
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    itemId = input.e();
                    break;
                }
                case 16: {
                    favoriteType = input.f();
                    break;
                }
                default: {
                    // Unknown fields are skipped; a false result stops parsing.
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
