/*
 * Carries a card's id, name, four integer type codes, description and image URL as a protobuf nano
 * message. writeTo and computeSerializedSize walk the fields in the same order under the same skip
 * rules, so the predicted size matches the bytes written. mergeFrom decodes the fields by tag.
 * Zero integers and empty strings are the defaults and are never written.
 */
package com.tencent.mtgp.proto.card_monster;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class CardBaseInfo extends MessageNano {
    /**
     * One zero-length array shared by all callers and created on first use, so building empty
     * repeated fields does not allocate a new array each time.
     */
    private static volatile CardBaseInfo[] cachedEmptyArray;
    public int attackType;
    public int cardId;
    public int cardType;
    public int colorType;
    public String description;
    public String imageUrl;
    public String name;
    public int qualityType;

    public static CardBaseInfo[] emptyArray() {
        // Double-checked locking: the volatile read avoids the lock once the array exists, and the
        // second check inside the lock stops two threads from each creating one.
        if (cachedEmptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedEmptyArray == null) {
                    cachedEmptyArray = new CardBaseInfo[0];
                }
            }
        }
        return cachedEmptyArray;
    }

    public CardBaseInfo() {
        reset();
    }

    public CardBaseInfo reset() {
        this.cardId = 0;
        // Strings start as empty rather than null because writeTo and computeSerializedSize call
        // equals on them directly.
        this.name = "";
        this.cardType = 0;
        this.colorType = 0;
        this.attackType = 0;
        this.qualityType = 0;
        this.description = "";
        this.imageUrl = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.cardId != 0) {
            output.writeInt32(1, this.cardId);
        }
        // Each check here must match the one in computeSerializedSize; if the two differ, the
        // cached size would not match the bytes written.
        if (!this.name.equals("")) {
            output.writeString(2, this.name);
        }
        if (this.cardType != 0) {
            output.writeInt32(3, this.cardType);
        }
        if (this.colorType != 0) {
            output.writeInt32(4, this.colorType);
        }
        if (this.attackType != 0) {
            output.writeInt32(5, this.attackType);
        }
        if (this.qualityType != 0) {
            output.writeInt32(6, this.qualityType);
        }
        if (!this.description.equals("")) {
            output.writeString(7, this.description);
        }
        if (!this.imageUrl.equals("")) {
            output.writeString(8, this.imageUrl);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.cardId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.cardId);
        }
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
        }
        if (this.cardType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.cardType);
        }
        if (this.colorType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.colorType);
        }
        if (this.attackType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.attackType);
        }
        if (this.qualityType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.qualityType);
        }
        if (!this.description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.description);
        }
        // The last field is folded into the return: an empty image URL adds nothing, otherwise its
        // tag, length prefix and UTF-8 bytes are added.
        if (this.imageUrl.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(8, this.imageUrl);
    }

    /**
     * Reads tags until the input ends; each known field overwrites the current value, so a field
     * seen twice keeps the last value read.
     */
    public CardBaseInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.cardId = input.readInt32();
                    break;
                // Tag 18 is field 2 with wire type 2, length-delimited; the string tags 58 and 66
                // follow the same rule for fields 7 and 8.
                case 18:
                    this.name = input.readString();
                    break;
                case 24:
                    this.cardType = input.readInt32();
                    break;
                case 32:
                    this.colorType = input.readInt32();
                    break;
                case 40:
                    this.attackType = input.readInt32();
                    break;
                case 48:
                    this.qualityType = input.readInt32();
                    break;
                case 58:
                    this.description = input.readString();
                    break;
                case 66:
                    this.imageUrl = input.readString();
                    break;
                // Unrecognized tags are skipped so the message still parses when extra fields are
                // present; parseUnknownField returns false on an end-group tag, which ends this
                // message.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
