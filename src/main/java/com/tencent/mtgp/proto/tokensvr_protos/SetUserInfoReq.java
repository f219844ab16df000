/*
 * Holds a token plus optional nickname, avatarUrl, gender and extInfo for setting user
 * information, and converts them to and from the protocol buffer wire format. token is written
 * even when it is empty. The other fields are written only when they differ from their defaults.
 * computeSerializedSize applies the same rules so its count matches writeTo, and mergeFrom fills
 * the fields from tags until the input ends.
 */
package com.tencent.mtgp.proto.tokensvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * 设置用户信息请求协议
 */
public final class SetUserInfoReq extends MessageNano {

  public byte[] token;
  public byte[] nickname;
  public byte[] avatarUrl;
  public int gender;
  public byte[] extInfo;

  public SetUserInfoReq() {
    reset();
  }

  /**
   * Sets each field back to its default. cachedSize of -1 makes the next getSerializedSize call
   * recount.
   */
  public SetUserInfoReq reset() {
    token = WireFormatNano.EMPTY_BYTES;
    nickname = WireFormatNano.EMPTY_BYTES;
    avatarUrl = WireFormatNano.EMPTY_BYTES;
    gender = 0;
    extInfo = WireFormatNano.EMPTY_BYTES;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // token has no emptiness check, so an empty token still writes two bytes, tag 10 and length 0.
    output.writeBytes(1, this.token);
    if (!Arrays.equals(this.nickname, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(2, this.nickname);
    }
    if (!Arrays.equals(this.avatarUrl, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(3, this.avatarUrl);
    }
    // gender of zero is left out, and a reader restores zero when the field is missing.
    if (this.gender != 0) {
      output.writeUInt32(4, this.gender);
    }
    if (!Arrays.equals(this.extInfo, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(5, this.extInfo);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Counted unconditionally to match the unconditional token write. A 32-byte token adds 1 tag +
    // 1 length + 32 = 34 bytes.
    size += CodedOutputByteBufferNano.computeBytesSize(1, this.token);
    if (!Arrays.equals(this.nickname, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(2, this.nickname);
    }
    if (!Arrays.equals(this.avatarUrl, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(3, this.avatarUrl);
    }
    if (this.gender != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(4, this.gender);
    }
    if (!Arrays.equals(this.extInfo, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(5, this.extInfo);
    }
    return size;
  }

  /**
   * Loops until readTag returns 0 at the end of input. A field that repeats keeps its last value.
   */
  public SetUserInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          this.token = input.readBytes();
          break;
        case 18:
          this.nickname = input.readBytes();
          break;
        case 26:
          this.avatarUrl = input.readBytes();
          break;
        // 32 is field 4 as a varint (4 << 3 | 0). 10, 18, 26 and 42 are fields 1, 2, 3 and 5
        // length-delimited.
        case 32:
          this.gender = input.readUInt32();
          break;
        case 42:
          this.extInfo = input.readBytes();
          break;
        default:
          // parseUnknownField skips fields this message does not know. Only an end-group tag
          // returns false and ends the parse early.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

}
