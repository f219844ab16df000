/*
 * Carries a game id, an int32 rate, and comment and summary strings for a rating request, and
 * converts them to and from the protobuf nano wire format. Fields at their default value, 0 or
 * empty string, are left out of the output and its size, and mergeFrom overwrites each field when
 * its tag appears.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TPublishGameRateReq extends MessageNano
{
  public long gameId;
  public int rate;
  public String comment;
  public String summary;

  public TPublishGameRateReq()
  {
    clear();
  }

  public TPublishGameRateReq clear()
  {
    this.gameId = 0L;
    this.rate = 0;
    this.comment = "";
    this.summary = "";
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.gameId != 0L)
      output.writeInt64(1, this.gameId);
    // A rate of 0 is omitted, so zero cannot be sent as an explicit value.
    if (this.rate != 0)
      output.writeInt32(2, this.rate);
    if (!this.comment.equals(""))
      output.writeString(3, this.comment);
    if (!this.summary.equals("")) {
        output.writeString(4, this.summary);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (this.gameId != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.gameId);
    if (this.rate != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.rate);
    if (!this.comment.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(3, this.comment);
    if (!this.summary.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.summary);
    }
    return size;
  }

  public TPublishGameRateReq mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
          // Tag 34 is field 4 (string); this case matches directly even though it appears before
          // the default label.
          case 34: {
              this.summary = input.readString();
              break;
          }
      default:
        if (WireFormatNano.parseUnknownField(input, tag)) break; case 0:
      return this;
      case 8:
        this.gameId = input.readInt64();
        break;
      // Tag 16 is field 2, varint, read as int32.
      case 16:
        this.rate = input.readInt32();
        break;
      case 26:
        this.comment = input.readString();
      }
    }
  }
}
