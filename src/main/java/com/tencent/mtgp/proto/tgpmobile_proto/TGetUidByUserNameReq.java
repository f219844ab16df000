/*
 * Request carrying a single userName string as field 1, with write, size and parse methods.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetUidByUserNameReq extends MessageNano {
  public String userName;

  /** 根据userName 换uid */
  public TGetUidByUserNameReq() {
    clear();
  }

  public TGetUidByUserNameReq clear() {
    userName = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // userName is written even when it is empty, which takes two bytes: tag 10 and a zero length.
    // computeStringSize counts the same two bytes, and userName must not be null in either method.
    output.writeString(1, userName);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    size += CodedOutputByteBufferNano.computeStringSize(1, userName);
    return size;
  }

  public TGetUidByUserNameReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        case 10: {
          // A repeated field 1 overwrites the earlier value, so the last one read wins.
          userName = input.readString();
          break;
        }
      }
    }
  }
}
