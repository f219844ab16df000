/*
 * Holds an openId byte string and a numeric idType and converts them to and from the protocol
 * buffer wire format. writeTo and computeSerializedSize must make the same choice about which
 * fields appear. mergeFrom reads tags until the input ends and skips any field it does not
 * recognise.
 */
package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class WxOpenIdInfo extends MessageNano {

  public byte[] openId;
  public int idType;

  public WxOpenIdInfo() {
    reset();
  }

  public WxOpenIdInfo reset() {
    openId = WireFormatNano.EMPTY_BYTES;
    idType = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // openId is written even when it is empty, so a fresh instance still serializes to two bytes,
    // tag 10 and length 0. idType is left out while it is zero.
    output.writeBytes(1, this.openId);
    if (this.idType != 0) {
      output.writeUInt32(2, this.idType);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    size += CodedOutputByteBufferNano.computeBytesSize(1, this.openId);
    if (this.idType != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(2, this.idType);
    }
    return size;
  }

  public WxOpenIdInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // A tag is fieldNumber << 3 | wireType: 10 is field 1 length-delimited (1 << 3 | 2), and
        // 16 is field 2 as a varint.
        case 10:
          this.openId = input.readBytes();
          break;
        case 16:
          this.idType = input.readUInt32();
          break;
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
