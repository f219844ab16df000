/*
 * Response holding two optional TTeammate sub-messages, leader and member, as fields 1 and 2 in
 * protobuf nano format. Each is written and counted only when non-null. mergeFrom creates or
 * reuses each teammate as its tag appears and stops at end of input.
 */
package com.tencent.mtgp.proto.game_weekly_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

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

  public TGetTeammateBriftRsp()
  {
    clear();
  }

  public TGetTeammateBriftRsp clear()
  {
    leader = null;
    member = null;
    // Marks the cached size stale after both teammates are dropped.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
          throws IOException
  {
    if (leader != null)
    {
      output.writeMessage(1, leader);
    }
    if (member != null)
    {
      output.writeMessage(2, member);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    // Counts each non-null teammate, with its tag and length prefix, to match writeTo().
    int size = super.computeSerializedSize();
    // A leader whose own size is 20 bytes adds 22: one tag byte, one length byte, then the 20
    // bytes.
    if (leader != null)
    {
      size += CodedOutputByteBufferNano
              .computeMessageSize(1, leader);
    }
    if (member != null)
    {
      size += CodedOutputByteBufferNano
              .computeMessageSize(2, member);
    }
    return size;
  }

  public TGetTeammateBriftRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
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
          // Tag 10 is field 1 length-delimited; reusing leader means a repeated field 1 merges
          // into the same teammate.
          if (leader == null)
          {
            leader = new TTeammate();
          }
          input.readMessage(leader);
          break;
        }
        case 18:
        {
          if (member == null)
          {
            member = new TTeammate();
          }
          input.readMessage(member);
          break;
        }
        default:
        {
          // Other tags are skipped; false ends parsing.
          if (!WireFormatNano.parseUnknownField(input, tag))
          {
            return this;
          }
        }
      }
    }
  }
}
