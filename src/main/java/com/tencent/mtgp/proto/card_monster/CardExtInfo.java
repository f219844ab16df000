/*
 * Encodes a card's stats (id, level, hp, attack, defense, speed, cost, rarity) plus a repeated
 * list of CardSkill messages in protobuf nano format. Scalars are written only when nonzero, and
 * skills go out as one field-9 entry per non-null element. mergeFrom overwrites scalars but
 * appends incoming skills to any already present, so reusing an instance without reset accumulates
 * skills.
 */
package com.tencent.mtgp.proto.card_monster;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class CardExtInfo extends MessageNano {
    /**
     * Lazily created shared zero-length array returned by emptyArray, used as the default for
     * repeated CardExtInfo fields such as CardInfo.extInfos.
     */
    private static volatile CardExtInfo[] cachedEmptyArray;
    public int attack;
    public int cardId;
    public int cost;
    public int defense;
    public int hp;
    public int level;
    public int rarity;
    public CardSkill[] skills;
    public int speed;

    public static CardExtInfo[] emptyArray() {
        if (cachedEmptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedEmptyArray == null) {
                    cachedEmptyArray = new CardExtInfo[0];
                }
            }
        }
        return cachedEmptyArray;
    }

    public CardExtInfo() {
        reset();
    }

    public CardExtInfo reset() {
        this.cardId = 0;
        this.level = 0;
        this.hp = 0;
        this.attack = 0;
        this.defense = 0;
        this.speed = 0;
        this.cost = 0;
        this.rarity = 0;
        // Skills default to the shared empty CardSkill array, not null, so the loops below see
        // length zero.
        this.skills = CardSkill.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.cardId != 0) {
            output.writeInt32(1, this.cardId);
        }
        if (this.level != 0) {
            output.writeInt32(2, this.level);
        }
        if (this.hp != 0) {
            output.writeInt32(3, this.hp);
        }
        if (this.attack != 0) {
            output.writeInt32(4, this.attack);
        }
        if (this.defense != 0) {
            output.writeInt32(5, this.defense);
        }
        if (this.speed != 0) {
            output.writeInt32(6, this.speed);
        }
        if (this.cost != 0) {
            output.writeInt32(7, this.cost);
        }
        if (this.rarity != 0) {
            output.writeInt32(8, this.rarity);
        }
        // Null slots in the array are skipped rather than written as empty messages;
        // computeSerializedSize skips the same slots, so the sizes agree.
        if (this.skills != null && this.skills.length > 0) {
            for (int i = 0; i < this.skills.length; i++) {
                CardSkill element = this.skills[i];
                if (element != null) {
                    output.writeMessage(9, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.cardId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.cardId);
        }
        if (this.level != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.level);
        }
        if (this.hp != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.hp);
        }
        if (this.attack != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.attack);
        }
        if (this.defense != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.defense);
        }
        if (this.speed != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.speed);
        }
        if (this.cost != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.cost);
        }
        if (this.rarity != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, this.rarity);
        }
        // With no skills the scalar total is returned as is; otherwise each non-null skill adds
        // its tag, length prefix and nested size.
        if (this.skills == null || this.skills.length <= 0) {
            return size;
        }
        int i = 0;
        int size2 = size;
        while (i < this.skills.length) {
            CardSkill element = this.skills[i];
            if (element != null) {
                size2 += CodedOutputByteBufferNano.computeMessageSize(9, element);
            }
            i++;
        }
        return size2;
    }

    /**
     * Returns this so calls can chain; readTag yields 0 at the end of input, which is the normal
     * way out of the loop.
     */
    public CardExtInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.cardId = input.readInt32();
                    break;
                case 16:
                    this.level = input.readInt32();
                    break;
                case 24:
                    this.hp = input.readInt32();
                    break;
                case 32:
                    this.attack = input.readInt32();
                    break;
                case 40:
                    this.defense = input.readInt32();
                    break;
                case 48:
                    this.speed = input.readInt32();
                    break;
                case 56:
                    this.cost = input.readInt32();
                    break;
                case 64:
                    this.rarity = input.readInt32();
                    break;
                // Tag 74 is field 9, length-delimited. getRepeatedFieldArrayLength counts how many
                // consecutive field-9 entries start here. Example: 2 existing skills and 3
                // incoming entries give a 5-slot array, with the first 2 slots copied over.
                case 74:
                    // Grow the repeated field and append the consecutive incoming elements
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                    int i = this.skills == null ? 0 : this.skills.length;
                    CardSkill[] newArray = new CardSkill[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.skills, 0, newArray, 0, i);
                    }
                    // Every element but the last is followed by readTag to consume the next
                    // field-9 tag; after the last element the outer loop reads the following tag
                    // instead. In the example, slots 2 and 3 are read here and slot 4 below.
                    while (i < newArray.length - 1) {
                        newArray[i] = new CardSkill();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new CardSkill();
                    input.readMessage(newArray[i]);
                    this.skills = newArray;
                    break;
                // Unknown tags are skipped; an end-group tag makes parseUnknownField return false,
                // which ends this message.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
