/*
 * Serializes and parses a protocol buffer nano message with six fields: gameId, platform and
 * status as int32 (fields 1, 2 and 5) and gameName, gameIcon and extraUrl as strings (fields 3, 4
 * and 6). clear sets each to zero or "". writeTo omits every field still at that default, and
 * computeSerializedSize applies the same tests so the two agree. mergeFrom assigns fields by tag
 * until the input ends.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TSelectGameInfo extends MessageNano
{
  public int gameId;
  public int platform;
  public String gameName;
  public String gameIcon;
  public int status;
  public String extraUrl;

  public TSelectGameInfo()
  {
    clear();
  }

  public TSelectGameInfo clear()
  {
    this.gameId = 0;
    this.platform = 0;
    this.gameName = "";
    this.gameIcon = "";
    this.status = 0;
    this.extraUrl = "";
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.gameId != 0) {
      output.writeInt32(1, this.gameId);
    }
    if (this.platform != 0) {
      output.writeInt32(2, this.platform);
    }
    // The string fields are compared with "" without a null check, so they must be non-null when
    // serializing; clear and mergeFrom only ever assign non-null strings here.
    if (!this.gameName.equals("")) {
      output.writeString(3, this.gameName);
    }
    if (!this.gameIcon.equals("")) {
      output.writeString(4, this.gameIcon);
    }
    if (this.status != 0) {
      output.writeInt32(5, this.status);
    }
    if (!this.extraUrl.equals("")) {
      output.writeString(6, this.extraUrl);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Each condition here matches the one in writeTo. If one branch is changed without the other,
    // the size used for a nested length prefix will be wrong.
    if (this.gameId != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.gameId);
    }
    if (this.platform != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.platform);
    }
    if (!this.gameName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.gameName);
    }
    if (!this.gameIcon.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.gameIcon);
    }
    if (this.status != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, this.status);
    }
    if (!this.extraUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, this.extraUrl);
    }
    return size;
  }

  @Override
  public TSelectGameInfo mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      // 8, 16 and 40 are fields 1, 2 and 5 as varints; 26, 34 and 50 are fields 3, 4 and 6 as
      // length-delimited strings (for example 3 << 3 | 2 = 26). A repeated tag overwrites the
      // earlier value.
      switch (tag)
      {
      case 0:
        return this;
      case 8:
        this.gameId = input.readInt32();
        break;
      case 16:
        this.platform = input.readInt32();
        break;
      case 26:
        this.gameName = input.readString();
        break;
      case 34:
        this.gameIcon = input.readString();
        break;
      case 40:
        this.status = input.readInt32();
        break;
      case 50:
        this.extraUrl = input.readString();
        break;
      default:
        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
      }
    }
  }
}
