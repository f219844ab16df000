/*
 * Response holding a single int32 status in protobuf nano form, always written.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TCreateSessionRsp extends MessageNano {

  public int status;

  /** Required int32 status = 1;*/

  public TCreateSessionRsp() {
    clear();
  }

  public TCreateSessionRsp clear() {
    status = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // status is written even when 0, costing two bytes for that value: tag byte 8 and one varint
    // byte.
    output.writeInt32(1, this.status);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
    return size;
  }

  @Override
  public TCreateSessionRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        // Tag 8 is field 1 as a varint; any other nonzero tag is skipped by the default case.
        case 8: {
          this.status = input.readInt32();
          break;
        }
      }
    }
  }

}
