/*
 * Wraps one string payload, stored as field 2 with no field 1, and converts it to and from the
 * protobuf wire format. An empty payload is left out on write. A field-1 string in the input is
 * skipped by mergeFrom as an unknown field, leaving payload empty.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetTunnelInfoRspOuter extends MessageNano {
  public String payload;

  public TGetTunnelInfoRspOuter() {
    clear();
  }

  public TGetTunnelInfoRspOuter clear() {
    payload = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Field number 2 here must match tag 18 in mergeFrom, that is (2 << 3) | 2.
    if (!payload.equals("")) {
      output.writeString(2, payload);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Mirrors the emptiness check in writeTo so the computed size counts exactly the bytes
    // written; a null payload would throw here as well.
    if (!payload.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, payload);
    }
    return size;
  }

  public TGetTunnelInfoRspOuter mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        case 18: {
          payload = input.readString();
          break;
        }
      }
    }
  }
}
