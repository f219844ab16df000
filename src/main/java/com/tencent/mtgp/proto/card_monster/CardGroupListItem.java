/*
 * Describes one card group in a list: its cards as repeated SingelCardInfo messages, plus an id, a
 * name and integer fields for sort order, counts, level, star, type, state, rank and version.
 * Cards are written first as field 1, then scalars for fields 2 to 11 and field 23; numbers 12 to
 * 22 are not used here. Zero and empty values are omitted. mergeFrom appends incoming cards to the
 * existing array and overwrites scalars.
 */
package com.tencent.mtgp.proto.card_monster;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class CardGroupListItem extends MessageNano {
    /**
     * Shared zero-length array created on the first call to emptyArray, guarded by the library's
     * lazy-init lock.
     */
    private static volatile CardGroupListItem[] cachedEmptyArray;
    public SingelCardInfo[] cards;
    public int groupId;
    public String groupName;
    public int level;
    public int owned;
    public int rank;
    public int sortOrder;
    public int star;
    public int state;
    public int total;
    public int type;
    public int version;

    public static CardGroupListItem[] emptyArray() {
        if (cachedEmptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedEmptyArray == null) {
                    cachedEmptyArray = new CardGroupListItem[0];
                }
            }
        }
        return cachedEmptyArray;
    }

    public CardGroupListItem() {
        reset();
    }

    public CardGroupListItem reset() {
        // Cards default to SingelCardInfo's shared empty array so the serialization loops see zero
        // elements instead of null.
        this.cards = SingelCardInfo.emptyArray();
        this.groupId = 0;
        this.groupName = "";
        this.sortOrder = 0;
        this.total = 0;
        this.owned = 0;
        this.level = 0;
        this.star = 0;
        this.type = 0;
        this.state = 0;
        this.rank = 0;
        this.version = 0;
        // -1 means the serialized size has not been computed; it is recalculated on the next
        // request.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Each non-null card becomes its own field-1 entry; null slots are skipped here and in
        // computeSerializedSize alike.
        if (this.cards != null && this.cards.length > 0) {
            for (int i = 0; i < this.cards.length; i++) {
                SingelCardInfo element = this.cards[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (this.groupId != 0) {
            output.writeInt32(2, this.groupId);
        }
        if (!this.groupName.equals("")) {
            output.writeString(3, this.groupName);
        }
        if (this.sortOrder != 0) {
            output.writeInt32(4, this.sortOrder);
        }
        if (this.total != 0) {
            output.writeInt32(5, this.total);
        }
        if (this.owned != 0) {
            output.writeInt32(6, this.owned);
        }
        if (this.level != 0) {
            output.writeInt32(7, this.level);
        }
        if (this.star != 0) {
            output.writeInt32(8, this.star);
        }
        if (this.type != 0) {
            output.writeInt32(9, this.type);
        }
        if (this.state != 0) {
            output.writeInt32(10, this.state);
        }
        if (this.rank != 0) {
            output.writeInt32(11, this.rank);
        }
        // Version uses field number 23, so its tag needs two bytes: 23 shifted left by 3 is 184,
        // above the 127 that fits in one varint byte.
        if (this.version != 0) {
            output.writeInt32(23, this.version);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.cards != null && this.cards.length > 0) {
            for (int i = 0; i < this.cards.length; i++) {
                SingelCardInfo element = this.cards[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (this.groupId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.groupId);
        }
        if (!this.groupName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.groupName);
        }
        if (this.sortOrder != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.sortOrder);
        }
        if (this.total != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.total);
        }
        if (this.owned != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.owned);
        }
        if (this.level != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.level);
        }
        if (this.star != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, this.star);
        }
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, this.type);
        }
        if (this.state != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.state);
        }
        if (this.rank != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, this.rank);
        }
        // This version check must mirror writeTo; adding a field means changing writeTo, this
        // method and mergeFrom together.
        if (this.version != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(23, this.version);
        }
        return size;
    }

    /**
     * Scalars seen more than once keep the last value read; the method returns this when readTag
     * reports end of input with 0.
     */
    public CardGroupListItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited. Example: with 1 card already held and 4
                // consecutive entries incoming, the array grows to 5 and the old card keeps slot
                // 0.
                case 10:
                    // Grow the repeated field and append the consecutive incoming elements
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.cards == null ? 0 : this.cards.length;
                    SingelCardInfo[] newArray = new SingelCardInfo[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.cards, 0, newArray, 0, i);
                    }
                    // readTag after each element but the last consumes the repeated tag before the
                    // next element; the tag after the last element is left to the outer loop so it
                    // can dispatch it.
                    while (i < newArray.length - 1) {
                        newArray[i] = new SingelCardInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new SingelCardInfo();
                    input.readMessage(newArray[i]);
                    this.cards = newArray;
                    break;
                case 16:
                    this.groupId = input.readInt32();
                    break;
                case 26:
                    this.groupName = input.readString();
                    break;
                case 32:
                    this.sortOrder = input.readInt32();
                    break;
                case 40:
                    this.total = input.readInt32();
                    break;
                case 48:
                    this.owned = input.readInt32();
                    break;
                case 56:
                    this.level = input.readInt32();
                    break;
                case 64:
                    this.star = input.readInt32();
                    break;
                case 72:
                    this.type = input.readInt32();
                    break;
                case 80:
                    this.state = input.readInt32();
                    break;
                case 88:
                    this.rank = input.readInt32();
                    break;
                // 184 is field 23 with wire type 0, matching the two-byte tag written in writeTo.
                case 184:
                    this.version = input.readInt32();
                    break;
                // Unknown fields, including any numbered 12 to 22, are skipped; a false return
                // means an end-group tag was reached and parsing stops.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
