/*
 * Serializes and parses a protocol buffer nano message with keyword (string, field 1), pageNum and
 * pageSize (int32, fields 2 and 3), exactMatch (bool, field 4) and start (int32, field 5). clear
 * sets the defaults. writeTo and computeSerializedSize share one set of conditions, and mergeFrom
 * overwrites each field by tag until the input ends.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TSearchUserReq extends MessageNano
{
  public String keyword;
  public int pageNum;
  public int pageSize;
  public boolean exactMatch;
  public int start;

  public TSearchUserReq()
  {
    clear();
  }

  public TSearchUserReq clear()
  {
    this.keyword = "";
    this.pageNum = 0;
    this.pageSize = 0;
    this.exactMatch = false;
    this.start = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // keyword is always written, even when empty, and must be non-null; the other fields are
    // omitted at their defaults.
    output.writeString(1, this.keyword);
    if (this.pageNum != 0) {
      output.writeInt32(2, this.pageNum);
    }
    if (this.pageSize != 0) {
      output.writeInt32(3, this.pageSize);
    }
    // false is the default, so exactMatch appears on the wire only when true.
    if (this.exactMatch) {
      output.writeBool(4, this.exactMatch);
    }
    if (this.start != 0) {
        output.writeInt32(5, this.start);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    size += CodedOutputByteBufferNano.computeStringSize(1, this.keyword);
    if (this.pageNum != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.pageNum);
    }
    if (this.pageSize != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.pageSize);
    }
    if (this.exactMatch) {
      // For field 4 this adds two bytes: one tag byte and one value byte.
      size += CodedOutputByteBufferNano.computeBoolSize(4, this.exactMatch);
    }
    if (this.start != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.start);
    }
    return size;
  }

  @Override
  public TSearchUserReq mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
          // Case order in a switch does not affect matching. 40 is field 5 as a varint (5 << 3)
          // and is handled like the other fields even though it is listed first.
          case 40: {
              this.start = input.readInt32();
              break;
          }
      case 0:
        return this;
      case 10:
        this.keyword = input.readString();
        break;
      case 16:
        this.pageNum = input.readInt32();
        break;
      case 24:
        this.pageSize = input.readInt32();
        break;
      case 32:
        this.exactMatch = input.readBool();
        break;
      default:
        // Unrecognised tags are skipped, and parsing stops early only when parseUnknownField
        // reports an end-group tag.
        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
      }
    }
  }
}
