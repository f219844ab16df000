/*
 * Packs an upload of file bytes, thumbnail bytes, a file type number and a file name into protobuf
 * fields 1 to 4. writeTo leaves out zero-length byte arrays, a zero type and an empty name.
 * computeSerializedSize applies the same tests, so the counted length matches. mergeFrom replaces
 * each field with what it reads, so a field that appears twice keeps only its last value.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class TUploadFileReq extends MessageNano {
  public byte[] fileData;
  public byte[] thumbData;
  public int fileType;
  public String fileName;

  public TUploadFileReq() {
    this.clear();
  }

  public TUploadFileReq clear() {
    // Both byte fields start as the library's shared zero-length array, which the Arrays.equals
    // checks in writeTo compare against.
    this.fileData = WireFormatNano.EMPTY_BYTES;
    this.thumbData = WireFormatNano.EMPTY_BYTES;
    this.fileType = 0;
    this.fileName = "";
    this.cachedSize = -1;
    return this;
  }

  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Arrays.equals compares contents, so any zero-length array is skipped, not only the shared
    // one; a one-byte array is written as tag, length 1 and the byte, three bytes in all.
    if(!Arrays.equals(this.fileData, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(1, this.fileData);
    }

    if(!Arrays.equals(this.thumbData, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(2, this.thumbData);
    }

    if(this.fileType != 0) {
      output.writeInt32(3, this.fileType);
    }

    if(!this.fileName.equals("")) {
      output.writeString(4, this.fileName);
    }

    super.writeTo(output);
  }

  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if(!Arrays.equals(this.fileData, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(1, this.fileData);
    }

    if(!Arrays.equals(this.thumbData, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(2, this.thumbData);
    }

    if(this.fileType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.fileType);
    }

    if(!this.fileName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.fileName);
    }

    return size;
  }

  public TUploadFileReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while(true) {
      int tag = input.readTag();
      switch(tag) {
      case 0:
        return this;
      case 10:
        this.fileData = input.readBytes();
        break;
      case 18:
        this.thumbData = input.readBytes();
        break;
      case 24:
        this.fileType = input.readInt32();
        break;
      case 34:
        this.fileName = input.readString();
        break;
      default:
        if(!WireFormatNano.parseUnknownField(input, tag)) {
          return this;
        }
      }
    }
  }
}
