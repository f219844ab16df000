/*
 * Response with one optional plainText string, written only when it is non-empty.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TDecryptRsp extends MessageNano {

  public String plainText;

  /** Optional string plainText = 1;*/

  public TDecryptRsp() {
    clear();
  }

  public TDecryptRsp clear() {
    plainText = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // An empty plainText writes nothing, so the encoded response is zero bytes, and a reader gets
    // the empty string back from clear().
    if (!this.plainText.equals("")) {
      output.writeString(1, this.plainText);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.plainText.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.plainText);
    }
    return size;
  }

  @Override
  public TDecryptRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        // Tag 10 is field 1, length-delimited; a repeated field 1 replaces the earlier value.
        case 10: {
          this.plainText = input.readString();
          break;
        }
      }
    }
  }

}
