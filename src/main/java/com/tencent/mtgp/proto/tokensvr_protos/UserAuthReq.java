/*
 * Holds a request made of a token, a flags integer, a signature and a nonce, and converts it to
 * and from protobuf nano wire format. reset sets every field to its empty default, and writeTo
 * emits the fields in field-number order. computeSerializedSize repeats the same skip rules as
 * writeTo, so the two must be changed together. mergeFrom reads the fields back by tag.
 */
package com.tencent.mtgp.proto.tokensvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class UserAuthReq extends MessageNano
{
  public byte[] token;
  public int flags;
  public byte[] signature;
  public byte[] nonce;

  public UserAuthReq()
  {
    reset();
  }

  public UserAuthReq reset()
  {
    this.token = WireFormatNano.EMPTY_BYTES;
    this.flags = 0;
    this.signature = WireFormatNano.EMPTY_BYTES;
    this.nonce = WireFormatNano.EMPTY_BYTES;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // token is written even when empty, so the smallest encoded request is 2 bytes: tag 10 and a
    // zero length.
    output.writeBytes(1, this.token);
    // When flags is 0 it is omitted, and a reader then sees the default 0, so the value survives a
    // round trip either way.
    if (this.flags != 0)
      output.writeUInt32(2, this.flags);
    if (!Arrays.equals(this.signature, WireFormatNano.EMPTY_BYTES))
      output.writeBytes(3, this.signature);
    if (!Arrays.equals(this.nonce, WireFormatNano.EMPTY_BYTES))
      output.writeBytes(4, this.nonce);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    // The size starts from the always-present token field. Each optional field is then added under
    // the same test writeTo uses.
    int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeBytesSize(1, this.token);
    if (this.flags != 0)
      size += CodedOutputByteBufferNano.computeUInt32Size(2, this.flags);
    if (!Arrays.equals(this.signature, WireFormatNano.EMPTY_BYTES))
      size += CodedOutputByteBufferNano.computeBytesSize(3, this.signature);
    if (!Arrays.equals(this.nonce, WireFormatNano.EMPTY_BYTES))
      size += CodedOutputByteBufferNano.computeBytesSize(4, this.nonce);
    return size;
  }

  public UserAuthReq mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        // An unrecognised tag is skipped. A false result ends the parse through case 0.
        if (WireFormatNano.parseUnknownField(input, tag))
          continue;
      case 0:
        return this;
      // 10 is 1<<3 | 2, the length-delimited token field. 16 below is 2<<3 | 0, the varint flags
      // field.
      case 10:
        this.token = input.readBytes();
        break;
      case 16:
        this.flags = input.readUInt32();
        break;
      case 26:
        this.signature = input.readBytes();
        break;
      // 34 is 4<<3 | 2. A later field-4 entry in the same input overwrites an earlier nonce.
      case 34:
        this.nonce = input.readBytes();
      }
    }
  }
}
