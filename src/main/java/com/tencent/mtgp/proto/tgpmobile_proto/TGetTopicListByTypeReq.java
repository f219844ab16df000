/*
 * Request carrying three int32 values, type, offset and limit, as fields 1 to 3, with write, size
 * and parse methods that must agree on the same field numbers. A field equal to zero is left out
 * of the output. On reading, an absent field keeps the zero that clear() set, so zero and absent
 * cannot be told apart.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetTopicListByTypeReq extends MessageNano {
  public int type;
  public int offset;
  public int limit;

  public TGetTopicListByTypeReq() {
    clear();
  }

  public TGetTopicListByTypeReq clear() {
    type = 0;
    offset = 0;
    limit = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Each check here has a twin in computeSerializedSize; changing one without the other makes
    // the reported size wrong.
    if (type != 0) {
      output.writeInt32(1, type);
    }
    if (offset != 0) {
      output.writeInt32(2, offset);
    }
    if (limit != 0) {
      output.writeInt32(3, limit);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (type != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, type);
    }
    if (offset != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, offset);
    }
    if (limit != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, limit);
    }
    return size;
  }

  public TGetTopicListByTypeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        // Tag 8 is field 1 with varint wire type, (1 << 3) | 0; tags 16 and 24 follow the same
        // rule for fields 2 and 3.
        case 8: {
          type = input.readInt32();
          break;
        }
        case 16: {
          offset = input.readInt32();
          break;
        }
        case 24: {
          limit = input.readInt32();
          break;
        }
      }
    }
  }
}
