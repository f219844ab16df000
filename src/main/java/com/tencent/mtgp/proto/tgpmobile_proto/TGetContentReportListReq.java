/*
 * A protocol-buffer nano request message carrying four 32-bit integer fields and one 64-bit field,
 * numbered 1 to 5. clear() restores every field to zero and invalidates the cached size. writeTo
 * and computeSerializedSize emit only non-zero fields, under matching conditions. mergeFrom
 * decodes the varint fields by tag until end of input, so on the wire a zero value cannot be told
 * apart from an unset one.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final  class TGetContentReportListReq extends MessageNano
{

  public int pageNum;
  public int pageSize;
  public int reportType;
  public int status;
  public long startTime;

  public TGetContentReportListReq()
  {
    clear();
  }

  public TGetContentReportListReq clear()
  {
    this.pageNum = 0;
    this.pageSize = 0;
    this.reportType = 0;
    this.status = 0;
    this.startTime = 0L;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // A field equal to zero is omitted, and a receiver decoding this message sees zero either way.
    if (this.pageNum != 0) {
      output.writeInt32(1, this.pageNum);
    }
    if (this.pageSize != 0) {
      output.writeInt32(2, this.pageSize);
    }
    if (this.reportType != 0) {
      output.writeInt32(3, this.reportType);
    }
    if (this.status != 0) {
      output.writeInt32(4, this.status);
    }
    // startTime is written as a 64-bit varint; for example, 300 takes a 1-byte tag plus 2 value
    // bytes.
    if (this.startTime != 0L) {
      output.writeInt64(5, this.startTime);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    // Each branch mirrors the one in writeTo, so changing a condition in only one method makes the
    // reported size disagree with the bytes written.
    int size = super.computeSerializedSize();
    if (this.pageNum != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.pageNum);
    }
    if (this.pageSize != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.pageSize);
    }
    if (this.reportType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.reportType);
    }
    if (this.status != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, this.status);
    }
    if (this.startTime != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(5, this.startTime);
    }
    return size;
  }

  public TGetContentReportListReq mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      // readTag returns 0 at end of input, which ends the merge with the fields read so far.
      case 0: 
        return this;
      case 8: 
        this.pageNum = input.readInt32();
        break;
      case 16: 
        this.pageSize = input.readInt32();
        break;
      // A tag is the field number shifted left by 3, plus wire type 0 for varints, so fields 3, 4
      // and 5 map to tags 24, 32 and 40.
      case 24: 
        this.reportType = input.readInt32();
        break;
      case 32: 
        this.status = input.readInt32();
        break;
      case 40: 
        this.startTime = input.readInt64();
        break;
      // parseUnknownField skips unrecognised tags, and a false result (an end-group tag) stops
      // parsing.
      default: 
        if (WireFormatNano.parseUnknownField(input, tag))
          break;
        return this;
      }
    }
  }
}
