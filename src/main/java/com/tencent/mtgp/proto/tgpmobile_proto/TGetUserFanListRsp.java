/*
 * Response for a paged fan list: nextCursor, hasMore and totalCount as scalar fields 1, 2 and 4,
 * plus two separate repeated FanUserInfo lists, fans as field 3 and users as field 5. writeTo and
 * computeSerializedSize emit fields in number order and skip null slots in both arrays, so the
 * computed size matches the bytes written. mergeFrom appends to either array instead of replacing
 * it, and it accepts fields in any order.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetUserFanListRsp extends MessageNano {
  public long nextCursor;
  public boolean hasMore;
  public FanUserInfo[] fans;
  public int totalCount;
  public FanUserInfo[] users;

  public TGetUserFanListRsp() {
    clear();
  }

  public TGetUserFanListRsp clear() {
    nextCursor = 0L;
    hasMore = false;
    fans = FanUserInfo.emptyArray();
    totalCount = 0;
    // users starts as a new zero-length array, so the loops in writeTo and computeSerializedSize
    // see an empty list rather than null.
    this.users = new FanUserInfo[0];
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (nextCursor != 0L) {
      output.writeInt64(1, nextCursor);
    }
    // hasMore is written only when true; a false value is left out and reads back as false.
    if (hasMore) {
      output.writeBool(2, hasMore);
    }
    if (fans != null && fans.length > 0) {
      for (int i = 0; i < fans.length; i++) {
        FanUserInfo element = fans[i];
        if (element != null) {
          output.writeMessage(3, element);
        }
      }
    }
    if (totalCount != 0) {
      output.writeInt32(4, totalCount);
    }
    // Unlike the fans check, this one has no length test, but a zero-length array still writes
    // nothing because the loop does not run.
    if (this.users != null) {
        for (int usersIndex = 0; usersIndex < this.users.length; usersIndex++) {
            if (this.users[usersIndex] != null) {
                output.writeMessage(5, this.users[usersIndex]);
            }
        }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (nextCursor != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, nextCursor);
    }
    if (hasMore) {
      size += CodedOutputByteBufferNano.computeBoolSize(2, hasMore);
    }
    if (fans != null && fans.length > 0) {
      for (int i = 0; i < fans.length; i++) {
        FanUserInfo element = fans[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, element);
        }
      }
    }
    if (totalCount != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, totalCount);
    }
    if (this.users != null) {
        for (int usersIndex = 0; usersIndex < this.users.length; usersIndex++) {
            if (this.users[usersIndex] != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.users[usersIndex]);
            }
        }
    }
    return size;
  }

  public TGetUserFanListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
          case 42: {
              // Counts the consecutive tag-42 records ahead, including the current one, and then
              // rewinds. For example, 1 existing user and a run of 2 give an array of 3, with
              // index 1 read in the loop and index 2 read after it.
              int usersCount = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
              int usersOld = this.users == null ? 0 : this.users.length;
              FanUserInfo[] usersArray = new FanUserInfo[usersOld + usersCount];
              if (usersOld != 0) {
                  System.arraycopy(this.users, 0, usersArray, 0, usersOld);
              }
              for (int usersIndex = usersOld; usersIndex < usersArray.length - 1; usersIndex++) {
                  usersArray[usersIndex] = new FanUserInfo();
                  input.readMessage(usersArray[usersIndex]);
                  // Consumes the next tag-42 tag in the run so that the following readMessage
                  // starts at the message body.
                  input.readTag();
              }
              usersArray[usersArray.length - 1] = new FanUserInfo();
              input.readMessage(usersArray[usersArray.length - 1]);
              this.users = usersArray;
              break;
          }
        case 0:
          return this;
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          nextCursor = input.readInt64();
          break;
        }
        case 16: {
          hasMore = input.readBool();
          break;
        }
        case 26: {
          // Uses the same append logic as users, for the fans list under tag 26, which is (3 << 3)
          // | 2.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
          int i = fans == null ? 0 : fans.length;
          FanUserInfo[] newArray = new FanUserInfo[i + arrayLength];
          if (i != 0) {
            System.arraycopy(fans, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new FanUserInfo();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new FanUserInfo();
          input.readMessage(newArray[i]);
          fans = newArray;
          break;
        }
        case 32: {
          totalCount = input.readInt32();
          break;
        }
      }
    }
  }
}
