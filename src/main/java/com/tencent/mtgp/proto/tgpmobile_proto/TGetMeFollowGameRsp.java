/*
 * Carries repeated TMeGameInfo entries as field 1, a total as field 2, repeated TPlatformInfo
 * entries as field 3 and a nextStart value as field 4. writeTo and computeSerializedSize walk both
 * arrays in the same way, skip null slots and omit zero integers. mergeFrom appends each run of
 * repeated entries to the existing array and overwrites the integers.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetMeFollowGameRsp extends MessageNano
{
  public TMeGameInfo[] games;
  public int total;
  public TPlatformInfo[] platforms;
  public int nextStart;

  public TGetMeFollowGameRsp()
  {
    clear();
  }

  public TGetMeFollowGameRsp clear()
  {
    // Both arrays come from helper methods on their element classes. Code below still checks for
    // null, so a null array is also handled.
    this.games = TMeGameInfo.emptyArray();
    this.total = 0;
    this.platforms = TPlatformInfo.getEmptyArray();
    this.nextStart = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Entries go out in array order. Null slots are skipped, so fewer entries than games.length
    // may be written.
    if ((this.games != null) && (this.games.length > 0))
      for (int j = 0; j < this.games.length; j++)
      {
        TMeGameInfo game = this.games[j];
        if (game != null)
          output.writeMessage(1, game);
      }
    if (this.total != 0)
      output.writeInt32(2, this.total);
    if ((this.platforms != null) && (this.platforms.length > 0))
      for (int i = 0; i < this.platforms.length; i++)
      {
        TPlatformInfo platform = this.platforms[i];
        if (platform != null)
          output.writeMessage(3, platform);
      }
    // Field 4 is written after the arrays. Because the reader accepts tags in any order, this
    // placement only affects byte layout.
    if (this.nextStart != 0) {
        output.writeInt32(4, this.nextStart);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    // Mirrors writeTo field by field. Each non-null element adds its tag, its length prefix and
    // its own size.
    int size = super.computeSerializedSize();
    if ((this.games != null) && (this.games.length > 0))
      for (int m = 0; m < this.games.length; m++)
      {
        TMeGameInfo game = this.games[m];
        if (game != null)
          size += CodedOutputByteBufferNano.computeMessageSize(1, game);
      }
    if (this.total != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.total);
    if ((this.platforms != null) && (this.platforms.length > 0))
      for (int j = 0; j < this.platforms.length; j++)
      {
        TPlatformInfo platform = this.platforms[j];
        if (platform != null)
          size += CodedOutputByteBufferNano.computeMessageSize(3, platform);
      }
    if (this.nextStart != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.nextStart);
    }
    return size;
  }

  @Override
  public TGetMeFollowGameRsp mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
          // Tag 32 is field 4 as a varint (4 << 3 | 0). Its position above default does not
          // matter, because switch matches by value.
          case 32: {
              this.nextStart = input.readInt32();
              break;
          }
      // When parseUnknownField returns false, control falls into case 0 and parsing ends.
      default:
        // skip an unknown field; stop when it cannot be skipped
        if (WireFormatNano.parseUnknownField(input, tag))
          continue;
      case 0:
        return this;
      case 10:
      {
        // grow the array by the number of consecutive entries with this tag
        int j = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
        int k;
        if (this.games == null)
          k = 0;
        else
          k = this.games.length;
        // Existing games are kept. If an earlier run stored 2 games and this run has 1, the new
        // array has 3 slots, and only the loop-free read below fills slot 2.
        TMeGameInfo[] newGames = new TMeGameInfo[k + j];
        if (k != 0)
          System.arraycopy(this.games, 0, newGames, 0, k);
        // Reads every entry but the last, consuming the tag before each following entry with
        // readTag.
        while (k < -1 + newGames.length)
        {
          newGames[k] = new TMeGameInfo();
          input.readMessage(newGames[k]);
          input.readTag();
          k++;
        }
        // The last entry is read without consuming a tag, because the next tag is read at the top
        // of the loop.
        newGames[k] = new TMeGameInfo();
        input.readMessage(newGames[k]);
        this.games = newGames;
        break;
      }
      case 16:
        this.total = input.readInt32();
        break;
      // Tag 26 is field 3, length-delimited (3 << 3 | 2). Platforms are grown the same way as
      // games, so runs split by other fields are concatenated.
      case 26:
      {
        // grow the array by the number of consecutive entries with this tag
        int j = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
        int k;
        if (this.platforms == null)
          k = 0;
        else
          k = this.platforms.length;
        TPlatformInfo[] newPlatforms = new TPlatformInfo[k + j];
        if (k != 0)
          System.arraycopy(this.platforms, 0, newPlatforms, 0, k);
        while (k < -1 + newPlatforms.length)
        {
          newPlatforms[k] = new TPlatformInfo();
          input.readMessage(newPlatforms[k]);
          input.readTag();
          k++;
        }
        newPlatforms[k] = new TPlatformInfo();
        input.readMessage(newPlatforms[k]);
        // The block falls out of the switch at this point, and the loop continues with the next
        // tag.
        this.platforms = newPlatforms;
      }
      }
    }
  }
}
