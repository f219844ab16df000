/*
 * Response with an int32 result, a repeated list of TOiDirtyWord sub-messages and a message
 * string. On write each non-null list element becomes its own field-2 entry, and on read runs of
 * field-2 entries are appended to dirtyWords rather than replacing it, so merging twice
 * accumulates words.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TCheckDirtyWordRsp extends MessageNano {
    public int result;
    public TOiDirtyWord[] dirtyWords;
    public String message;

    public TCheckDirtyWordRsp() {
        clear();
    }

    public TCheckDirtyWordRsp clear() {
        result = 0;
        // Starts from the array TOiDirtyWord.getEmptyArray() returns, so dirtyWords is non-null
        // after clear.
        dirtyWords = TOiDirtyWord.getEmptyArray();
        message = "";
        cachedSize = -1;
        return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.result != 0) {
            output.writeInt32(1, this.result);
        }
        // Null elements are skipped here and in computeSerializedSize alike, so the sizes agree; a
        // list of [a, null, b] writes two entries, and reading it back yields a two-element array.
        if (this.dirtyWords != null && this.dirtyWords.length > 0) {
            for (int i = 0; i < this.dirtyWords.length; i++) {
                TOiDirtyWord element = this.dirtyWords[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        if (!this.message.equals("")) {
            output.writeString(3, this.message);
        }
        super.writeTo(output);
    }
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.result != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.result);
        }
        if (this.dirtyWords != null && this.dirtyWords.length > 0) {
            for (int i = 0; i < this.dirtyWords.length; i++) {
                TOiDirtyWord element = this.dirtyWords[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        if (!this.message.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.message);
        }
        return size;
    }

    public TCheckDirtyWordRsp mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.result = input.readInt32();
                    break;
                case 18: {
                    // Append the run of consecutive entries with this tag to the existing array.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    // Example: with 2 words already held and 3 arriving, newArray has length 5 and
                    // slots 2 to 4 are filled.
                    int i = this.dirtyWords == null ? 0 : this.dirtyWords.length;
                    TOiDirtyWord[] newArray = new TOiDirtyWord[i + arrayLength];
                    if (i != 0) {
                        java.lang.System.arraycopy(this.dirtyWords, 0, newArray, 0, i);
                    }
                    // Each element but the last reads the next tag itself, which is the already
                    // counted tag 18; the tag after the last element is left for the outer loop's
                    // readTag.
                    while (i < newArray.length - 1) {
                        newArray[i] = new TOiDirtyWord();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new TOiDirtyWord();
                    input.readMessage(newArray[i]);
                    this.dirtyWords = newArray;
                    break;
                }
                case 26:
                    this.message = input.readString();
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
