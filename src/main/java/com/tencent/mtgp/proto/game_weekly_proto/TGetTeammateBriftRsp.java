package com.tencent.mtgp.proto.game_weekly_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * 响应
 */
public final class TGetTeammateBriftRsp extends MessageNano
{

  /**
   * 队长信息
   */
  public TTeammate leader;

  /**
   * 队员信息
   */
  public TTeammate member;

  @Override
  public MessageNano b(CodedInputByteBufferNano input)
  {
    return mergeFrom(input);
  }

  public TGetTeammateBriftRsp()
  {
    clear();
  }

  /**
   * Both teammates become null, which means absent; they are not empty objects.
   */
  public TGetTeammateBriftRsp clear()
  {
    leader = null;
    member = null;
    n = -1;
    return this;
  }

  @Override
  public void a(CodedOutputByteBufferNano output)
          throws CodedOutputByteBufferNano.OutOfSpaceException
  {
    // A null teammate is left out entirely; the receiver sees it as missing, not as zero-valued.
    if (leader != null)
    {
      output.a(1, leader);
    }
    if (member != null)
    {
      output.a(2, member);
    }
    super.a(output);
  }

  @Override
  protected int b()
  {
    // Counts each non-null teammate, with its tag and length prefix, to match a().
    int size = super.b();
    if (leader != null)
    {
      size += CodedOutputByteBufferNano
              .c(1, leader);
    }
    if (member != null)
    {
      size += CodedOutputByteBufferNano
              .c(2, member);
    }
    return size;
  }

  public TGetTeammateBriftRsp mergeFrom(CodedInputByteBufferNano input)
  {
    while (true)
    {
      // Tags 10 and 18 are length-delimited messages for fields 1 and 2.
      int tag = input.a();
      switch (tag)
      {
        case 0:
          return this;
        case 10:
        {
          // Existing objects absorb repeated occurrences by merging.
          if (leader == null)
          {
            leader = new TTeammate();
          }
          input.a(leader);
          break;
        }
        case 18:
        {
          if (member == null)
          {
            member = new TTeammate();
          }
          input.a(member);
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
