package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Protobuf nano message. Zero and empty values are not sent.
 */
public final class SuggestItem extends MessageNano {
    /**
     * Volatile for safe double-checked lazy init.
     */
    private static volatile SuggestItem[] emptyArrayCache;

    public static SuggestItem[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.c) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new SuggestItem[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public long suggestId;
    public String keyword;
    public long weight;

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return readFrom(input);
    }

    public SuggestItem() {
        clear();
    }

    public SuggestItem clear() {
        suggestId = 0L;
        keyword = "";
        weight = 0L;
        // Resets the cached serialized size.
        n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        // Writer and size method must share the same skip conditions.
        if (suggestId != 0L) {
            output.b(1, suggestId);
        }
        if (!keyword.equals("")) {
            output.a(2, keyword);
        }
        if (weight != 0L) {
            output.b(3, weight);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        if (suggestId != 0L) {
            // Long fields are sized as varints; negative values take the full 10 bytes.
            size += CodedOutputByteBufferNano.d(1, suggestId);
        }
        if (!keyword.equals("")) {
            size += CodedOutputByteBufferNano.b(2, keyword);
        }
        if (weight != 0L) {
            size += CodedOutputByteBufferNano.d(3, weight);
        }
        return size;
    }

    public SuggestItem readFrom(CodedInputByteBufferNano input) {
        while (true) {
            // 24 is field 3 varint (3 << 3 | 0).
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    suggestId = input.e();
                    break;
                }
                case 18: {
                    keyword = input.h();
                    break;
                }
                case 24: {
                    weight = input.e();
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
