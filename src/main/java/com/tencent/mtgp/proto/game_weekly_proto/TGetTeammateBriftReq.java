/*
 * Request that carries a team id string and an optional TGameUser as fields 1 and 2 in protobuf
 * nano format. Writing and size counting skip an empty teamId and a null user. mergeFrom reads
 * tags until input ends and fills both fields.
 */
package com.tencent.mtgp.proto.game_weekly_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * 请求
 */
public final class TGetTeammateBriftReq extends MessageNano
{
  public String teamId = "";
  // 玩家信息
  public TGameUser user;

  public TGetTeammateBriftReq()
  {
    clear();
  }

  public TGetTeammateBriftReq clear()
  {
    teamId = "";
    // A null user means field 2 is left out when writing.
    user = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
          throws IOException
  {
    // teamId must be "" rather than null, since equals is called on it.
    if (!teamId.equals(""))
    {
      output.writeString(1, teamId);
    }
    if (user != null)
    {
      output.writeMessage(2, user);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    // Size must match the bytes that writeTo() writes, field for field.
    int size = super.computeSerializedSize();
    if (!teamId.equals(""))
    {
      size += CodedOutputByteBufferNano
              .computeStringSize(1, teamId);
    }
    if (user != null)
    {
      size += CodedOutputByteBufferNano
              .computeMessageSize(2, user);
    }
    return size;
  }

  public TGetTeammateBriftReq mergeFrom(CodedInputByteBufferNano input) throws IOException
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
          teamId = input.readString();
          break;
        }
        case 18:
        {
          // An existing user is reused, so a repeated field 2 merges its fields into the same
          // object.
          if (user == null)
          {
            user = new TGameUser();
          }
          input.readMessage(user);
          break;
        }
        default:
        {
          // Unknown tags are skipped; false returns the message as parsed so far.
          if (!WireFormatNano.parseUnknownField(input, tag))
          {
            return this;
          }
        }
      }
    }
  }
}
