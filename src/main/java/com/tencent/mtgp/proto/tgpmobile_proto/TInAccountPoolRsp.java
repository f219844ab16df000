/*
 * Carries two boolean flags as a protobuf nano message: whether an account is in a pool and
 * whether the pool is full. Each flag is written and counted only when true, so a response with
 * both flags false adds no field bytes. mergeFrom restores the flags from varint tags 8 and 16.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TInAccountPoolRsp
    extends MessageNano
{
  public boolean inPool;
  public boolean poolFull;
  
  public TInAccountPoolRsp()
  {
    clear();
  }
  
  public TInAccountPoolRsp clear()
  {
    inPool = false;
    poolFull = false;
    cachedSize = -1;
    return this;
  }
  
  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (inPool) {
      output.writeBool(1, inPool);
    }
    if (poolFull) {
      output.writeBool(2, poolFull);
    }
    super.writeTo(output);
  }
  
  @Override
  protected int computeSerializedSize()
  {
    // j and i alternate as running totals. Each step copies the previous total and adds a field's
    // size only if that flag is true; with only poolFull set, the result is the base size plus two
    // bytes.
    int j = super.computeSerializedSize();
    int i = j;
    if (inPool) {
      i = j + CodedOutputByteBufferNano.computeBoolSize(1, inPool);
    }
    j = i;
    if (poolFull) {
      j = i + CodedOutputByteBufferNano.computeBoolSize(2, poolFull);
    }
    return j;
  }
  
  @Override
  public TInAccountPoolRsp mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    for (;;)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default: 
        if (!WireFormatNano.parseUnknownField(input, tag)) {
          return this;
        }
        break;
      case 0: 
        return this;
      case 8: 
        inPool = input.readBool();
        break;
      case 16: 
        poolFull = input.readBool();
      }
    }
  }
}
