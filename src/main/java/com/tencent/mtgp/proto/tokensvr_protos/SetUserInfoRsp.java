/*
 * Holds a reply made of a return code, optional extra bytes and an optional nested UserInfo, and
 * converts it to and from protobuf nano wire format. The constructor calls reset, so every field
 * starts at its default. writeTo and computeSerializedSize skip exactly the same empty fields,
 * which keeps the computed size equal to the bytes written. mergeFrom reads the fields back by tag
 * until the input ends.
 */
package com.tencent.mtgp.proto.tokensvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class SetUserInfoRsp extends MessageNano
{
  public int retCode;
  public byte[] extraData;
  public UserInfo userInfo;

  public SetUserInfoRsp()
  {
    reset();
  }

  public SetUserInfoRsp reset()
  {
    this.retCode = 0;
    this.extraData = WireFormatNano.EMPTY_BYTES;
    this.userInfo = null;
    // A cachedSize of -1 means no size has been computed yet, so the next size query recomputes it
    // instead of using a stale value.
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // retCode is written even when it is 0, so an encoded reply always carries field 1, at least
    // the 2 bytes for its tag and value.
    output.writeUInt32(1, this.retCode);
    // Arrays.equals compares contents, so any zero-length array is skipped here, not only the
    // shared EMPTY_BYTES instance.
    if (!Arrays.equals(this.extraData, WireFormatNano.EMPTY_BYTES))
      output.writeBytes(2, this.extraData);
    if (this.userInfo != null)
      output.writeMessage(3, this.userInfo);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt32Size(1, this.retCode);
    if (!Arrays.equals(this.extraData, WireFormatNano.EMPTY_BYTES))
      size += CodedOutputByteBufferNano.computeBytesSize(2, this.extraData);
    if (this.userInfo != null)
      size += CodedOutputByteBufferNano.computeMessageSize(3, this.userInfo);
    return size;
  }

  public SetUserInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      // A tag is the field number shifted left three bits, ORed with the wire type, so 26 is 3<<3
      // | 2, the length-delimited field 3.
      int tag = input.readTag();
      switch (tag)
      {
      default:
        // Unknown fields are skipped and the loop goes on. When parseUnknownField returns false,
        // control falls into case 0 and parsing stops.
        if (WireFormatNano.parseUnknownField(input, tag))
          continue;
      case 0:
        return this;
      case 8:
        this.retCode = input.readUInt32();
        break;
      case 18:
        this.extraData = input.readBytes();
        break;
      case 26:
        // An existing userInfo is merged into rather than replaced, so several field-3 entries in
        // one input combine into one object.
        if (this.userInfo == null)
          this.userInfo = new UserInfo();
        input.readMessage(this.userInfo);
      }
    }
  }
}
