/*
 * Describes one item with an int id (field 1), a title (field 2) and an optional picture message
 * (field 3). Default values (0, empty and null) are left out when writing, and clear() restores
 * them. emptyArray() hands out one shared zero-length array for callers that need an empty list of
 * items.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TOuterLinkArticleItem extends MessageNano {
    /**
     * volatile lets the unlocked read in emptyArray() see a fully built array without taking the
     * lock.
     */
    private volatile static TOuterLinkArticleItem[] emptyArrayCache;
    public int articleId;
    public String title;
    public TPicItem picItem;

    public static TOuterLinkArticleItem[] emptyArray() {

        // The first check skips the lock once the array exists; the second, under the lock, keeps
        // two racing threads from each creating one.
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new TOuterLinkArticleItem[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public TOuterLinkArticleItem() {
        clear();
    }

    public TOuterLinkArticleItem clear() {
        articleId = 0;
        title = "";
        picItem = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (articleId != 0) {
            output.writeInt32(1, articleId);
        }
        if (!title.equals("")) {
            output.writeString(2, title);
        }
        if (picItem != null) {
            output.writeMessage(3, picItem);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (articleId != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, articleId);
        }
        if (!title.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, title);
        }
        if (picItem != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(3, picItem);
        }
        return size;
    }

    public TOuterLinkArticleItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 8, 18 and 26 are fields 1, 2 and 3 as (field << 3) | wire type, with 0 for
                // the int and 2 for the string and the message.
                case 8:
                    articleId = input.readInt32();
                    break;
                case 18:
                    title = input.readString();
                    break;
                case 26:
                    // An existing picItem is reused, so repeated field-3 records merge into one
                    // TPicItem.
                    if (picItem == null) {
                        picItem = new TPicItem();
                    }
                    input.readMessage(picItem);
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
