/*
 * Describes one picture: several URL and path strings, a description, and integer width, height
 * and type. clear gives every field its default. writeTo and computeSerializedSize emit fields 1
 * to 11 in order with the same skip rules, and mergeFrom reads them back by tag. getEmptyArray
 * provides a shared zero-length array, which TMsgBaseInfo uses as the initial value of some
 * repeated fields.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TPicItem extends MessageNano {
    /**
     * Shared zero-length array, built on first request and then reused. It is volatile to pair
     * with the double-checked locking in getEmptyArray.
     */
    private static volatile TPicItem[] emptyArrayCache;
    public String url;
    public String thumbUrl;
    public String picId;
    public String desc;
    public int width;
    public int height;
    public String baseUrl;
    public String path;
    public String suffix;
    public String urlSuffix;
    public int type;

    /**
     * Threads that find the cache null take the library's shared lock and check again, so at most
     * one array is ever stored.
     */
    public static TPicItem[] getEmptyArray() {
        if (TPicItem.emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (TPicItem.emptyArrayCache == null) {
                    TPicItem.emptyArrayCache = new TPicItem[0];
                }
            }
        }
        return TPicItem.emptyArrayCache;
    }

    public TPicItem() {
        clear();
    }

    /**
     * Every string becomes empty and every int zero. A cachedSize of -1 marks the size as unknown,
     * so the next size query recomputes it.
     */
    public TPicItem clear() {
        this.url = "";
        this.thumbUrl = "";
        this.picId = "";
        this.desc = "";
        this.width = 0;
        this.height = 0;
        this.baseUrl = "";
        this.path = "";
        this.suffix = "";
        this.urlSuffix = "";
        this.type = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // url is written even when empty, so every TPicItem encodes to at least 2 bytes: tag 10
        // and length 0. The other fields are omitted at their defaults. Because enclosing messages
        // write this one with a length prefix taken from the cached size, this method must match
        // computeSerializedSize.
        output.writeString(1, this.url);
        if (!this.thumbUrl.equals("")) {
            output.writeString(2, this.thumbUrl);
        }
        if (!this.picId.equals("")) {
            output.writeString(3, this.picId);
        }
        if (!this.desc.equals("")) {
            output.writeString(4, this.desc);
        }
        if (this.width != 0) {
            output.writeInt32(5, this.width);
        }
        if (this.height != 0) {
            output.writeInt32(6, this.height);
        }
        if (!this.baseUrl.equals("")) {
            output.writeString(7, this.baseUrl);
        }
        if (!this.path.equals("")) {
            output.writeString(8, this.path);
        }
        if (!this.suffix.equals("")) {
            output.writeString(9, this.suffix);
        }
        if (!this.urlSuffix.equals("")) {
            output.writeString(10, this.urlSuffix);
        }
        if (this.type != 0) {
            output.writeInt32(11, this.type);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Unconditional, mirroring writeTo. For example, url "ab" with width 100 gives 4 (tag,
        // length, two bytes) plus 2 (tag 40 and the one-byte varint 100), totaling 6.
        size += CodedOutputByteBufferNano.computeStringSize(1, this.url);
        if (!this.thumbUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.thumbUrl);
        }
        if (!this.picId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.picId);
        }
        if (!this.desc.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.desc);
        }
        if (this.width != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.width);
        }
        if (this.height != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.height);
        }
        if (!this.baseUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.baseUrl);
        }
        if (!this.path.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.path);
        }
        if (!this.suffix.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.suffix);
        }
        if (!this.urlSuffix.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.urlSuffix);
        }
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, this.type);
        }
        return size;
    }

    @Override
    public TPicItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 88: {
                    this.type = input.readInt32();
                    break;
                }
                case 58: {
                    this.baseUrl = input.readString();
                    break;
                }
                case 66: {
                    this.path = input.readString();
                    break;
                }
                case 74: {
                    this.suffix = input.readString();
                    break;
                }
                case 82: {
                    this.urlSuffix = input.readString();
                    break;
                }
                case 0:
                    return this;
                case 10:
                    this.url = input.readString();
                    break;
                case 18:
                    this.thumbUrl = input.readString();
                    break;
                case 26:
                    this.picId = input.readString();
                    break;
                case 34:
                    this.desc = input.readString();
                    break;
                case 40:
                    this.width = input.readInt32();
                    break;
                case 48:
                    this.height = input.readInt32();
                    break;
                default:
                    // Unknown fields are skipped and dropped. Parsing stops at the end of input
                    // (tag 0) or when the skip returns false.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
