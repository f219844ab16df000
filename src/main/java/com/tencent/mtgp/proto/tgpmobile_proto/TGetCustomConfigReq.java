/*
 * A nano request message with a single 32-bit configId as field 1, encoded only when non-zero and
 * decoded from tag 8, with unknown fields skipped.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final  class TGetCustomConfigReq extends MessageNano
{

  public int configId;

  public TGetCustomConfigReq()
  {
    clear();
  }

  public TGetCustomConfigReq clear()
  {
    this.configId = 0;
    // -1 forces the next size query to recompute instead of reusing a stale value.
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // A zero configId writes nothing, so a default message encodes to zero bytes, while a value of
    // 5 encodes as 2 bytes: the tag, then the value.
    if (this.configId != 0) {
      output.writeInt32(1, this.configId);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (this.configId != 0) {
      // A negative value counts as a 10-byte varint plus the tag, matching how writeInt32
      // sign-extends it.
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.configId);
    }
    return size;
  }

  public TGetCustomConfigReq mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      case 0: 
        return this;
      case 8: 
        this.configId = input.readInt32();
        break;
      default: 
        if (WireFormatNano.parseUnknownField(input, tag))
          break;
        return this;
      }
    }
  }
}
