/*
 * Carries a query of a message type, two 64-bit sequence values, a count and a reverse flag as a
 * protobuf nano message. writeTo and computeSerializedSize omit zero numbers and a false flag by
 * the same tests. mergeFrom restores the fields by tag and skips tags it does not know.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetMsgByTypeReq extends MessageNano
{
  public int msgType;
  /**
   * startSeq and endSeq are int64 and are sent as varints, so large sequence values fit without
   * truncation.
   */
  public long startSeq;
  public int count;
  public long endSeq;
  public boolean reverse;

  public TGetMsgByTypeReq()
  {
    clear();
  }

  public TGetMsgByTypeReq clear()
  {
    this.msgType = 0;
    this.startSeq = 0L;
    this.count = 0;
    this.endSeq = 0L;
    this.reverse = false;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.msgType != 0)
      output.writeInt32(1, this.msgType);
    if (this.startSeq != 0L)
      output.writeInt64(2, this.startSeq);
    if (this.count != 0)
      output.writeInt32(3, this.count);
    if (this.endSeq != 0L)
      output.writeInt64(4, this.endSeq);
    // The flag is written only when true. A reader that sees no field 5 keeps false from clear().
    if (this.reverse)
      output.writeBool(5, this.reverse);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    // Example: msgType = 3 and count = 20 with all else default gives 2 + 2 = 4 bytes (one tag
    // byte and one value byte each). Setting reverse adds 2 more bytes, for a total of 6.
    int size = super.computeSerializedSize();
    if (this.msgType != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.msgType);
    if (this.startSeq != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(2, this.startSeq);
    if (this.count != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.count);
    if (this.endSeq != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(4, this.endSeq);
    if (this.reverse)
      size += CodedOutputByteBufferNano.computeBoolSize(5, this.reverse);
    return size;
  }

  @Override
  public TGetMsgByTypeReq mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      // A tag that cannot be skipped falls through into case 0 and ends the parse.
      default:
        // skip an unknown field; stop when it cannot be skipped
        if (WireFormatNano.parseUnknownField(input, tag))
          continue;
      case 0:
        return this;
      case 8:
        this.msgType = input.readInt32();
        break;
      case 16:
        this.startSeq = input.readInt64();
        break;
      case 24:
        this.count = input.readInt32();
        break;
      // Tag 32 is field 4 (4 << 3 | 0), read as int64 into endSeq. Tag 40, below, is field 5, read
      // as a bool.
      case 32:
        this.endSeq = input.readInt64();
        break;
      case 40:
        this.reverse = input.readBool();
      }
    }
  }
}
