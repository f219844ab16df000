/*
 * Carries a session id string, a 64-bit sequence number and an int flags value as protobuf fields
 * 1 to 3. writeTo always emits all three, even an empty id or zeros, instead of dropping defaults.
 * computeSerializedSize counts them the same way, so the two stay consistent.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TUpdateSessionSeqReq extends MessageNano {
  public String sessionId;
  public long seq;
  public int flags;

  public TUpdateSessionSeqReq() {
    this.clear();
  }

  public TUpdateSessionSeqReq clear() {
    this.sessionId = "";
    this.seq = 0L;
    this.flags = 0;
    this.cachedSize = -1;
    return this;
  }

  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Even an empty string is written, costing two bytes: the one-byte tag 10 and a zero length.
    output.writeString(1, this.sessionId);
    output.writeInt64(2, this.seq);
    output.writeInt32(3, this.flags);
    super.writeTo(output);
  }

  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    size += CodedOutputByteBufferNano.computeStringSize(1, this.sessionId);
    size += CodedOutputByteBufferNano.computeInt64Size(2, this.seq);
    size += CodedOutputByteBufferNano.computeInt32Size(3, this.flags);
    return size;
  }

  public TUpdateSessionSeqReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while(true) {
      // Tags 10, 16 and 24 are fields 1, 2 and 3, with wire types 2, 0 and 0.
      int tag = input.readTag();
      switch(tag) {
      case 0:
        return this;
      case 10:
        this.sessionId = input.readString();
        break;
      case 16:
        this.seq = input.readInt64();
        break;
      case 24:
        this.flags = input.readInt32();
        break;
      default:
        if(!WireFormatNano.parseUnknownField(input, tag)) {
          return this;
        }
      }
    }
  }
}
