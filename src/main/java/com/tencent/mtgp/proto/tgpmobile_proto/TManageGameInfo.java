/*
 * Groups a game's summary, its list of management entries and its feed information into one
 * protobuf nano message. entries is the only repeated field. clear() sets it to TManageEntry's
 * shared empty array, and writeTo emits one field-2 message per non-null element.
 * computeSerializedSize adds sizes under the same null checks. mergeFrom appends entries rather
 * than replacing them, and merges into existing gameInfo and feedInfo objects when those fields
 * recur.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TManageGameInfo
    extends MessageNano
{
  private static volatile TManageGameInfo[] _emptyArray;
  public TManageEntry[] entries;
  public TFeedInfo feedInfo;
  public TGameSimpleInfo gameInfo;
  
  public TManageGameInfo()
  {
    clear();
  }
  
  public static TManageGameInfo[] emptyArray()
  {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (_emptyArray == null) {
          _emptyArray = new TManageGameInfo[0];
        }
      }
    }
    return _emptyArray;
  }
  
  public TManageGameInfo clear()
  {
    gameInfo = null;
    entries = TManageEntry.emptyArray();
    feedInfo = null;
    cachedSize = -1;
    return this;
  }
  
  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (gameInfo != null) {
      output.writeMessage(1, gameInfo);
    }
    // Null elements are skipped rather than written, so a sparse array serialises only the entries
    // that are present.
    if ((entries != null) && (entries.length > 0))
    {
      int i = 0;
      while (i < entries.length)
      {
        TManageEntry entry = entries[i];
        if (entry != null) {
          output.writeMessage(2, entry);
        }
        i += 1;
      }
    }
    if (feedInfo != null) {
      output.writeMessage(3, feedInfo);
    }
    super.writeTo(output);
  }
  
  @Override
  protected int computeSerializedSize()
  {
    // k and i swap roles as running totals. In the loop, k becomes i plus the element's size when
    // the element is non-null, then i takes k, so after the loop k holds the total through field
    // 2.
    int k = super.computeSerializedSize();
    int i = k;
    if (gameInfo != null) {
      i = k + CodedOutputByteBufferNano.computeMessageSize(1, gameInfo);
    }
    k = i;
    if (entries != null)
    {
      k = i;
      if (entries.length > 0)
      {
        int j = 0;
        for (;;)
        {
          k = i;
          if (j >= entries.length) {
            break;
          }
          TManageEntry entry = entries[j];
          k = i;
          if (entry != null) {
            k = i + CodedOutputByteBufferNano.computeMessageSize(2, entry);
          }
          j += 1;
          i = k;
        }
      }
    }
    i = k;
    if (feedInfo != null) {
      i = k + CodedOutputByteBufferNano.computeMessageSize(3, feedInfo);
    }
    return i;
  }
  
  @Override
  public TManageGameInfo mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    for (;;)
    {
      int tag = input.readTag();
      switch (tag)
      {
      // When parseUnknownField returns false, control falls into case 0 and parsing ends.
      default: 
        if (WireFormatNano.parseUnknownField(input, tag)) {
          continue;
        }
      case 0: 
        return this;
      case 10: 
        // Reusing an existing gameInfo makes repeated occurrences of field 1 merge into one
        // object.
        if (gameInfo == null) {
          gameInfo = new TGameSimpleInfo();
        }
        input.readMessage(gameInfo);
        break;
      case 18: 
        // number of consecutive entries with this tag
        int count = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
        // index starts at the current length, so new entries are appended after any read earlier.
        // For example, 2 existing entries and 3 consecutive tags give an array of 5, with slots 2
        // to 4 newly filled.
        int index;
        if (entries == null) {
          index = 0;
        } else {
          index = entries.length;
        }
        TManageEntry[] newEntries = new TManageEntry[index + count];
        if (index != 0) {
          System.arraycopy(entries, 0, newEntries, 0, index);
        }
        // Every entry but the last is followed by readTag, which consumes the next field-2 tag
        // already counted by getRepeatedFieldArrayLength. The last entry is read outside the loop,
        // so the tag after it is left for the outer loop.
        while (index < newEntries.length - 1)
        {
          newEntries[index] = new TManageEntry();
          input.readMessage(newEntries[index]);
          input.readTag();
          index += 1;
        }
        newEntries[index] = new TManageEntry();
        input.readMessage(newEntries[index]);
        entries = newEntries;
        break;
      case 26: 
        if (feedInfo == null) {
          feedInfo = new TFeedInfo();
        }
        input.readMessage(feedInfo);
      }
    }
  }
}
