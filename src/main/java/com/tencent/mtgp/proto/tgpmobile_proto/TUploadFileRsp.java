/*
 * Carries an upload result code and the resulting file URL as protobuf fields 1 and 2, writing
 * each only when it differs from zero or the empty string. computeSerializedSize counts the same
 * fields, and mergeFrom reads them back from tags 8 and 18.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TUploadFileRsp extends MessageNano {
  public int resultCode;
  public String fileUrl;

  public TUploadFileRsp() {
    this.clear();
  }

  public TUploadFileRsp clear() {
    this.resultCode = 0;
    this.fileUrl = "";
    this.cachedSize = -1;
    return this;
  }

  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // A zero result code is not written, so a reader cannot tell an explicit zero from an absent
    // field; both decode to 0.
    if(this.resultCode != 0) {
      output.writeInt32(1, this.resultCode);
    }

    if(!this.fileUrl.equals("")) {
      output.writeString(2, this.fileUrl);
    }

    super.writeTo(output);
  }

  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if(this.resultCode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode);
    }

    if(!this.fileUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.fileUrl);
    }

    return size;
  }

  public TUploadFileRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while(true) {
      int tag = input.readTag();
      switch(tag) {
      case 0:
        return this;
      case 8:
        this.resultCode = input.readInt32();
        break;
      case 18:
        this.fileUrl = input.readString();
        break;
      default:
        // Unknown tags are skipped; a false return ends the parse.
        if(!WireFormatNano.parseUnknownField(input, tag)) {
          return this;
        }
      }
    }
  }
}
