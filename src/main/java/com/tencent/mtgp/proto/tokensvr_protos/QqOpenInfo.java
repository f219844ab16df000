/*
 * Holds a 64-bit uin plus openId, accessToken and refreshToken byte strings, and converts them to
 * and from the protocol buffer wire format. AuthTokenReq carries one as its field 9. A field at
 * its default is not written, and computeSerializedSize repeats each of those tests so its count
 * equals the bytes writeTo produces.
 */
package com.tencent.mtgp.proto.tokensvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * 手Q开平登入参数
 */
public final class QqOpenInfo extends MessageNano {

  public long uin;
  public byte[] openId;
  public byte[] accessToken;
  public byte[] refreshToken;

  public QqOpenInfo() {
    reset();
  }

  /**
   * Sets uin to 0L and each byte field back to the empty array. cachedSize of -1 forces the next
   * size query to recount.
   */
  public QqOpenInfo reset() {
    uin = 0L;
    openId = WireFormatNano.EMPTY_BYTES;
    accessToken = WireFormatNano.EMPTY_BYTES;
    refreshToken = WireFormatNano.EMPTY_BYTES;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // uin is written as an unsigned 64-bit varint. A value of 2^32 needs 33 bits, which take 5
    // seven-bit groups, so with the tag it costs 6 bytes. Zero is not written.
    if (this.uin != 0L) {
      output.writeUInt64(1, this.uin);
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
    int size = super.computeSerializedSize();
    // Must stay in step with writeTo. If the two disagree, the length prefix that AuthTokenReq
    // writes for this message will not match its body.
    if (this.uin != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uin);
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

  public QqOpenInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 8 is field 1 as a varint, read into the long with readUInt64. 18, 26 and 34 are
        // fields 2 to 4 length-delimited.
        case 8:
          this.uin = input.readUInt64();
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
          // An end-group tag ends this message. Any other unknown tag is skipped and parsing
          // continues.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

}
