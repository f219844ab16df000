/*
 * Models one suggestion entry as a six-field protobuf nano message with int64 and string fields
 * numbered 1 to 6. clear() resets the defaults, writeTo and computeSerializedSize include only
 * non-default fields under matching conditions, and mergeFrom maps each decoded tag back to its
 * field. A shared zero-length array is provided for callers that need no items.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class SuggestItem extends MessageNano {
    /**
     * Volatile so that the double-checked locking in emptyArray hands other threads a fully built
     * array.
     */
    private static volatile SuggestItem[] emptyArrayCache;

    /**
     * Creates the zero-length array once under the library's lazy-init lock and returns the same
     * instance on every call.
     */
    public static SuggestItem[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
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
    public long id;
    public String name;
    public long uin;

    public SuggestItem() {
        clear();
    }

    public SuggestItem clear() {
        suggestId = 0L;
        keyword = "";
        weight = 0L;
        this.id = 0L;
        this.name = "";
        this.uin = 0L;
        // -1 makes the next size query recompute instead of reusing a stale value.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Zero numbers and empty strings are omitted and decode back to those same defaults.
        if (suggestId != 0L) {
            output.writeInt64(1, suggestId);
        }
        if (!keyword.equals("")) {
            output.writeString(2, keyword);
        }
        if (weight != 0L) {
            output.writeInt64(3, weight);
        }
        if (this.id != 0L) {
            output.writeInt64(4, this.id);
        }
        if (!this.name.equals("")) {
            output.writeString(5, this.name);
        }
        if (this.uin != 0L) {
            output.writeInt64(6, this.uin);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Adds the same fields under the same checks as writeTo; changing one method without the
        // other makes the computed size wrong.
        int size = super.computeSerializedSize();
        if (suggestId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, suggestId);
        }
        if (!keyword.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, keyword);
        }
        if (weight != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, weight);
        }
        if (this.id != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.id);
        }
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.name);
        }
        if (this.uin != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(6, this.uin);
        }
        return size;
    }

    public SuggestItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // The order of cases does not affect decoding, since each tag is matched by value: 32
            // is field 4 varint, 42 is field 5 string and 48 is field 6 varint, just as if they
            // followed fields 1 to 3.
            switch (tag) {
                case 32: {
                    this.id = input.readInt64();
                    break;
                }
                case 42: {
                    this.name = input.readString();
                    break;
                }
                case 48: {
                    this.uin = input.readInt64();
                    break;
                }
                // readTag returns 0 at the end of input, which ends parsing with the fields
                // decoded so far.
                case 0:
                    return this;
                case 8: {
                    suggestId = input.readInt64();
                    break;
                }
                case 18: {
                    keyword = input.readString();
                    break;
                }
                // Tag 24 is field 3 as a varint; a later occurrence of any field overwrites the
                // earlier one.
                case 24: {
                    weight = input.readInt64();
                    break;
                }
                default: {
                    // Unknown tags are skipped; a false return, as for an end-group tag, ends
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
