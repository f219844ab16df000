package com.tencent.mtgp.proto.card_monster;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Skill reference: skillId as field 1 and level as field 2, both varints omitted when zero.
 */
public final class CardSkill extends MessageNano {
    private static volatile CardSkill[] cachedEmptyArray;
    public int level;
    public int skillId;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) {
        return readFields(input);
    }

    /**
     * One shared zero-length array is built lazily under the library lock; its contents never
     * change, so sharing it is fine.
     */
    public static CardSkill[] emptyArray() {
        if (cachedEmptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedEmptyArray == null) {
                    cachedEmptyArray = new CardSkill[0];
                }
            }
        }
        return cachedEmptyArray;
    }

    public CardSkill() {
        reset();
    }

    public CardSkill reset() {
        this.skillId = 0;
        this.level = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        if (this.skillId != 0) {
            output.a(1, this.skillId);
        }
        if (this.level != 0) {
            output.a(2, this.level);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.skillId != 0) {
            size += CodedOutputByteBufferNano.c(1, this.skillId);
        }
        // Must match the zero checks in writeTo so the cached size equals the bytes actually
        // written.
        if (this.level != 0) {
            return size + CodedOutputByteBufferNano.c(2, this.level);
        }
        return size;
    }

    public CardSkill readFields(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.skillId = input.f();
                    break;
                case 16:
                    this.level = input.f();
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
