/*
 * Models one article search result as a six-field protobuf nano message: an int64 id, four strings
 * and an int64 time. A cached empty array serves callers that need zero items, clear() resets the
 * defaults, and writeTo, computeSerializedSize and mergeFrom map the fields to numbers 1 through
 * 6. A field at its default (0 or empty string) is left out of the output, so it decodes back to
 * that same default.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class SearchArticleItem extends MessageNano {
    /**
     * Volatile so that a thread seeing the non-null reference also sees the fully built array
     * under double-checked locking.
     */
    private static volatile SearchArticleItem[] emptyArrayCache;

    /**
     * Returns one shared zero-length array; the second null check inside the lock stops two racing
     * threads from each creating one. Sharing is harmless because a zero-length array has no
     * elements to change.
     */
    public static SearchArticleItem[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new SearchArticleItem[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public long articleId;
    public String title;
    public String author;
    public String url;
    public String summary;
    public long publishTime;

    public SearchArticleItem() {
        clear();
    }

    public SearchArticleItem clear() {
        articleId = 0L;
        title = "";
        author = "";
        url = "";
        summary = "";
        publishTime = 0L;
        // -1 invalidates the cached serialized size so it is recomputed after the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Default values are skipped, so an all-default item writes no field bytes at all.
        if (articleId != 0L) {
            output.writeInt64(1, articleId);
        }
        if (!title.equals("")) {
            output.writeString(2, title);
        }
        if (!author.equals("")) {
            output.writeString(3, author);
        }
        if (!url.equals("")) {
            output.writeString(4, url);
        }
        if (!summary.equals("")) {
            output.writeString(5, summary);
        }
        if (publishTime != 0L) {
            output.writeInt64(6, publishTime);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the superclass size and adds the same fields that writeTo writes or skips; a
        // field added to one method must be added to the other, or the computed size and the
        // written bytes diverge.
        int size = super.computeSerializedSize();
        if (articleId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, articleId);
        }
        if (!title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, title);
        }
        if (!author.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, author);
        }
        if (!url.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, url);
        }
        if (!summary.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, summary);
        }
        if (publishTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(6, publishTime);
        }
        return size;
    }

    public SearchArticleItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 8 is field 1 as a varint, tags 18 to 42 are string fields 2 to 5 with wire type
            // 2, and 48 is field 6 as a varint; a later occurrence overwrites an earlier one.
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    articleId = input.readInt64();
                    break;
                }
                case 18: {
                    title = input.readString();
                    break;
                }
                case 26: {
                    author = input.readString();
                    break;
                }
                case 34: {
                    url = input.readString();
                    break;
                }
                case 42: {
                    summary = input.readString();
                    break;
                }
                case 48: {
                    publishTime = input.readInt64();
                    break;
                }
                default: {
                    // Unknown tags are skipped rather than failing the read; a false return, as
                    // for an end-group tag, stops parsing here.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
