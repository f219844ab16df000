package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Upload response holding a result code and the resulting file URL.
 */
public final class TUploadFileRsp extends MessageNano {
  public int resultCode;
  public String fileUrl;

  public TUploadFileRsp() {
    this.clear();
  }

  public TUploadFileRsp clear() {
    this.resultCode = 0;
    this.fileUrl = "";
    this.n = -1;
    return this;
  }

  public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
    // A zero resultCode is not written, so on decode an absent field reads back as 0.
    if(this.resultCode != 0) {
      output.a(1, this.resultCode);
    }

    if(!this.fileUrl.equals("")) {
      output.a(2, this.fileUrl);
    }

    super.a(output);
  }

  protected int b() {
    int size = super.b();
    if(this.resultCode != 0) {
      size += CodedOutputByteBufferNano.c(1, this.resultCode);
    }

    if(!this.fileUrl.equals("")) {
      size += CodedOutputByteBufferNano.b(2, this.fileUrl);
    }

    return size;
  }

  public TUploadFileRsp mergeFrom(CodedInputByteBufferNano input) {
    while(true) {
      int tag = input.a();
      switch(tag) {
      case 0:
        return this;
      case 8:
        this.resultCode = input.f();
        break;
      case 18:
        // Tag 18 is field 2 length-delimited, and a later occurrence overwrites an earlier one.
        this.fileUrl = input.h();
        break;
      default:
        if(!WireFormatNano.a(input, tag)) {
          return this;
        }
      }
    }
  }

  public MessageNano b(CodedInputByteBufferNano input) {
    return this.mergeFrom(input);
  }
}
