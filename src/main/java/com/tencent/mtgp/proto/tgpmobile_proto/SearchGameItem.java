/*
 * Models one game search result as a four-field protobuf nano message: an int64 id and three
 * strings. clear() resets the defaults, writeTo and computeSerializedSize handle fields 1 to 4
 * under identical conditions, and mergeFrom decodes them back. A shared empty array is available
 * for callers that need zero items.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class SearchGameItem extends MessageNano {
    /**
     * Volatile so that the double-checked locking in emptyArray publishes a fully built array to
     * other threads.
     */
    private static volatile SearchGameItem[] emptyArrayCache;

    /**
     * Lazily creates one zero-length array and returns the same instance on every call; the
     * re-check inside the lock prevents a second allocation by a racing thread.
     */
    public static SearchGameItem[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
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

    public SearchGameItem() {
        clear();
    }

    public SearchGameItem clear() {
        gameId = 0L;
        name = "";
        iconUrl = "";
        description = "";
        // -1 forces the next size query to recompute.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A zero id or an empty string is omitted, and it reads back as the same default.
        if (gameId != 0L) {
            output.writeInt64(1, gameId);
        }
        if (!name.equals("")) {
            output.writeString(2, name);
        }
        if (!iconUrl.equals("")) {
            output.writeString(3, iconUrl);
        }
        if (!description.equals("")) {
            output.writeString(4, description);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Mirrors writeTo field by field, so both methods must change together.
        int size = super.computeSerializedSize();
        if (gameId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, gameId);
        }
        if (!name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, name);
        }
        if (!iconUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, iconUrl);
        }
        if (!description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, description);
        }
        return size;
    }

    public SearchGameItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 8 is field 1 varint; 18, 26 and 34 are string fields 2, 3 and 4; a repeated
            // occurrence keeps the last value.
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    gameId = input.readInt64();
                    break;
                }
                case 18: {
                    name = input.readString();
                    break;
                }
                case 26: {
                    iconUrl = input.readString();
                    break;
                }
                case 34: {
                    description = input.readString();
                    break;
                }
                default: {
                    // Unknown tags are skipped; a false result, as for an end-group tag, ends
                    // parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
