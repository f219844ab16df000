/*
 * Carries the fields of a token request, including three optional nested messages, QqInfo, WxInfo
 * and QqOpenInfo, and converts them to and from the protocol buffer wire format. A scalar or byte
 * field at its default (zero or an empty array) is left off the wire, and a null nested message is
 * left off too. computeSerializedSize has to repeat each test that writeTo makes. A parent that
 * writes this object as a nested message takes its length prefix from that size, so the prefix
 * must match the bytes written. mergeFrom overwrites the scalars and merges into any nested
 * message it already holds.
 */
package com.tencent.mtgp.proto.tokensvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * AuthToken请求协议
 */
public final class AuthTokenReq extends MessageNano {

  public int accountType;
  public byte[] accountId;
  public int clientType;
  public byte[] signature;
  public byte[] nonce;
  public int ticketType;
  public QqInfo qqInfo;           // 手Q参数
  public WxInfo wxInfo;           // 微信参数
  public QqOpenInfo qqOpenInfo;   // 手Q开平登入

  public AuthTokenReq() {
    reset();
  }

  /**
   * Sets every scalar back to its default and drops the three nested messages. cachedSize is set
   * to -1, so the next size query recomputes rather than reusing a value from before the reset.
   */
  public AuthTokenReq reset() {
    accountType = 0;
    accountId = WireFormatNano.EMPTY_BYTES;
    clientType = 0;
    signature = WireFormatNano.EMPTY_BYTES;
    nonce = WireFormatNano.EMPTY_BYTES;
    ticketType = 0;
    qqInfo = null;
    wxInfo = null;
    qqOpenInfo = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Fields are written in number order, 1 to 9. A uint32 field at zero and a byte field equal to
    // the empty array are skipped, because a reader restores those defaults anyway.
    if (this.accountType != 0) {
      output.writeUInt32(1, this.accountType);
    }
    if (!Arrays.equals(this.accountId, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(2, this.accountId);
    }
    if (this.clientType != 0) {
      output.writeUInt32(3, this.clientType);
    }
    if (!Arrays.equals(this.signature, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(4, this.signature);
    }
    if (!Arrays.equals(this.nonce, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(5, this.nonce);
    }
    if (this.ticketType != 0) {
      output.writeUInt32(6, this.ticketType);
    }
    // writeMessage writes the nested message with a length prefix taken from its own serialized
    // size, so QqInfo, WxInfo and QqOpenInfo must each keep their own writeTo and size method in
    // step.
    if (this.qqInfo != null) {
      output.writeMessage(7, this.qqInfo);
    }
    if (this.wxInfo != null) {
      output.writeMessage(8, this.wxInfo);
    }
    if (qqOpenInfo != null) {
      output.writeMessage(9, qqOpenInfo);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Mirrors writeTo test for test. Example: accountType 1 plus a 3-byte nonce gives 2 bytes (tag
    // 8, value 1) plus 5 bytes (tag 42, length 3, three data bytes), 7 in all.
    int size = super.computeSerializedSize();
    if (this.accountType != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(1, this.accountType);
    }
    if (!Arrays.equals(this.accountId, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(2, this.accountId);
    }
    if (this.clientType != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(3, this.clientType);
    }
    if (!Arrays.equals(this.signature, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(4, this.signature);
    }
    if (!Arrays.equals(this.nonce, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(5, this.nonce);
    }
    if (this.ticketType != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(6, this.ticketType);
    }
    if (this.qqInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(7, this.qqInfo);
    }
    if (this.wxInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(8, this.wxInfo);
    }
    if (this.qqOpenInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(9, this.qqOpenInfo);
    }
    return size;
  }

  public AuthTokenReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // 8, 24 and 48 are fields 1, 3 and 6 as varints. 18, 34 and 42 are fields 2, 4 and 5
        // length-delimited. 58, 66 and 74 are the embedded messages in fields 7, 8 and 9.
        case 8:
          this.accountType = input.readUInt32();
          break;
        case 18:
          this.accountId = input.readBytes();
          break;
        case 24:
          this.clientType = input.readUInt32();
          break;
        case 34:
          this.signature = input.readBytes();
          break;
        case 42:
          this.nonce = input.readBytes();
          break;
        case 48:
          this.ticketType = input.readUInt32();
          break;
        case 58:
          // An existing QqInfo is reused rather than replaced. A second field-7 record therefore
          // merges into the first, and calling mergeFrom on a filled request adds to what it
          // already holds.
          if (qqInfo == null) {
            this.qqInfo = new QqInfo();
          }
          input.readMessage(this.qqInfo);
          break;
        case 66:
          if (this.wxInfo == null) {
            this.wxInfo = new WxInfo();
          }
          input.readMessage(this.wxInfo);
          break;
        case 74:
          if (qqOpenInfo == null) {
            qqOpenInfo = new QqOpenInfo();
          }
          input.readMessage(qqOpenInfo);
          break;
        default:
          // parseUnknownField skips a field with an unrecognised tag and returns false only for an
          // end-group tag, which ends this message.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

}
