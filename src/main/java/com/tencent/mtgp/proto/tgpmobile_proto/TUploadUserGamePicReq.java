/*
 * Sends a list of TUserGamePicInfo entries as repeated protobuf field 1. writeTo emits one
 * length-delimited message per non-null element, and computeSerializedSize sums the same elements.
 * mergeFrom appends each run of field-1 entries to the existing array, growing it by copying.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TUploadUserGamePicReq extends MessageNano {
  public TUserGamePicInfo[] picInfos;

  public TUploadUserGamePicReq() {
    this.clear();
  }

  public TUploadUserGamePicReq clear() {
    // Starts from the shared zero-length array that TUserGamePicInfo.empty returns, so the field
    // is not null after construction.
    this.picInfos = TUserGamePicInfo.empty();
    this.cachedSize = -1;
    return this;
  }

  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if(this.picInfos != null && this.picInfos.length > 0) {
      for(int i = 0; i < this.picInfos.length; ++i) {
        TUserGamePicInfo element = this.picInfos[i];
        if(element != null) {
          output.writeMessage(1, element);
        }
      }
    }

    super.writeTo(output);
  }

  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if(this.picInfos != null && this.picInfos.length > 0) {
      for(int i = 0; i < this.picInfos.length; ++i) {
        TUserGamePicInfo element = this.picInfos[i];
        if(element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }

    return size;
  }

  public TUploadUserGamePicReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while(true) {
      int tag = input.readTag();
      switch(tag) {
      case 0:
        return this;
      case 10:
        // Counts the consecutive tag-10 entries ahead; with two entries already held and three in
        // a row on the wire, the new array has five slots and the old two are copied in first.
        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
        int beforeLen = this.picInfos == null?0:this.picInfos.length;
        TUserGamePicInfo[] newArray = new TUserGamePicInfo[beforeLen + len];
        if(beforeLen != 0) {
          System.arraycopy(this.picInfos, 0, newArray, 0, beforeLen);
        }

        for(; beforeLen < newArray.length - 1; ++beforeLen) {
          newArray[beforeLen] = new TUserGamePicInfo();
          input.readMessage(newArray[beforeLen]);
          // Consumes the tag of the next entry, which the count ensures is another tag 10; the
          // last entry, read below, leaves its following tag for the outer loop.
          input.readTag();
        }

        newArray[beforeLen] = new TUserGamePicInfo();
        input.readMessage(newArray[beforeLen]);
        this.picInfos = newArray;
        break;
      default:
        if(!WireFormatNano.parseUnknownField(input, tag)) {
          return this;
        }
      }
    }
  }
}
