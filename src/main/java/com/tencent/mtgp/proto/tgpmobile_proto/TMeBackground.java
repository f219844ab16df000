/*
 * Describes a background setting as a protobuf nano message: an image URL plus two integer codes
 * for type and display mode. Each of the three fields is written and counted only when it differs
 * from the empty or zero default set by clear(). mergeFrom reads them back from tags 10, 16 and 24
 * until end of input.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TMeBackground
    extends MessageNano
{
  public int backgroundType;
  public int displayMode;
  public String imageUrl;
  
  public TMeBackground()
  {
    clear();
  }
  
  public TMeBackground clear()
  {
    imageUrl = "";
    backgroundType = 0;
    displayMode = 0;
    cachedSize = -1;
    return this;
  }
  
  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (!imageUrl.equals("")) {
      output.writeString(1, imageUrl);
    }
    if (backgroundType != 0) {
      output.writeInt32(2, backgroundType);
    }
    if (displayMode != 0) {
      output.writeInt32(3, displayMode);
    }
    super.writeTo(output);
  }
  
  @Override
  protected int computeSerializedSize()
  {
    // j and i alternate as the running total, adding each field only when it is non-default. For
    // example, with only backgroundType = 3 set, the result is the base size plus two bytes: one
    // for tag 16 and one for the varint 3.
    int j = super.computeSerializedSize();
    int i = j;
    if (!imageUrl.equals("")) {
      i = j + CodedOutputByteBufferNano.computeStringSize(1, imageUrl);
    }
    j = i;
    if (backgroundType != 0) {
      j = i + CodedOutputByteBufferNano.computeInt32Size(2, backgroundType);
    }
    i = j;
    if (displayMode != 0) {
      i = j + CodedOutputByteBufferNano.computeInt32Size(3, displayMode);
    }
    return i;
  }
  
  @Override
  public TMeBackground mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    for (;;)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default: 
        // An unknown field that cannot be skipped ends parsing and returns what was read so far.
        if (!WireFormatNano.parseUnknownField(input, tag)) {
          return this;
        }
        break;
      case 0: 
        return this;
      case 10: 
        imageUrl = input.readString();
        break;
      case 16: 
        backgroundType = input.readInt32();
        break;
      case 24: 
        displayMode = input.readInt32();
      }
    }
  }
}
