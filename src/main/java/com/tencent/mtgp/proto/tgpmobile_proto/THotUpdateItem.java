/*
 * Describes one hot-update package as a protobuf nano message: package name, version, download
 * location, checksum and build numbers. The first five fields are always written and always
 * counted, even when empty or zero. updateType, url and buildNo are omitted at their defaults, and
 * writeTo and computeSerializedSize must keep this split identical. mergeFrom fills fields from
 * tags until end of input, or until it meets an unknown field it cannot skip.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class THotUpdateItem
    extends MessageNano
{
  /**
   * Shared zero-length array, created lazily with double-checked locking on the library's lock.
   * volatile makes the published reference visible to other threads.
   */
  private static volatile THotUpdateItem[] _emptyArray;
  public String downloadUrl;
  public String md5;
  public String packageName;
  public int updateType;
  public String versionName;
  public int versionCode;
  public String url;
  public int buildNo;
  
  public THotUpdateItem()
  {
    clear();
  }
  
  public static THotUpdateItem[] emptyArray()
  {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (_emptyArray == null) {
          _emptyArray = new THotUpdateItem[0];
        }
      }
    }
    return _emptyArray;
  }
  
  /**
   * Resets all eight fields. url and buildNo go back to empty and zero, so they drop out of the
   * output again.
   */
  public THotUpdateItem clear()
  {
    packageName = "";
    versionName = "";
    downloadUrl = "";
    md5 = "";
    versionCode = 0;
    updateType = 0;
    this.url = "";
    this.buildNo = 0;
    cachedSize = -1;
    return this;
  }
  
  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Fields 1 to 5 are written unconditionally, so even an all-default item produces their tags
    // with empty or zero values.
    output.writeString(1, packageName);
    output.writeString(2, versionName);
    output.writeString(3, downloadUrl);
    output.writeString(4, md5);
    output.writeInt32(5, versionCode);
    if (updateType != 0) {
      output.writeInt32(6, updateType);
    }
    if (!this.url.equals("")) {
        output.writeString(7, this.url);
    }
    if (this.buildNo != 0) {
        output.writeInt32(8, this.buildNo);
    }
    super.writeTo(output);
  }
  
  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    int packageNameSize = CodedOutputByteBufferNano.computeStringSize(1, packageName);
    int versionNameSize = CodedOutputByteBufferNano.computeStringSize(2, versionName);
    int downloadUrlSize = CodedOutputByteBufferNano.computeStringSize(3, downloadUrl);
    int md5Size = CodedOutputByteBufferNano.computeStringSize(4, md5);
    int versionCodeSize = CodedOutputByteBufferNano.computeInt32Size(5, versionCode);
    // Among the first six fields only updateType is conditional. Both branches add the same five
    // unconditional sizes, and the first also adds field 6.
    if (updateType != 0)
    {
      int updateTypeSize = CodedOutputByteBufferNano.computeInt32Size(6, updateType);
      size = size + packageNameSize + versionNameSize + downloadUrlSize + md5Size + versionCodeSize + updateTypeSize;
    }
    else
    {
      size = size + packageNameSize + versionNameSize + downloadUrlSize + md5Size + versionCodeSize;
    }
    if (!this.url.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, this.url);
    }
    if (this.buildNo != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(8, this.buildNo);
    }
    return size;
  }
  
  @Override
  public THotUpdateItem mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    for (;;)
    {
      int tag = input.readTag();
      switch (tag)
      {
          // Switch matching does not depend on the order of the cases. 64 is (8 << 3) | 0, the
          // varint buildNo, and 58 is (7 << 3) | 2, the length-delimited url.
          case 64: {
              this.buildNo = input.readInt32();
              break;
          }
          case 58: {
              this.url = input.readString();
              break;
          }
      // An unknown field that parseUnknownField cannot skip ends parsing and returns the partly
      // filled item.
      default: 
        if (!WireFormatNano.parseUnknownField(input, tag)) {
          return this;
        }
        break;
      case 0: 
        return this;
      case 10: 
        packageName = input.readString();
        break;
      case 18: 
        versionName = input.readString();
        break;
      case 26: 
        downloadUrl = input.readString();
        break;
      case 34: 
        md5 = input.readString();
        break;
      case 40: 
        versionCode = input.readInt32();
        break;
      case 48: 
        updateType = input.readInt32();
      }
    }
  }
}
