/*
 * Holds a game's id, name and icon, plus a further icon URL and name, as a protobuf nano message.
 * All five fields are omitted at their defaults (zero or empty string) in both writeTo and
 * computeSerializedSize, which must keep matching conditions. mergeFrom reads tags 8, 18, 26, 34
 * and 42 until end of input, or until an unknown field it cannot skip.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TMeGameInfo
    extends MessageNano
{
  private static volatile TMeGameInfo[] _emptyArray;
  public String gameIcon;
  public long gameId;
  public String gameName;
  public String iconUrl;
  public String name;
  
  public TMeGameInfo()
  {
    clear();
  }
  
  public static TMeGameInfo[] emptyArray()
  {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (_emptyArray == null) {
          _emptyArray = new TMeGameInfo[0];
        }
      }
    }
    return _emptyArray;
  }
  
  public TMeGameInfo clear()
  {
    gameId = 0L;
    gameName = "";
    gameIcon = "";
    this.iconUrl = "";
    this.name = "";
    cachedSize = -1;
    return this;
  }
  
  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // gameId is written as an int64 varint, so a negative id always takes ten bytes on the wire.
    if (gameId != 0L) {
      output.writeInt64(1, gameId);
    }
    if (!gameName.equals("")) {
      output.writeString(2, gameName);
    }
    if (!gameIcon.equals("")) {
      output.writeString(3, gameIcon);
    }
    if (!this.iconUrl.equals("")) {
        output.writeString(4, this.iconUrl);
    }
    if (!this.name.equals("")) {
        output.writeString(5, this.name);
    }
    super.writeTo(output);
  }
  
  @Override
  protected int computeSerializedSize()
  {
    // The first three sizes alternate between j and i. Fields 4 and 5 are then added straight onto
    // i, so i carries the final total.
    int j = super.computeSerializedSize();
    int i = j;
    if (gameId != 0L) {
      i = j + CodedOutputByteBufferNano.computeInt64Size(1, gameId);
    }
    j = i;
    if (!gameName.equals("")) {
      j = i + CodedOutputByteBufferNano.computeStringSize(2, gameName);
    }
    i = j;
    if (!gameIcon.equals("")) {
      i = j + CodedOutputByteBufferNano.computeStringSize(3, gameIcon);
    }
    if (!this.iconUrl.equals("")) {
        i += CodedOutputByteBufferNano.computeStringSize(4, this.iconUrl);
    }
    if (!this.name.equals("")) {
        i += CodedOutputByteBufferNano.computeStringSize(5, this.name);
    }
    return i;
  }
  
  @Override
  public TMeGameInfo mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    for (;;)
    {
      int tag = input.readTag();
      switch (tag)
      {
          // 42 is (5 << 3) | 2 and 34 is (4 << 3) | 2, both length-delimited strings. Placing
          // these cases before default does not affect which case matches.
          case 42: {
              this.name = input.readString();
              break;
          }
          case 34: {
              this.iconUrl = input.readString();
              break;
          }
      default: 
        if (!WireFormatNano.parseUnknownField(input, tag)) {
          return this;
        }
        break;
      case 0: 
        return this;
      case 8: 
        gameId = input.readInt64();
        break;
      case 18: 
        gameName = input.readString();
        break;
      case 26: 
        gameIcon = input.readString();
      }
    }
  }
}
