/*
 * Request holding a cipherType int32 and a cipherText string, both optional, in protobuf nano
 * form. Defaults are left out when writing and restored by clear().
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TDecryptReq extends MessageNano {

  public int cipherType;

  /** Optional int32 cipherType = 1;*/
  public String cipherText;

  /** Optional string cipherText = 2;*/

  public TDecryptReq() {
    clear();
  }

  public TDecryptReq clear() {
    cipherType = 0;
    cipherText = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // A zero cipherType and an empty cipherText are omitted. cipherText must be non-null, because
    // its check calls equals.
    if (this.cipherType != 0) {
      output.writeInt32(1, this.cipherType);
    }
    if (!this.cipherText.equals("")) {
      output.writeString(2, this.cipherText);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.cipherType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.cipherType);
    }
    // Mirrors the writeTo check, so an empty cipherText adds nothing to the size.
    if (!this.cipherText.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.cipherText);
    }
    return size;
  }

  @Override
  public TDecryptReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          this.cipherType = input.readInt32();
          break;
        }
        // Tag 18 is field 2, length-delimited; readString decodes its bytes as UTF-8.
        case 18: {
          this.cipherText = input.readString();
          break;
        }
      }
    }
  }

}
