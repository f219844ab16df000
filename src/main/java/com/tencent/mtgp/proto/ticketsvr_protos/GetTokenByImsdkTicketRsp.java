/*
 * Maps ten fields, from result (field 1) to extra (field 10), to and from the protobuf nano wire
 * format; categories and tags are repeated uint32 fields. mergeFrom accepts those two repeated
 * fields both unpacked, with one tag per value, and packed, as one length-delimited block, and
 * appends to whatever the arrays already hold. writeTo always emits result, emits every other
 * field only when it differs from its default, and writes repeated values unpacked.
 * computeSerializedSize repeats each of those tests so its total matches the bytes written.
 */
package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class GetTokenByImsdkTicketRsp extends MessageNano
{
  public int[] categories;
  public int expireSeconds;
  public byte[] extra;
  public String nickname;
  public String openId;
  public byte[] sessionKey;
  public byte[] signature;
  public int[] tags;
  public byte[] token;
  public int result;

  public GetTokenByImsdkTicketRsp()
  {
    reset();
  }

  public GetTokenByImsdkTicketRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        if (!WireFormatNano.parseUnknownField(input, tag))
          return this;
        break;
      case 0:
        return this;
      case 8:
        this.result = input.readUInt32();
        break;
      case 18:
        this.token = input.readBytes();
        break;
      case 26:
        this.openId = input.readString();
        break;
      case 34:
        this.nickname = input.readString();
        break;
      case 40:
      {
        // getRepeatedFieldArrayLength counts this tag and each directly following copy of tag 40,
        // then rewinds, so count is the number of values in the run.
        int count = WireFormatNano.getRepeatedFieldArrayLength(input, 40);
        int k;
        if (this.categories == null)
          k = 0;
        else
          k = this.categories.length;
        // New values are appended after any already parsed, so two separate runs of field 5 end up
        // in one array.
        int[] merged = new int[count + k];
        if (k != 0)
          System.arraycopy(this.categories, 0, merged, 0, k);
        // Every value but the last is followed by readTag, which consumes the next copy of tag 40.
        // The last is not, so the outer loop reads the tag after the run. Example: an existing
        // length of 2 and a count of 3 give a merged length of 5; the loop fills indexes 2 and 3,
        // and index 4 is read below.
        while (k < -1 + merged.length)
        {
          merged[k] = input.readUInt32();
          input.readTag();
          k++;
        }
        merged[k] = input.readUInt32();
        this.categories = merged;
        break;
      }
      case 42:
      {
        // packed values: count them up to the limit, then rewind and read them
        int limit = input.pushLimit(input.readRawVarint32());
        // The first pass only counts varints, because the block length gives bytes rather than
        // values. Rewinding to start lets the second pass store them in an array of exactly the
        // right size.
        int start = input.getPosition();
        int count;
        for (count = 0; input.getBytesUntilLimit() > 0; count++)
          input.readUInt32();
        input.rewindToPosition(start);
        int j;
        if (this.categories == null)
          j = 0;
        else
          j = this.categories.length;
        int[] merged = new int[j + count];
        if (j != 0)
          System.arraycopy(this.categories, 0, merged, 0, j);
        while (j < merged.length)
        {
          merged[j] = input.readUInt32();
          j++;
        }
        this.categories = merged;
        // popLimit restores the outer limit so that later fields are read normally.
        input.popLimit(limit);
        break;
      }
      // Tag 48 (field 6, varint) and tag 50 (field 6, packed) fill tags by the same steps used for
      // categories.
      case 48:
      {
        int count = WireFormatNano.getRepeatedFieldArrayLength(input, 48);
        int k;
        if (this.tags == null)
          k = 0;
        else
          k = this.tags.length;
        int[] merged = new int[count + k];
        if (k != 0)
          System.arraycopy(this.tags, 0, merged, 0, k);
        while (k < -1 + merged.length)
        {
          merged[k] = input.readUInt32();
          input.readTag();
          k++;
        }
        merged[k] = input.readUInt32();
        this.tags = merged;
        break;
      }
      case 50:
      {
        // packed values: count them up to the limit, then rewind and read them
        int limit = input.pushLimit(input.readRawVarint32());
        int start = input.getPosition();
        int count;
        for (count = 0; input.getBytesUntilLimit() > 0; count++)
          input.readUInt32();
        input.rewindToPosition(start);
        int j;
        if (this.tags == null)
          j = 0;
        else
          j = this.tags.length;
        int[] merged = new int[j + count];
        if (j != 0)
          System.arraycopy(this.tags, 0, merged, 0, j);
        while (j < merged.length)
        {
          merged[j] = input.readUInt32();
          j++;
        }
        this.tags = merged;
        input.popLimit(limit);
        break;
      }
      // sessionKey, signature and extra replace any earlier value rather than merging with it.
      case 58:
        this.sessionKey = input.readBytes();
        break;
      case 66:
        this.signature = input.readBytes();
        break;
      case 72:
        this.expireSeconds = input.readUInt32();
        break;
      case 82:
        this.extra = input.readBytes();
        break;
      }
    }
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    int k = 0;
    output.writeUInt32(1, this.result);
    if (!Arrays.equals(this.token, WireFormatNano.EMPTY_BYTES))
      output.writeBytes(2, this.token);
    // An empty openId or nickname is left out, and a reader then keeps its default of an empty
    // string.
    if (!this.openId.equals(""))
      output.writeString(3, this.openId);
    if (!this.nickname.equals(""))
      output.writeString(4, this.nickname);
    // Each value goes out with its own tag 40, in unpacked form, even though mergeFrom also
    // accepts packed input.
    if ((this.categories != null) && (this.categories.length > 0))
      for (int m = 0; m < this.categories.length; m++)
        output.writeUInt32(5, this.categories[m]);
    if ((this.tags != null) && (this.tags.length > 0))
      while (k < this.tags.length)
      {
        output.writeUInt32(6, this.tags[k]);
        k++;
      }
    if (!Arrays.equals(this.sessionKey, WireFormatNano.EMPTY_BYTES))
      output.writeBytes(7, this.sessionKey);
    if (!Arrays.equals(this.signature, WireFormatNano.EMPTY_BYTES))
      output.writeBytes(8, this.signature);
    // A zero expireSeconds is left out and reads back as 0.
    if (this.expireSeconds != 0)
      output.writeUInt32(9, this.expireSeconds);
    if (!Arrays.equals(this.extra, WireFormatNano.EMPTY_BYTES))
      output.writeBytes(10, this.extra);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int i = 0;
    int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt32Size(1, this.result);
    if (!Arrays.equals(this.token, WireFormatNano.EMPTY_BYTES))
      size += CodedOutputByteBufferNano.computeBytesSize(2, this.token);
    if (!this.openId.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(3, this.openId);
    if (!this.nickname.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(4, this.nickname);
    int k;
    if ((this.categories != null) && (this.categories.length > 0))
    {
      int dataSize = 0;
      for (k = 0; k < this.categories.length; k++)
      {
        int value = this.categories[k];
        dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(value);
      }
      // Each value adds one tag byte, because tag 40 fits in a single varint byte. Example:
      // categories {1, 300} take 1 and 2 bytes of data plus 2 tag bytes, 5 bytes in all.
      size = size + dataSize + 1 * this.categories.length;
    }
    if ((this.tags != null) && (this.tags.length > 0))
    {
      int dataSize = 0;
      while (i < this.tags.length)
      {
        int value = this.tags[i];
        dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(value);
        i++;
      }
      // Same sum for tags, with one byte for tag 48 per value.
      size = size + dataSize + 1 * this.tags.length;
    }
    if (!Arrays.equals(this.sessionKey, WireFormatNano.EMPTY_BYTES))
      size += CodedOutputByteBufferNano.computeBytesSize(7, this.sessionKey);
    if (!Arrays.equals(this.signature, WireFormatNano.EMPTY_BYTES))
      size += CodedOutputByteBufferNano.computeBytesSize(8, this.signature);
    if (this.expireSeconds != 0)
      size += CodedOutputByteBufferNano.computeUInt32Size(9, this.expireSeconds);
    if (!Arrays.equals(this.extra, WireFormatNano.EMPTY_BYTES))
      size += CodedOutputByteBufferNano.computeBytesSize(10, this.extra);
    return size;
  }

  public GetTokenByImsdkTicketRsp reset()
  {
    this.result = 0;
    this.token = WireFormatNano.EMPTY_BYTES;
    // The strings reset to "" and not null, because writeTo(output) and computeSerializedSize() call equals on them.
    this.openId = "";
    this.nickname = "";
    // The shared empty arrays are never written into, because mergeFrom always builds a new array
    // before storing values.
    this.categories = WireFormatNano.EMPTY_INT_ARRAY;
    this.tags = WireFormatNano.EMPTY_INT_ARRAY;
    this.sessionKey = WireFormatNano.EMPTY_BYTES;
    this.signature = WireFormatNano.EMPTY_BYTES;
    this.expireSeconds = 0;
    this.extra = WireFormatNano.EMPTY_BYTES;
    this.cachedSize = -1;
    return this;
  }
}
