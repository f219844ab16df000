/*
 * Holds a user record of fourteen fields (a nickname string, two 64-bit values, byte arrays and
 * several integers) and converts it to and from protobuf nano wire format. reset gives each field
 * its zero or empty default. writeTo then emits only the nickname unconditionally and skips every
 * other field left at that default. computeSerializedSize applies the same tests field by field,
 * so an added field needs matching changes in reset, writeTo, computeSerializedSize and mergeFrom.
 * SetUserInfoRsp embeds an instance as its field 3.
 */
package com.tencent.mtgp.proto.tokensvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class UserInfo extends MessageNano
{
  /**
   * A shared zero-length array, created lazily by emptyArray. It is volatile so a thread that sees
   * it non-null also sees the fully built array.
   */
  private static volatile UserInfo[] cache;
  public String nickname;
  public long uid;
  public long createTime;
  public int gender;
  public byte[] headImage;
  public byte[] extInfo;
  public int level;
  public byte[] signature;
  public int status;
  public int region;
  public int province;
  public int city;
  public int country;
  public int platform;

  /**
   * Uses double-checked locking on the library's LAZY_INIT_LOCK. The second null check inside the
   * lock stops two threads from each building an array. The same instance is returned on every
   * call.
   */
  public static UserInfo[] emptyArray()
  {
    if (cache == null)
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (cache == null)
          cache = new UserInfo[0];
      }
    return cache;
  }

  public UserInfo()
  {
    reset();
  }

  public UserInfo reset()
  {
    // The nickname defaults to the empty string, not null. writeString below needs a value because
    // the nickname is always encoded.
    this.nickname = "";
    this.uid = 0L;
    this.createTime = 0L;
    this.gender = 0;
    this.headImage = WireFormatNano.EMPTY_BYTES;
    this.extInfo = WireFormatNano.EMPTY_BYTES;
    this.level = 0;
    this.signature = WireFormatNano.EMPTY_BYTES;
    this.status = 0;
    this.region = 0;
    this.province = 0;
    this.city = 0;
    this.country = 0;
    this.platform = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // The nickname is written even when empty, so an encoded UserInfo is at least 2 bytes: tag 10
    // and a zero length.
    output.writeString(1, this.nickname);

    // uid and createTime are written as unsigned 64-bit varints. A Java long that is negative here
    // therefore encodes as a large unsigned value taking 10 bytes.
    if (this.uid != 0L)
      output.writeUInt64(2, this.uid);
    if (this.createTime != 0L)
      output.writeUInt64(3, this.createTime);
    if (this.gender != 0)
      output.writeUInt32(4, this.gender);
    if (!Arrays.equals(this.headImage, WireFormatNano.EMPTY_BYTES))
      output.writeBytes(5, this.headImage);
    if (!Arrays.equals(this.extInfo, WireFormatNano.EMPTY_BYTES))
      output.writeBytes(6, this.extInfo);
    if (this.level != 0)
      output.writeUInt32(7, this.level);
    if (!Arrays.equals(this.signature, WireFormatNano.EMPTY_BYTES))
      output.writeBytes(8, this.signature);
    if (this.status != 0)
      output.writeUInt32(9, this.status);
    if (this.region != 0)
      output.writeUInt32(10, this.region);
    if (this.province != 0)
      output.writeUInt32(11, this.province);
    if (this.city != 0)
      output.writeUInt32(12, this.city);
    if (this.country != 0)
      output.writeUInt32(13, this.country);
    if (this.platform != 0)
      output.writeUInt32(14, this.platform);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    // The size is built in the same field order and under the same zero and empty tests as
    // writeTo, starting from the always-present nickname.
    int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.nickname);

    if (this.uid != 0L)
      size += CodedOutputByteBufferNano.computeUInt64Size(2, this.uid);
    if (this.createTime != 0L)
      size += CodedOutputByteBufferNano.computeUInt64Size(3, this.createTime);
    if (this.gender != 0)
      size += CodedOutputByteBufferNano.computeUInt32Size(4, this.gender);
    if (!Arrays.equals(this.headImage, WireFormatNano.EMPTY_BYTES))
      size += CodedOutputByteBufferNano.computeBytesSize(5, this.headImage);
    if (!Arrays.equals(this.extInfo, WireFormatNano.EMPTY_BYTES))
      size += CodedOutputByteBufferNano.computeBytesSize(6, this.extInfo);
    if (this.level != 0)
      size += CodedOutputByteBufferNano.computeUInt32Size(7, this.level);
    if (!Arrays.equals(this.signature, WireFormatNano.EMPTY_BYTES))
      size += CodedOutputByteBufferNano.computeBytesSize(8, this.signature);
    if (this.status != 0)
      size += CodedOutputByteBufferNano.computeUInt32Size(9, this.status);
    if (this.region != 0)
      size += CodedOutputByteBufferNano.computeUInt32Size(10, this.region);
    if (this.province != 0)
      size += CodedOutputByteBufferNano.computeUInt32Size(11, this.province);
    if (this.city != 0)
      size += CodedOutputByteBufferNano.computeUInt32Size(12, this.city);
    if (this.country != 0)
      size += CodedOutputByteBufferNano.computeUInt32Size(13, this.country);
    if (this.platform != 0)
      size += CodedOutputByteBufferNano.computeUInt32Size(14, this.platform);
    return size;
  }

  public UserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        // Unknown tags are skipped. A false result drops into case 0 and returns the object as
        // parsed so far.
        if (WireFormatNano.parseUnknownField(input, tag))
          continue;
      case 0:
        return this;
      case 10:
        this.nickname = input.readString();
        break;
      // 16 is 2<<3 | 0 and 24 is 3<<3 | 0, the two 64-bit varint fields.
      case 16:
        this.uid = input.readUInt64();
        break;
      case 24:
        this.createTime = input.readUInt64();
        break;
      case 32:
        this.gender = input.readUInt32();
        break;
      // 42 is 5<<3 | 2, 50 is 6<<3 | 2 and 66 is 8<<3 | 2, the three length-delimited byte fields.
      case 42:
        this.headImage = input.readBytes();
        break;
      case 50:
        this.extInfo = input.readBytes();
        break;
      case 56:
        this.level = input.readUInt32();
        break;
      case 66:
        this.signature = input.readBytes();
        break;
      case 72:
        this.status = input.readUInt32();
        break;
      case 80:
        this.region = input.readUInt32();
        break;
      case 88:
        this.province = input.readUInt32();
        break;
      case 96:
        this.city = input.readUInt32();
        break;
      // 104 is 13<<3 | 0 and 112 is 14<<3 | 0. Every integer field from 7 on is a varint.
      case 104:
        this.country = input.readUInt32();
        break;
      case 112:
        this.platform = input.readUInt32();
      }
    }
  }
}
