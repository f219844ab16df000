/*
 * A nano response with one string field, text (field 1), written only when it differs from the
 * value clear() assigns, and read from tag 10.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final  class TGetFeedbackConfigRsp extends MessageNano
{

  /**
   * This field must stay non-null, because writeTo and computeSerializedSize call equals on it.
   */
  public String text;

  public TGetFeedbackConfigRsp()
  {
    clear();
  }

  public TGetFeedbackConfigRsp clear()
  {
    this.text = "";
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // A string equal to the clear() default is not written, so decoding yields that default again.
    if (!this.text.equals("")) {
      output.writeString(1, this.text);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (!this.text.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.text);
    }
    return size;
  }

  public TGetFeedbackConfigRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      case 0: 
        return this;
      // Tag 10 is field 1 with length-delimited wire type, and a repeated occurrence replaces the
      // earlier text.
      case 10: 
        this.text = input.readString();
        break;
      default: 
        if (WireFormatNano.parseUnknownField(input, tag))
          break;
        return this;
      }
    }
  }
}
