/*
 * Encodes one skill as a skill id and a level, two int32 fields of a protobuf nano message used as
 * the repeated element of CardExtInfo.skills; zero values are omitted on write.
 */
package com.tencent.mtgp.proto.card_monster;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class CardSkill extends MessageNano {
    /**
     * Lazily created shared empty array returned by emptyArray, which CardExtInfo.reset uses as
     * the default for its skills.
     */
    private static volatile CardSkill[] cachedEmptyArray;
    public int level;
    public int skillId;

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
        // Clears the cached size so a size computed before the reset is not reused.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.skillId != 0) {
            output.writeInt32(1, this.skillId);
        }
        if (this.level != 0) {
            output.writeInt32(2, this.level);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.skillId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.skillId);
        }
        // A zero level adds nothing; otherwise it adds one tag byte plus the varint length of the
        // value, so level 5 adds 2 bytes.
        if (this.level != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(2, this.level);
        }
        return size;
    }

    public CardSkill mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 8 and 16 are fields 1 and 2 with wire type 0 (varint); a repeated
                // occurrence overwrites the earlier value.
                case 8:
                    this.skillId = input.readInt32();
                    break;
                case 16:
                    this.level = input.readInt32();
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
