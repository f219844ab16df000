package com.tencent.mtgp.proto.game_weekly_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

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

  @Override
  public MessageNano b(CodedInputByteBufferNano input)
  {
    return mergeFrom(input);
  }

  public TTeammate()
  {
    clear();
  }

  /**
   * rankData becomes null; the ints become 0 and playerName becomes "".
   */
  public TTeammate clear()
  {
    rankData = null;
    power = 0;
    grade = 0;
    playerName = "";
    n = -1;
    return this;
  }

  @Override
  public void a(CodedOutputByteBufferNano output)
          throws CodedOutputByteBufferNano.OutOfSpaceException
  {
    // Field 1 is a nested message, written only when non-null.
    if (rankData != null)
    {
      output.a(1, rankData);
    }
    if (power != 0)
    {
      output.a(2, power);
    }
    if (grade != 0)
    {
      output.a(3, grade);
    }
    if (!playerName.equals(""))
    {
      output.a(4, playerName);
    }
    super.a(output);
  }

  @Override
  protected int b()
  {
    // Must agree with a() field by field, including the null check on rankData.
    int size = super.b();
    if (rankData != null)
    {
      size += CodedOutputByteBufferNano
              .c(1, rankData);
    }
    if (power != 0)
    {
      size += CodedOutputByteBufferNano
              .c(2, power);
    }
    if (grade != 0)
    {
      size += CodedOutputByteBufferNano
              .c(3, grade);
    }
    if (!playerName.equals(""))
    {
      size += CodedOutputByteBufferNano
              .b(4, playerName);
    }
    return size;
  }

  public TTeammate mergeFrom(CodedInputByteBufferNano input)
  {
    while (true)
    {
      // Tag 10 is the rankData message, 16 and 24 are varints for power and grade, and 34 is the
      // playerName string.
      int tag = input.a();
      switch (tag)
      {
        case 0:
          return this;
        case 10:
        {
          // A repeated rankData merges into the existing instance.
          if (rankData == null)
          {
            rankData = new TRankData();
          }
          input.a(rankData);
          break;
        }
        case 16:
        {
          power = input.f();
          break;
        }
        case 24:
        {
          grade = input.f();
          break;
        }
        case 34:
        {
          playerName = input.h();
          break;
        }
        default:
        {
          if (!WireFormatNano.a(input, tag))
          {
            return this;
          }
        }
      }
    }
  }
}
