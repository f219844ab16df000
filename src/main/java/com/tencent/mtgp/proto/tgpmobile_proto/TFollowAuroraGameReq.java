/*
 * Carries a list of game ids as repeated int64 field 1. writeTo emits one tagged varint per id,
 * unpacked, and computeSerializedSize mirrors this by adding one tag byte per element. mergeFrom
 * accepts both the unpacked form (tag 8) and the packed form (tag 10). In both forms it appends to
 * the ids already held rather than replacing them.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TFollowAuroraGameReq extends MessageNano
{
  public long[] gameIds;

  public TFollowAuroraGameReq()
  {
    clear();
  }

  public TFollowAuroraGameReq clear()
  {
    // Shares the library's empty long array, so an unset list needs no allocation and still passes
    // the length checks.
    this.gameIds = WireFormatNano.EMPTY_LONG_ARRAY;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if ((this.gameIds != null) && (this.gameIds.length > 0)) {
      for (int i = 0; i < this.gameIds.length; i++) {
        output.writeInt64(1, this.gameIds[i]);
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if ((this.gameIds != null) && (this.gameIds.length > 0)) {
      int dataSize = 0;
      for (int i = 0; i < this.gameIds.length; i++) {
        dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.gameIds[i]);
      }
      // The tag for field 1 as a varint is 8, which fits in one byte, so each element costs
      // exactly one tag byte. For example, ids 5 and 300 take 1+2 data bytes plus 2 tag bytes, 5
      // in total.
      size = size + dataSize + 1 * this.gameIds.length;
    }
    return size;
  }

  public TFollowAuroraGameReq mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true) {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        if (WireFormatNano.parseUnknownField(input, tag))
          break;
        // an unknown field that cannot be skipped ends the message
      case 0:
        return this;
      case 10:
      {
        // packed encoding: count the values first, then read them
        int length = input.pushLimit(input.readRawVarint32());
        // The saved position marks the start of the packed payload, so rewinding to it lets the
        // same values be read a second time.
        int arrayLength = input.getPosition();
        int i = 0;
        while (input.getBytesUntilLimit() > 0) {
          input.readInt64();
          i++;
        }
        input.rewindToPosition(arrayLength);
        int j;
        if (this.gameIds == null)
          j = 0;
        else {
          j = this.gameIds.length;
        }
        // New ids are placed after the existing ones; for example, 2 held plus 3 packed gives a
        // 5-element array.
        long[] newArray = new long[i + j];
        if (j != 0) {
          System.arraycopy(this.gameIds, 0, newArray, 0, j);
        }
        while (j < newArray.length) {
          newArray[j] = input.readInt64();
          j++;
        }
        this.gameIds = newArray;
        // Restoring the outer limit lets parsing continue with any fields that follow the packed
        // block.
        input.popLimit(length);
        break;
      }
      case 8:
      {
        // Counts how many consecutive tag-8 entries follow, then rewinds, so the array is sized
        // once for the whole run.
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
        int i;
        if (this.gameIds == null)
          i = 0;
        else {
          i = this.gameIds.length;
        }
        long[] newArray = new long[arrayLength + i];
        if (i != 0) {
          System.arraycopy(this.gameIds, 0, newArray, 0, i);
        }
        // Each element except the last is followed by a repeated tag that must be consumed. The
        // final element is read after the loop, so the tag after the run is left for the outer
        // readTag.
        while (i < newArray.length - 1) {
          newArray[i] = input.readInt64();
          input.readTag();
          i++;
        }
        newArray[i] = input.readInt64();
        this.gameIds = newArray;
      }
      }
    }
  }
}
