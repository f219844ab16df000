/*
 * Nine int32 counters (score, kills, deaths, assists, damage, healing, gold, wins and losses) sent
 * as varint fields 1 to 9 in protobuf nano format. writeTo and computeSerializedSize both skip any
 * counter that is 0. mergeFrom sets counters by tag in place, so counters missing from the input
 * keep their current values unless clear() ran first.
 */
package com.tencent.mtgp.proto.game_weekly_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * 指标信息
 */
public final class TPerformanceData extends MessageNano {
    // 分数
    public int score = 0;

    // 击杀
    public int kills = 0;

    // 死亡
    public int deaths = 0;

    // 助攻
    public int assists = 0;

    // 伤害
    public int damage = 0;

    // 治疗
    public int healing = 0;

    // 经济
    public int gold = 0;

    // 胜场
    public int wins = 0;

    // 败场
    public int losses = 0;

    public TPerformanceData() {
        clear();
    }

    public TPerformanceData clear() {
        score = 0;
        kills = 0;
        deaths = 0;
        assists = 0;
        damage = 0;
        healing = 0;
        gold = 0;
        wins = 0;
        losses = 0;
        // Marks the cached size stale so an enclosing message recomputes its length prefix.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Zero counters are skipped, so an all-zero record adds nothing from these fields, and its
        // reader gets 0 for each counter either way.
        if (score != 0) {
            // A negative score such as -1 is sign-extended to a ten-byte varint, eleven bytes with
            // its tag.
            output.writeInt32(1, score);
        }
        if (kills != 0) {
            output.writeInt32(2, kills);
        }
        if (deaths != 0) {
            output.writeInt32(3, deaths);
        }
        if (assists != 0) {
            output.writeInt32(4, assists);
        }
        if (damage != 0) {
            output.writeInt32(5, damage);
        }
        if (healing != 0) {
            output.writeInt32(6, healing);
        }
        if (gold != 0) {
            output.writeInt32(7, gold);
        }
        if (wins != 0) {
            output.writeInt32(8, wins);
        }
        if (losses != 0) {
            output.writeInt32(9, losses);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Every counter test must match writeTo() exactly, or the size prefix of an enclosing message
        // goes wrong.
        int size = super.computeSerializedSize();
        // A score of 100 fits in one varint byte because it is under 128, so this adds 2; 128 or
        // more needs a second byte.
        if (score != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, score);
        }
        if (kills != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, kills);
        }
        if (deaths != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(3, deaths);
        }
        if (assists != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(4, assists);
        }
        if (damage != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(5, damage);
        }
        if (healing != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(6, healing);
        }
        if (gold != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(7, gold);
        }
        if (wins != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(8, wins);
        }
        if (losses != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(9, losses);
        }
        return size;
    }

    public TPerformanceData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Each counter's tag is its field number times 8 with wire type 0, from 8 for
                // score up to 72 for losses; a counter sent with another wire type matches no case
                // and is skipped by the default branch.
                case 8: {
                    // readInt32 keeps the low 32 bits of the varint, so a ten-byte negative value
                    // decodes back to the same negative int.
                    score = input.readInt32();
                    break;
                }
                case 16: {
                    kills = input.readInt32();
                    break;
                }
                case 24: {
                    deaths = input.readInt32();
                    break;
                }
                case 32: {
                    assists = input.readInt32();
                    break;
                }
                case 40: {
                    damage = input.readInt32();
                    break;
                }
                case 48: {
                    healing = input.readInt32();
                    break;
                }
                case 56: {
                    gold = input.readInt32();
                    break;
                }
                case 64: {
                    wins = input.readInt32();
                    break;
                }
                case 72: {
                    losses = input.readInt32();
                    break;
                }
                default: {
                    // Unknown tags are skipped; false ends parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }
}
