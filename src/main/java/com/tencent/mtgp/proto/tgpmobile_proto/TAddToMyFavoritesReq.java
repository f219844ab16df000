/*
 * Encodes a two-field protobuf nano message, an int64 item id and an int32 favorite type, through
 * clear(), writeTo, computeSerializedSize and mergeFrom. Zero values are omitted when writing, so
 * an all-default message serializes to no field bytes and decodes back to zeros.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TAddToMyFavoritesReq extends MessageNano {
    public long itemId;
    public int favoriteType;

    public TAddToMyFavoritesReq() {
        clear();
    }

    public TAddToMyFavoritesReq clear() {
        itemId = 0L;
        favoriteType = 0;
        // -1 marks the cached size as stale so it is recomputed.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (itemId != 0L) {
            output.writeInt64(1, itemId);
        }
        if (favoriteType != 0) {
            output.writeInt32(2, favoriteType);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Uses the same zero checks as writeTo so that the computed size matches the written
        // bytes.
        int size = super.computeSerializedSize();
        if (itemId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, itemId);
        }
        if (favoriteType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, favoriteType);
        }
        return size;
    }

    public TAddToMyFavoritesReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 8 is field 1 varint and 16 is field 2 varint; a repeated occurrence overwrites
            // the earlier value.
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    itemId = input.readInt64();
                    break;
                }
                case 16: {
                    favoriteType = input.readInt32();
                    break;
                }
                default: {
                    // Unknown tags are skipped; a false result, as for an end-group tag, ends the
                    // read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
