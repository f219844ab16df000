/*
 * Encodes feedback text plus a list of contact strings as protobuf field 1 and repeated field 2.
 * content is always written, even when empty, while contacts gives one tagged string per non-null
 * entry. computeSerializedSize matches these bytes, and mergeFrom appends incoming contacts to any
 * already held.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TUserFeedBackReq extends MessageNano {
  public String content;
  public String[] contacts;

  public TUserFeedBackReq() {
    this.clear();
  }

  public TUserFeedBackReq clear() {
    this.content = "";
    this.contacts = WireFormatNano.EMPTY_STRING_ARRAY;
    this.cachedSize = -1;
    return this;
  }

  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    output.writeString(1, this.content);
    if(this.contacts != null && this.contacts.length > 0) {
      for(int i = 0; i < this.contacts.length; ++i) {
        String element = this.contacts[i];
        if(element != null) {
          output.writeString(2, element);
        }
      }
    }

    super.writeTo(output);
  }

  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Counted unconditionally to match writeTo, which writes content even when it is empty.
    size += CodedOutputByteBufferNano.computeStringSize(1, this.content);
    if(this.contacts != null && this.contacts.length > 0) {
      // Each contact costs its length-prefixed bytes plus a one-byte tag, because tag 18 fits in
      // one byte; the contacts "ab" and "c" give (1+2)+(1+1) data bytes plus 2 tag bytes, 7 in
      // all.
      int dataCount = 0;
      int dataSize = 0;

      for(int i = 0; i < this.contacts.length; ++i) {
        String element = this.contacts[i];
        if(element != null) {
          ++dataCount;
          dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
        }
      }

      size += dataSize;
      size += dataCount * 1;
    }

    return size;
  }

  public TUserFeedBackReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while(true) {
      int tag = input.readTag();
      switch(tag) {
      case 0:
        return this;
      case 10:
        this.content = input.readString();
        break;
      case 18:
        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
        int beforeLen = this.contacts == null?0:this.contacts.length;
        String[] newArray = new String[beforeLen + len];
        if(beforeLen != 0) {
          System.arraycopy(this.contacts, 0, newArray, 0, beforeLen);
        }

        // Reads every contact but the last, each followed by readTag to step past the next tag 18.
        for(; beforeLen < newArray.length - 1; ++beforeLen) {
          newArray[beforeLen] = input.readString();
          input.readTag();
        }

        newArray[beforeLen] = input.readString();
        this.contacts = newArray;
        break;
      default:
        if(!WireFormatNano.parseUnknownField(input, tag)) {
          return this;
        }
      }
    }
  }
}
