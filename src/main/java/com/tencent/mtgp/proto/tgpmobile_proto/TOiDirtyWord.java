/*
 * Holds one word-list entry: a word string with two integer attributes, level and category, each
 * omitted on the wire when empty or zero. Serialization and parsing use the same field numbers, 1
 * to 3. getEmptyArray supplies a shared zero-length array for repeated fields of this type.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TOiDirtyWord extends MessageNano {
    /**
     * Created on first use by getEmptyArray. It is volatile so the lock-free check reads a fully
     * published value.
     */
    private static volatile TOiDirtyWord[] emptyArrayCache;
    public String word;
    public int level;
    public int category;

    /**
     * The second null check inside the lock ensures that at most one array is ever stored, even
     * when several threads arrive together.
     */
    public static TOiDirtyWord[] getEmptyArray() {
        if (TOiDirtyWord.emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (TOiDirtyWord.emptyArrayCache == null) {
                    TOiDirtyWord.emptyArrayCache = new TOiDirtyWord[0];
                }
            }
        }
        return TOiDirtyWord.emptyArrayCache;
    }

    public TOiDirtyWord() {
        clear();
    }

    public TOiDirtyWord clear() {
        this.word = "";
        this.level = 0;
        this.category = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // word must stay non-null because equals is called on it; an empty word is left out.
        if (!this.word.equals("")) {
            output.writeString(1, this.word);
        }
        if (this.level != 0) {
            output.writeInt32(2, this.level);
        }
        if (this.category != 0) {
            output.writeInt32(3, this.category);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // The skip conditions match writeTo, so the size the base class caches equals the number
        // of bytes written.
        if (!this.word.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.word);
        }
        if (this.level != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.level);
        }
        if (this.category != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.category);
        }
        return size;
    }

    @Override
    public TOiDirtyWord mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.word = input.readString();
                    break;
                case 16:
                    this.level = input.readInt32();
                    break;
                case 24:
                    this.category = input.readInt32();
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
