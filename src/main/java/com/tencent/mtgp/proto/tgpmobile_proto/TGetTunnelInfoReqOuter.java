/*
 * Wraps one string payload as field 1 and converts it to and from the protobuf wire format. The
 * payload is written only when it is not the empty string. Because clear() resets it to that empty
 * string, an empty payload and an absent one parse to the same value.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetTunnelInfoReqOuter extends MessageNano {
  public String payload;

  public TGetTunnelInfoReqOuter() {
    clear();
  }

  public TGetTunnelInfoReqOuter clear() {
    payload = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // payload must not be null here, because equals is called on it; clear() and readString keep
    // it non-null.
    if (!payload.equals("")) {
      output.writeString(1, payload);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!payload.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, payload);
    }
    return size;
  }

  public TGetTunnelInfoReqOuter mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          payload = input.readString();
          break;
        }
      }
    }
  }
}
