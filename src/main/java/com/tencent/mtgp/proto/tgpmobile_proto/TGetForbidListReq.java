/*
 * A nano request message with two 32-bit integers, pageNum (field 1) and pageSize (field 2). Each
 * is encoded as a varint only when non-zero and decoded by tag, with later occurrences overwriting
 * earlier ones.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final  class TGetForbidListReq extends MessageNano
{

  public int pageNum;
  public int pageSize;

  public TGetForbidListReq()
  {
    clear();
  }

  public TGetForbidListReq clear()
  {
    this.pageNum = 0;
    this.pageSize = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Both fields are omitted when zero, so a cleared message encodes to no bytes.
    if (this.pageNum != 0) {
      output.writeInt32(1, this.pageNum);
    }
    if (this.pageSize != 0) {
      output.writeInt32(2, this.pageSize);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    // The conditions mirror writeTo: pageNum 1 and pageSize 20 give 2 + 2 = 4 bytes.
    if (this.pageNum != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.pageNum);
    }
    if (this.pageSize != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.pageSize);
    }
    return size;
  }

  public TGetForbidListReq mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      case 0: 
        return this;
      // Tags 8 and 16 are fields 1 and 2 with varint wire type.
      case 8: 
        this.pageNum = input.readInt32();
        break;
      case 16: 
        this.pageSize = input.readInt32();
        break;
      // parseUnknownField skips unrecognised tags, and a false result ends the merge.
      default: 
        if (WireFormatNano.parseUnknownField(input, tag))
          break;
        return this;
      }
    }
  }
}
