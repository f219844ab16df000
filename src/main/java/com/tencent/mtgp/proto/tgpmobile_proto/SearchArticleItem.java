package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Protobuf nano message. Zero numbers and empty strings are left off the wire and read back as
 * defaults.
 */
public final class SearchArticleItem extends MessageNano {
    /**
     * Volatile so the double-checked lock in emptyArray publishes the shared array safely.
     */
    private static volatile SearchArticleItem[] emptyArrayCache;

    /**
     * Returns one shared zero-length array, created lazily under the library's global lock.
     */
    public static SearchArticleItem[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.c) {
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

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return readFrom(input);
    }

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
        // Resets the cached serialized size.
        n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        // A zero id is not sent, so a receiver cannot tell zero from absent.
        if (articleId != 0L) {
            output.b(1, articleId);
        }
        if (!title.equals("")) {
            output.a(2, title);
        }
        if (!author.equals("")) {
            output.a(3, author);
        }
        if (!url.equals("")) {
            output.a(4, url);
        }
        if (!summary.equals("")) {
            output.a(5, summary);
        }
        if (publishTime != 0L) {
            output.b(6, publishTime);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        if (articleId != 0L) {
            // Each check here must match the one in the writer, or the computed size will not
            // match the bytes written.
            size += CodedOutputByteBufferNano.d(1, articleId);
        }
        if (!title.equals("")) {
            size += CodedOutputByteBufferNano.b(2, title);
        }
        if (!author.equals("")) {
            size += CodedOutputByteBufferNano.b(3, author);
        }
        if (!url.equals("")) {
            size += CodedOutputByteBufferNano.b(4, url);
        }
        if (!summary.equals("")) {
            size += CodedOutputByteBufferNano.b(5, summary);
        }
        if (publishTime != 0L) {
            size += CodedOutputByteBufferNano.d(6, publishTime);
        }
        return size;
    }

    public SearchArticleItem readFrom(CodedInputByteBufferNano input) {
        while (true) {
            // For example, 48 = field 6 << 3 | wire type 0 (varint).
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    articleId = input.e();
                    break;
                }
                case 18: {
                    title = input.h();
                    break;
                }
                case 26: {
                    author = input.h();
                    break;
                }
                case 34: {
                    url = input.h();
                    break;
                }
                case 42: {
                    summary = input.h();
                    break;
                }
                case 48: {
                    publishTime = input.e();
                    break;
                }
                default: {
                    // Unknown tags are skipped so newer senders stay readable.
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
