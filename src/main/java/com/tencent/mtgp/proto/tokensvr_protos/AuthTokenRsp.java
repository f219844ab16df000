/*
 * Carries the fields of a token response, a result code plus tokens, ids, profile bytes, an expiry
 * and flags, and converts them to and from the protocol buffer wire format. resultCode is always
 * emitted. Every other field is emitted only when it differs from its default, and
 * computeSerializedSize applies the same rules so its total matches what writeTo produces.
 * mergeFrom fills the fields from tags until the input ends.
 */
package com.tencent.mtgp.proto.tokensvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * AuthToken返回结果
 *
 */
public final class AuthTokenRsp extends MessageNano {

  public int resultCode;
  public byte[] accessToken;
  public byte[] refreshToken;
  public byte[] openId;
  public byte[] unionId;
  public byte[] nickname;
  public byte[] avatarUrl;
  public int expireTime;
  public byte[] sessionKey;
  public int flags;

  public AuthTokenRsp() {
    reset();
  }

  /**
   * Sets each field back to its default so the object can be filled again. cachedSize becomes -1,
   * which forces the next getSerializedSize call to recount.
   */
  public AuthTokenRsp reset() {
    resultCode = 0;
    accessToken = WireFormatNano.EMPTY_BYTES;
    refreshToken = WireFormatNano.EMPTY_BYTES;
    openId = WireFormatNano.EMPTY_BYTES;
    unionId = WireFormatNano.EMPTY_BYTES;
    nickname = WireFormatNano.EMPTY_BYTES;
    avatarUrl = WireFormatNano.EMPTY_BYTES;
    expireTime = 0;
    sessionKey = WireFormatNano.EMPTY_BYTES;
    flags = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // resultCode has no zero check, so even a zero result appears on the wire as the two bytes 8
    // and 0.
    output.writeUInt32(1, this.resultCode);
    if (!Arrays.equals(this.accessToken, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(2, this.accessToken);
    }
    if (!Arrays.equals(this.refreshToken, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(3, this.refreshToken);
    }
    if (!Arrays.equals(this.openId, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(4, this.openId);
    }
    if (!Arrays.equals(this.unionId, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(5, this.unionId);
    }
    if (!Arrays.equals(this.nickname, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(6, this.nickname);
    }
    if (!Arrays.equals(this.avatarUrl, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(7, this.avatarUrl);
    }
    // expireTime is written as a varint. A value of 300 needs two varint bytes, so with its tag
    // byte it adds 3 bytes, while zero adds nothing.
    if (this.expireTime != 0) {
      output.writeUInt32(8, this.expireTime);
    }
    if (!Arrays.equals(this.sessionKey, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(9, this.sessionKey);
    }
    if (this.flags != 0) {
      output.writeUInt32(10, this.flags);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Counted unconditionally to match writeTo. Dropping either this line or the write in writeTo
    // would make a parent's length prefix disagree with the bytes written.
    size += CodedOutputByteBufferNano.computeUInt32Size(1, this.resultCode);
    if (!Arrays.equals(this.accessToken, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(2, this.accessToken);
    }
    if (!Arrays.equals(this.refreshToken, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(3, this.refreshToken);
    }
    if (!Arrays.equals(this.openId, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(4, this.openId);
    }
    if (!Arrays.equals(this.unionId, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(5, this.unionId);
    }
    if (!Arrays.equals(this.nickname, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(6, this.nickname);
    }
    if (!Arrays.equals(this.avatarUrl, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(7, this.avatarUrl);
    }
    if (this.expireTime != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(8, this.expireTime);
    }
    if (!Arrays.equals(this.sessionKey, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(9, this.sessionKey);
    }
    if (this.flags != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(10, this.flags);
    }
    return size;
  }

  /**
   * Loops until readTag returns 0 at the end of input. A field that appears twice keeps its last
   * value, because each case overwrites it.
   */
  public AuthTokenRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          this.resultCode = input.readUInt32();
          break;
        case 18:
          this.accessToken = input.readBytes();
          break;
        case 26:
          this.refreshToken = input.readBytes();
          break;
        case 34:
          this.openId = input.readBytes();
          break;
        case 42:
          this.unionId = input.readBytes();
          break;
        case 50:
          this.nickname = input.readBytes();
          break;
        case 58:
          this.avatarUrl = input.readBytes();
          break;
        // 64 is field 8 as a varint (8 << 3 | 0) and 80 is field 10 as a varint. The byte fields
        // use wire type 2, for example 74 for field 9 (9 << 3 | 2).
        case 64:
          this.expireTime = input.readUInt32();
          break;
        case 74:
          this.sessionKey = input.readBytes();
          break;
        case 80:
          this.flags = input.readUInt32();
          break;
        default:
          // An end-group tag makes parseUnknownField return false and stops the parse. Other
          // unknown fields are skipped.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

}
