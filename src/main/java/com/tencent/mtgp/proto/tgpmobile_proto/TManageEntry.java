/*
 * Represents one management entry as a protobuf nano message: an id, name, link, icon, update time
 * and description. clear() defines the defaults (zero and empty strings), and both writeTo and
 * computeSerializedSize skip any field still at its default, so they must stay in step. mergeFrom
 * reads fields 1 to 6 until tag 0, or until an unknown field it cannot skip. emptyArray supplies
 * the shared zero-length array that TManageGameInfo.clear() assigns to its entries.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TManageEntry
    extends MessageNano
{
  /**
   * Lazily created shared empty array, published under the library's lock and made visible to
   * other threads by volatile.
   */
  private static volatile TManageEntry[] _emptyArray;
  public String description;
  public long entryId;
  public String entryName;
  public String entryUrl;
  public String iconUrl;
  public long updateTime;
  
  public TManageEntry()
  {
    clear();
  }
  
  public static TManageEntry[] emptyArray()
  {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (_emptyArray == null) {
          _emptyArray = new TManageEntry[0];
        }
      }
    }
    return _emptyArray;
  }
  
  public TManageEntry clear()
  {
    entryId = 0L;
    entryName = "";
    entryUrl = "";
    iconUrl = "";
    updateTime = 0L;
    description = "";
    cachedSize = -1;
    return this;
  }
  
  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (entryId != 0L) {
      output.writeInt64(1, entryId);
    }
    if (!entryName.equals("")) {
      output.writeString(2, entryName);
    }
    if (!entryUrl.equals("")) {
      output.writeString(3, entryUrl);
    }
    if (!iconUrl.equals("")) {
      output.writeString(4, iconUrl);
    }
    if (updateTime != 0L) {
      output.writeInt64(5, updateTime);
    }
    if (!description.equals("")) {
      output.writeString(6, description);
    }
    super.writeTo(output);
  }
  
  @Override
  protected int computeSerializedSize()
  {
    // The running total alternates between j and i, and each field's size is added only under the
    // condition writeTo uses. For example, an entry with only entryId = 5 set counts two bytes:
    // tag 8 and the varint 5.
    int j = super.computeSerializedSize();
    int i = j;
    if (entryId != 0L) {
      i = j + CodedOutputByteBufferNano.computeInt64Size(1, entryId);
    }
    j = i;
    if (!entryName.equals("")) {
      j = i + CodedOutputByteBufferNano.computeStringSize(2, entryName);
    }
    i = j;
    if (!entryUrl.equals("")) {
      i = j + CodedOutputByteBufferNano.computeStringSize(3, entryUrl);
    }
    j = i;
    if (!iconUrl.equals("")) {
      j = i + CodedOutputByteBufferNano.computeStringSize(4, iconUrl);
    }
    i = j;
    if (updateTime != 0L) {
      i = j + CodedOutputByteBufferNano.computeInt64Size(5, updateTime);
    }
    j = i;
    if (!description.equals("")) {
      j = i + CodedOutputByteBufferNano.computeStringSize(6, description);
    }
    return j;
  }
  
  @Override
  public TManageEntry mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    for (;;)
    {
      // Tags encode field number and wire type. 8 is entryId as a varint (1 << 3), and 18 is
      // entryName as a length-delimited string ((2 << 3) | 2).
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
        entryId = input.readInt64();
        break;
      case 18: 
        entryName = input.readString();
        break;
      case 26: 
        entryUrl = input.readString();
        break;
      case 34: 
        iconUrl = input.readString();
        break;
      case 40: 
        updateTime = input.readInt64();
        break;
      case 50: 
        description = input.readString();
      }
    }
  }
}
