/*
 * Response message carrying an int32 resultCode and a message string in protobuf nano form.
 * resultCode is always written, and message only when it is non-empty.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TConcelPredetermineGameRsp extends MessageNano {

  public int resultCode;

  /** Required int32 resultCode = 1;*/

  public String message;

  /** Optional string message = 2;*/

  public TConcelPredetermineGameRsp() {
    clear();
  }

  public TConcelPredetermineGameRsp clear() {
    resultCode = 0;
    message = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // resultCode goes out even when 0, so output from this writer always contains field 1.
    output.writeInt32(1, this.resultCode);
    // message must be non-null here, because the check calls equals on it.
    if (!this.message.equals("")) {
      output.writeString(2, this.message);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Counted unconditionally, mirroring writeTo; a resultCode of 0 adds two bytes.
    size += CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode);
    if (!this.message.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
    }
    return size;
  }

  @Override
  public TConcelPredetermineGameRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.resultCode = input.readInt32();
          break;
        }
        // Tag 18 is field 2, length-delimited; a later copy replaces an earlier one.
        case 18: {
          this.message = input.readString();
          break;
        }
      }
    }
  }

}
