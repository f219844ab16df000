/*
 * Holds the common part of a message as a protobuf nano message: id, text content, timestamps, a
 * type code and opaque extra bytes. msgId and content are always written, even when zero or empty.
 * The other four fields appear only when non-default, with extraData compared by contents against
 * the library's empty byte array. writeTo and computeSerializedSize must apply the same rules, and
 * mergeFrom reads tags 8 to 50 until end of input.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class TMessageBaseInfo
    extends MessageNano
{
  private static volatile TMessageBaseInfo[] _emptyArray;
  public String content;
  public long createTime;
  public byte[] extraData;
  public long msgId;
  public int msgType;
  public long updateTime;
  
  public TMessageBaseInfo()
  {
    clear();
  }
  
  public static TMessageBaseInfo[] emptyArray()
  {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (_emptyArray == null) {
          _emptyArray = new TMessageBaseInfo[0];
        }
      }
    }
    return _emptyArray;
  }
  
  public TMessageBaseInfo clear()
  {
    msgId = 0L;
    content = "";
    createTime = 0L;
    updateTime = 0L;
    msgType = 0;
    // Using the shared empty byte array as the default means writeTo's Arrays.equals check treats
    // extraData as absent.
    extraData = WireFormatNano.EMPTY_BYTES;
    cachedSize = -1;
    return this;
  }
  
  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Fields 1 and 2 have no default check, so a cleared message still emits tag 8 with value 0
    // and tag 18 with an empty string.
    output.writeInt64(1, msgId);
    output.writeString(2, content);
    if (createTime != 0L) {
      output.writeInt64(3, createTime);
    }
    if (updateTime != 0L) {
      output.writeInt64(4, updateTime);
    }
    if (msgType != 0) {
      output.writeInt32(5, msgType);
    }
    // Arrays.equals compares contents, so any zero-length array counts as empty, not only the
    // shared instance.
    if (!Arrays.equals(extraData, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(6, extraData);
    }
    super.writeTo(output);
  }
  
  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    // The sizes of the always-present fields 1 and 2 are held in j and k and are added only in the
    // return. size and m alternate as the running total of the optional fields. For a cleared
    // message this returns the base size plus 2 + 2 bytes.
    int j = CodedOutputByteBufferNano.computeInt64Size(1, msgId);
    int k = CodedOutputByteBufferNano.computeStringSize(2, content);
    int m = size;
    if (createTime != 0L) {
      m = size + CodedOutputByteBufferNano.computeInt64Size(3, createTime);
    }
    size = m;
    if (updateTime != 0L) {
      size = m + CodedOutputByteBufferNano.computeInt64Size(4, updateTime);
    }
    m = size;
    if (msgType != 0) {
      m = size + CodedOutputByteBufferNano.computeInt32Size(5, msgType);
    }
    size = m;
    if (!Arrays.equals(extraData, WireFormatNano.EMPTY_BYTES)) {
      size = m + CodedOutputByteBufferNano.computeBytesSize(6, extraData);
    }
    return size + j + k;
  }
  
  @Override
  public TMessageBaseInfo mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    for (;;)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default: 
        if (!WireFormatNano.parseUnknownField(input, tag)) {
          return this;
        }
        break;
      case 0: 
        return this;
      case 8: 
        msgId = input.readInt64();
        break;
      case 18: 
        content = input.readString();
        break;
      case 24: 
        createTime = input.readInt64();
        break;
      case 32: 
        updateTime = input.readInt64();
        break;
      case 40: 
        msgType = input.readInt32();
        break;
      case 50: 
        // readBytes replaces extraData wholesale, so when field 6 is repeated only the last value
        // is kept.
        extraData = input.readBytes();
      }
    }
  }
}
