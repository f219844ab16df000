/*
 * Holds one card as two optional sub-messages, a base part and an extended part, and converts it
 * to and from the protobuf nano wire format. writeTo and computeSerializedSize handle each
 * sub-message only when it is non-null. mergeFrom reads tags until input ends and fills those
 * sub-messages or merges into them. clear() resets both to null and invalidates the cached size,
 * and the constructor calls it.
 */
package com.tencent.mtgp.proto.card_monster;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * 卡片信息
 */
public final class SingelCardInfo extends MessageNano
{

  /**
   * Shared zero-length array, created on first use; volatile so that the unlocked first read in
   * emptyArray() sees a fully published reference.
   */
  private static volatile SingelCardInfo[] _emptyArray;

  public static SingelCardInfo[] emptyArray()
  {
    // The outer check skips the library-wide lock once the array exists; the inner check stops two
    // threads that both passed the outer one from each creating an array.
    if (_emptyArray == null)
    {
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (_emptyArray == null)
        {
          _emptyArray = new SingelCardInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  /**
   * 卡片基本信息
   */
  public CardBaseInfo baseInfo;
  /**
   * 卡片扩展信息
   */
  public CardExtInfo extInfo;

  public SingelCardInfo()
  {
    clear();
  }

  public SingelCardInfo clear()
  {
    baseInfo = null;
    extInfo = null;
    // -1 marks the serialized size as not yet computed, so the next size query recomputes it
    // rather than reusing a value from before the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
          throws IOException
  {
    if (baseInfo != null)
    {
      output.writeMessage(1, baseInfo);
    }
    if (extInfo != null)
    {
      output.writeMessage(2, extInfo);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (baseInfo != null)
    {
      size += CodedOutputByteBufferNano
              .computeMessageSize(1, baseInfo);
    }
    if (extInfo != null)
    {
      size += CodedOutputByteBufferNano
              .computeMessageSize(2, extInfo);
    }
    return size;
  }

  public SingelCardInfo mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
        case 0:
          return this;
        // Tag 10 is field 1 with wire type 2 (length-delimited), that is 1 << 3 | 2. An existing
        // baseInfo is reused, so a second field 1 merges into it instead of replacing it.
        case 10:
        {
          if (baseInfo == null)
          {
            baseInfo = new CardBaseInfo();
          }
          input.readMessage(baseInfo);
          break;
        }
        case 18:
        {
          if (extInfo == null)
          {
            extInfo = new CardExtInfo();
          }
          input.readMessage(extInfo);
          break;
        }
        default:
        {
          // Any other tag is skipped; a false result ends parsing, just as tag 0 does at end of
          // input.
          if (!WireFormatNano.parseUnknownField(input, tag))
          {
            return this;
          }
        }
      }
    }
  }
}
