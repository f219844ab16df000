/*
 * Response holding a found flag as bool field 1 and a uid as int64 field 2. Both are written on
 * every call, even at their default values.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetUidByUserNameRsp extends MessageNano {
  public boolean found;
  public long uid;

  /** 根据userName 换uid */
  public TGetUidByUserNameRsp() {
    clear();
  }

  public TGetUidByUserNameRsp clear() {
    found = false;
    uid = 0L;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // With found false and uid 0 the message still takes four bytes: tag 8 and 0, then tag 16 and
    // 0, which matches what computeSerializedSize adds.
    output.writeBool(1, found);
    output.writeInt64(2, uid);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    size += CodedOutputByteBufferNano.computeBoolSize(1, found);
    size += CodedOutputByteBufferNano.computeInt64Size(2, uid);
    return size;
  }

  public TGetUidByUserNameRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        case 8: {
          found = input.readBool();
          break;
        }
        case 16: {
          // When the input lacks field 2, uid keeps the 0L set by clear(), the same value an
          // explicit zero would give.
          uid = input.readInt64();
          break;
        }
      }
    }
  }
}
