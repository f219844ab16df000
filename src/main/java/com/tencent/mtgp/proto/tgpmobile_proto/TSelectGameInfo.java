package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Game info record; every field is optional and skipped when it holds its default.
 */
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
    throws CodedOutputByteBufferNano.OutOfSpaceException
  {
    if (this.gameId != 0) {
      output.a(1, this.gameId);
    }
    if (this.platform != 0) {
      output.a(2, this.platform);
    }
    // String fields must be non-null because equals is called on them.
    if (!this.gameName.equals("")) {
      output.writeString(3, this.gameName);
    }
    if (!this.gameIcon.equals("")) {
      output.writeString(4, this.gameIcon);
    }
    if (this.status != 0) {
      output.a(5, this.status);
    }
    if (!this.extraUrl.equals("")) {
      output.writeString(6, this.extraUrl);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.gameId != 0) {
      size += CodedOutputByteBufferNano.c(1, this.gameId);
    }
    if (this.platform != 0) {
      size += CodedOutputByteBufferNano.c(2, this.platform);
    }
    // Conditions must mirror writeTo so the cached size matches the written bytes.
    if (!this.gameName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.gameName);
    }
    if (!this.gameIcon.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.gameIcon);
    }
    if (this.status != 0) {
      size += CodedOutputByteBufferNano.c(5, this.status);
    }
    if (!this.extraUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, this.extraUrl);
    }
    return size;
  }

  @Override
  public TSelectGameInfo mergeFrom(CodedInputByteBufferNano input)
  {
    while (true)
    {
      int tag = input.a();
      switch (tag)
      {
      case 0:
        return this;
      case 8:
        this.gameId = input.f();
        break;
      case 16:
        this.platform = input.f();
        break;
      case 26:
        this.gameName = input.h();
        break;
      case 34:
        this.gameIcon = input.h();
        break;
      case 40:
        this.status = input.f();
        break;
      // Tag 50 is field 6 length-delimited (6*8+2).
      case 50:
        this.extraUrl = input.h();
        break;
      default:
        if (!WireFormatNano.a(input, tag)) return this;
      }
    }
  }
}
