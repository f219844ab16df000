/*
 * Request message with a single int64 gameId, encoded with protobuf nano.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TConcelPredetermineGameReq extends MessageNano {

  public long gameId;

  /** Required int64 gameId = 1;*/

  public TConcelPredetermineGameReq() {
    clear();
  }

  public TConcelPredetermineGameReq clear() {
    gameId = 0L;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // gameId is written even when it is 0. A zero value costs two bytes: one tag byte (8) and one
    // varint byte.
    output.writeInt64(1, this.gameId);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Always counted, to match the unconditional write.
    size += CodedOutputByteBufferNano.computeInt64Size(1, this.gameId);
    return size;
  }

  @Override
  public TConcelPredetermineGameReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        // Tag 8 is field 1 as a varint.
        case 8: {
          this.gameId = input.readInt64();
          break;
        }
      }
    }
  }

}
