/*
 * Describes one teammate: an optional TRankData, two int32 values (power and grade) and a player
 * name, as fields 1 to 4 in protobuf nano format. A null rankData, zero ints and an empty name are
 * left out on write and in the size count. mergeFrom creates or merges into rankData and assigns
 * the rest in place until input ends.
 */
package com.tencent.mtgp.proto.game_weekly_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * 队友信息
 */
public final class TTeammate extends MessageNano
{
  /**
   * 排行榜信息
   */
  public TRankData rankData;
  /**
   * 战力
   */
  public int power = 0;
  /**
   * 等级
   */
  public int grade = 0;
  /**
   * 玩家名字
   */
  public String playerName = "";

  public TTeammate()
  {
    clear();
  }

  public TTeammate clear()
  {
    rankData = null;
    power = 0;
    grade = 0;
    playerName = "";
    // Marks the cached size stale after the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
          throws IOException
  {
    if (rankData != null)
    {
      // The nested rank record is written with its own tag and length prefix, so its size is
      // counted separately through computeMessageSize.
      output.writeMessage(1, rankData);
    }
    if (power != 0)
    {
      output.writeInt32(2, power);
    }
    if (grade != 0)
    {
      output.writeInt32(3, grade);
    }
    if (!playerName.equals(""))
    {
      output.writeString(4, playerName);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    // Must agree with writeTo() field by field, including the null check on rankData.
    int size = super.computeSerializedSize();
    if (rankData != null)
    {
      size += CodedOutputByteBufferNano
              .computeMessageSize(1, rankData);
    }
    if (power != 0)
    {
      size += CodedOutputByteBufferNano
              .computeInt32Size(2, power);
    }
    if (grade != 0)
    {
      size += CodedOutputByteBufferNano
              .computeInt32Size(3, grade);
    }
    if (!playerName.equals(""))
    {
      size += CodedOutputByteBufferNano
              .computeStringSize(4, playerName);
    }
    return size;
  }

  public TTeammate mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
        case 0:
          return this;
        case 10:
        {
          // Reusing rankData makes a repeated field 1 merge into the same record.
          if (rankData == null)
          {
            rankData = new TRankData();
          }
          input.readMessage(rankData);
          break;
        }
        // 16 is field 2 varint and 24 is field 3; 34 is field 4 length-delimited (4 << 3 | 2).
        case 16:
        {
          power = input.readInt32();
          break;
        }
        case 24:
        {
          grade = input.readInt32();
          break;
        }
        case 34:
        {
          playerName = input.readString();
          break;
        }
        default:
        {
          // Unknown tags are skipped; false ends parsing.
          if (!WireFormatNano.parseUnknownField(input, tag))
          {
            return this;
          }
        }
      }
    }
  }
}
