package com.tencent.mtgp.proto.game_weekly_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * 请求
 */
public final class TGetTeammateBriftReq extends MessageNano
{
  /**
   * Written as field 1 only when non-empty.
   */
  public String teamId = "";
  // 玩家信息
  public TGameUser user;

  @Override
  public MessageNano b(CodedInputByteBufferNano input)
  {
    return mergeFrom(input);
  }

  public TGetTeammateBriftReq()
  {
    clear();
  }

  /**
   * Clears fields and sets n to -1, which invalidates the cached size.
   */
  public TGetTeammateBriftReq clear()
  {
    teamId = "";
    user = null;
    n = -1;
    return this;
  }

  @Override
  public void a(CodedOutputByteBufferNano output)
          throws CodedOutputByteBufferNano.OutOfSpaceException
  {
    if (!teamId.equals(""))
    {
      output.a(1, teamId);
    }
    if (user != null)
    {
      output.a(2, user);
    }
    super.a(output);
  }

  @Override
  protected int b()
  {
    // Size must match the bytes that a() writes, field for field.
    int size = super.b();
    if (!teamId.equals(""))
    {
      size += CodedOutputByteBufferNano
              .b(1, teamId);
    }
    if (user != null)
    {
      size += CodedOutputByteBufferNano
              .c(2, user);
    }
    return size;
  }

  public TGetTeammateBriftReq mergeFrom(CodedInputByteBufferNano input)
  {
    while (true)
    {
      // Tag 10 is the field 1 string and tag 18 is the field 2 message.
      int tag = input.a();
      switch (tag)
      {
        case 0:
          return this;
        case 10:
        {
          teamId = input.h();
          break;
        }
        case 18:
        {
          // Creates the user lazily and merges into it on repeats.
          if (user == null)
          {
            user = new TGameUser();
          }
          input.a(user);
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
