/*
 * Request to create a session: a session name, room id, player limit and session type, all always
 * written, plus a repeated int64 list of member ids. writeTo emits each member id with its own tag
 * 40, and computeSerializedSize counts one tag byte per element to match. mergeFrom accepts the
 * list both unpacked (tag 40) and packed (tag 42), appending each batch to the array already held,
 * so merging twice accumulates ids.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TCreateSessionReq extends MessageNano {

  public String sessionName;

  /** Required string sessionName = 1;*/
  public long roomId;

  /** Required int64 roomId = 2;*/
  public int maxPlayers;

  /** Required int32 maxPlayers = 3;*/
  public int sessionType;

  /** Required int32 sessionType = 4;*/
  public long[] memberIds;

  /** repeated int64 memberIds = 5;*/

  public TCreateSessionReq() {
    clear();
  }

  public TCreateSessionReq clear() {
    sessionName = "";
    roomId = 0L;
    maxPlayers = 0;
    sessionType = 0;
    // Starts from the library's shared empty long array rather than null, so after clear() the
    // length checks never meet a null array.
    memberIds = WireFormatNano.EMPTY_LONG_ARRAY;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // The four required fields are written even at their defaults, and sessionName must be
    // non-null.
    output.writeString(1, this.sessionName);
    output.writeInt64(2, this.roomId);
    output.writeInt32(3, this.maxPlayers);
    output.writeInt32(4, this.sessionType);
    // Each id is written as a separate tag-40 field, so the list goes out unpacked.
    if (this.memberIds != null && this.memberIds.length > 0) {
      for (int i = 0; i < this.memberIds.length; i++) {
        output.writeInt64(5, this.memberIds[i]);
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    size += CodedOutputByteBufferNano.computeStringSize(1, this.sessionName);
    size += CodedOutputByteBufferNano.computeInt64Size(2, this.roomId);
    size += CodedOutputByteBufferNano.computeInt32Size(3, this.maxPlayers);
    size += CodedOutputByteBufferNano.computeInt32Size(4, this.sessionType);
    if (this.memberIds != null && this.memberIds.length > 0) {
      int dataSize = 0;
      for (int i = 0; i < this.memberIds.length; i++) {
        dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.memberIds[i]);
      }
      size += dataSize;
      // Tag 40 fits in one byte, so each element adds one tag byte. For memberIds {1, 300} the
      // values take 1 + 2 bytes and the tags 2, giving 5.
      size += 1 * this.memberIds.length;
    }
    return size;
  }

  @Override
  public TCreateSessionReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          this.sessionName = input.readString();
          break;
        }
        case 16: {
          this.roomId = input.readInt64();
          break;
        }
        case 24: {
          this.maxPlayers = input.readInt32();
          break;
        }
        case 32: {
          this.sessionType = input.readInt32();
          break;
        }
        case 40: {
          // Unpacked repeated values: one tag per element
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 40);
          // getRepeatedFieldArrayLength counted how many tag-40 fields follow in a row, the
          // current one included, and then rewound. The new array holds the old ids followed by
          // that many new ones.
          int i = this.memberIds == null ? 0 : this.memberIds.length;
          long[] newArray = new long[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.memberIds, 0, newArray, 0, i);
          }
          // Each pass reads one value and then consumes the next tag, which the count showed is
          // another 40. The last value is read after the loop without reading a tag, so the outer
          // readTag sees whatever follows. For three ids, the loop handles two and the line after
          // it the third.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = input.readInt64();
            input.readTag();
          }
          newArray[i] = input.readInt64();
          this.memberIds = newArray;
          break;
        }
        case 42: {
          // Packed repeated values: count them first, then rewind and read
          int length = input.pushLimit(input.readRawVarint32());
          // pushLimit bounds reading to the packed block's byte length and returns the old limit,
          // kept in length so popLimit can restore it; limit holds the block's start position for
          // the rewind.
          int limit = input.getPosition();
          int arrayLength = 0;
          // This first pass only counts values, because the byte length does not tell how many
          // varints the block holds.
          while (input.getBytesUntilLimit() > 0) {
            input.readInt64();
            arrayLength++;
          }
          // Goes back to the start of the block so the second pass reads the values into the
          // enlarged array.
          input.rewindToPosition(limit);
          int i = this.memberIds == null ? 0 : this.memberIds.length;
          long[] newArray = new long[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.memberIds, 0, newArray, 0, i);
          }
          for (; i < newArray.length; i++) {
            newArray[i] = input.readInt64();
          }
          this.memberIds = newArray;
          // Restores the outer limit so the fields after the packed block can still be read.
          input.popLimit(length);
          break;
        }
      }
    }
  }

}
