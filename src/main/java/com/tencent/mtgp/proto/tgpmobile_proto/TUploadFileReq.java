package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.util.Arrays;

/**
 * Upload request carrying raw file bytes and thumbnail bytes as bytes fields 1 and 2.
 */
public final class TUploadFileReq extends MessageNano {
  public byte[] fileData;
  public byte[] thumbData;
  public int fileType;
  public String fileName;

  public TUploadFileReq() {
    this.clear();
  }

  public TUploadFileReq clear() {
    // Both byte fields share the library's empty array as their default, and that same array is
    // the comparison target below.
    this.fileData = WireFormatNano.h;
    this.thumbData = WireFormatNano.h;
    this.fileType = 0;
    this.fileName = "";
    this.n = -1;
    return this;
  }

  public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
    // Compares content with Arrays.equals, so any zero-length array is treated as unset and not
    // sent.
    if(!Arrays.equals(this.fileData, WireFormatNano.h)) {
      output.a(1, this.fileData);
    }

    if(!Arrays.equals(this.thumbData, WireFormatNano.h)) {
      output.a(2, this.thumbData);
    }

    if(this.fileType != 0) {
      output.a(3, this.fileType);
    }

    if(!this.fileName.equals("")) {
      output.a(4, this.fileName);
    }

    super.a(output);
  }

  protected int b() {
    int size = super.b();
    if(!Arrays.equals(this.fileData, WireFormatNano.h)) {
      size += CodedOutputByteBufferNano.b(1, this.fileData);
    }

    if(!Arrays.equals(this.thumbData, WireFormatNano.h)) {
      size += CodedOutputByteBufferNano.b(2, this.thumbData);
    }

    if(this.fileType != 0) {
      size += CodedOutputByteBufferNano.c(3, this.fileType);
    }

    if(!this.fileName.equals("")) {
      size += CodedOutputByteBufferNano.b(4, this.fileName);
    }

    return size;
  }

  public TUploadFileReq mergeFrom(CodedInputByteBufferNano input) {
    while(true) {
      int tag = input.a();
      switch(tag) {
      case 0:
        return this;
      case 10:
        // Tag 10 is field 1 length-delimited, and it replaces any earlier fileData rather than
        // appending to it.
        this.fileData = input.i();
        break;
      case 18:
        this.thumbData = input.i();
        break;
      case 24:
        this.fileType = input.f();
        break;
      case 34:
        this.fileName = input.h();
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
