/*
 * Holds a video entry's title, URL and cover URL as three optional string fields of a protobuf
 * nano message. Empty strings are treated as absent on write, and mergeFrom overwrites each field
 * it reads.
 */
package com.tencent.mtgp.proto.card_monster;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class CardGroupVideoItem extends MessageNano {
    private static volatile CardGroupVideoItem[] cachedEmptyArray;
    public String coverUrl;
    public String title;
    public String url;

    /**
     * Returns one zero-length array shared by all callers, created lazily under the library lock
     * with a second null check so that only one is made.
     */
    public static CardGroupVideoItem[] emptyArray() {
        if (cachedEmptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedEmptyArray == null) {
                    cachedEmptyArray = new CardGroupVideoItem[0];
                }
            }
        }
        return cachedEmptyArray;
    }

    public CardGroupVideoItem() {
        reset();
    }

    public CardGroupVideoItem reset() {
        // Empty strings, not null, are the defaults; writeTo and computeSerializedSize call equals
        // on each field and rely on a non-null value.
        this.title = "";
        this.url = "";
        this.coverUrl = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.title.equals("")) {
            output.writeString(1, this.title);
        }
        if (!this.url.equals("")) {
            output.writeString(2, this.url);
        }
        if (!this.coverUrl.equals("")) {
            output.writeString(3, this.coverUrl);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if (!this.url.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.url);
        }
        // Returns early when the cover URL is empty; otherwise adds its tag byte, length prefix
        // and encoded bytes.
        if (this.coverUrl.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(3, this.coverUrl);
    }

    public CardGroupVideoItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 10, 18 and 26 are fields 1, 2 and 3 with wire type 2, the length-delimited
                // encoding used for strings.
                case 10:
                    this.title = input.readString();
                    break;
                case 18:
                    this.url = input.readString();
                    break;
                case 26:
                    this.coverUrl = input.readString();
                    break;
                // Unknown tags are skipped; parseUnknownField returns false only at an end-group
                // tag, which ends the read.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
