/*
 * Holds a clientType plus openId, accessToken and refreshToken byte strings, and converts them to
 * and from the protocol buffer wire format. AuthTokenReq carries one as its field 7. Each field is
 * written only when it differs from its default, and computeSerializedSize follows the same tests,
 * because the enclosing message takes its length prefix from that size.
 */
package com.tencent.mtgp.proto.tokensvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * 手Q参数
 */
public final class QqInfo extends MessageNano {

  public int clientType;
  public byte[] openId;
  public byte[] accessToken;
  public byte[] refreshToken;

  public QqInfo() {
    reset();
  }

  /**
   * Clears all four fields to their defaults. cachedSize of -1 tells the next size query to
   * recount instead of using a value from before the reset.
   */
  public QqInfo reset() {
    clientType = 0;
    openId = WireFormatNano.EMPTY_BYTES;
    accessToken = WireFormatNano.EMPTY_BYTES;
    refreshToken = WireFormatNano.EMPTY_BYTES;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // clientType is written only when it is non-zero, and each byte field only when it is not an
    // empty array. A default QqInfo therefore serializes to zero bytes.
    if (this.clientType != 0) {
      output.writeUInt32(1, this.clientType);
    }
    if (!Arrays.equals(this.openId, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(2, this.openId);
    }
    if (!Arrays.equals(this.accessToken, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(3, this.accessToken);
    }
    if (!Arrays.equals(this.refreshToken, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(4, this.refreshToken);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // A 10-byte openId adds 12 bytes: one tag byte (18), one length byte and ten data bytes.
    int size = super.computeSerializedSize();
    if (this.clientType != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(1, this.clientType);
    }
    if (!Arrays.equals(this.openId, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(2, this.openId);
    }
    if (!Arrays.equals(this.accessToken, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(3, this.accessToken);
    }
    if (!Arrays.equals(this.refreshToken, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(4, this.refreshToken);
    }
    return size;
  }

  /**
   * Reads until readTag returns 0. A repeated field number overwrites the earlier value instead of
   * appending to it.
   */
  public QqInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // 8 is field 1 as a varint. 18, 26 and 34 are fields 2, 3 and 4 length-delimited.
        case 8:
          this.clientType = input.readUInt32();
          break;
        case 18:
          this.openId = input.readBytes();
          break;
        case 26:
          this.accessToken = input.readBytes();
          break;
        case 34:
          this.refreshToken = input.readBytes();
          break;
        default:
          // Unknown fields are skipped. Only an end-group tag makes parseUnknownField return false
          // and ends this message early.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

}
