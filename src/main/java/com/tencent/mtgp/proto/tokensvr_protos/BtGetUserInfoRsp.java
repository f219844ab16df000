/*
 * Holds a return code, an extra byte string and a list of UserInfo messages, and converts them to
 * and from the protocol buffer wire format. retCode is always written, extra only when non-empty,
 * and each non-null user as its own field-3 record. mergeFrom appends each run of user records to
 * the existing array.
 */
package com.tencent.mtgp.proto.tokensvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class BtGetUserInfoRsp extends MessageNano {

  public int retCode;
  public byte[] extra;
  public UserInfo[] users;

  public BtGetUserInfoRsp() {
    reset();
  }

  /**
   * users starts as the array returned by UserInfo.emptyArray(). cachedSize of -1 forces the next
   * size query to recount.
   */
  public BtGetUserInfoRsp reset() {
    retCode = 0;
    extra = WireFormatNano.EMPTY_BYTES;
    users = UserInfo.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // retCode is written without a zero check, so it costs at least two bytes, tag 8 and a
    // one-byte value.
    output.writeUInt32(1, this.retCode);
    if (!Arrays.equals(this.extra, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(2, this.extra);
    }
    // A null user is skipped in writeTo and in computeSerializedSize. An empty or null array
    // writes nothing for field 3.
    if (this.users != null && this.users.length > 0) {
      for (int i = 0; i < this.users.length; i++) {
        UserInfo element = this.users[i];
        if (element != null) {
          output.writeMessage(3, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    size += CodedOutputByteBufferNano.computeUInt32Size(1, this.retCode);
    if (!Arrays.equals(this.extra, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(2, this.extra);
    }
    if (this.users != null && this.users.length > 0) {
      for (int i = 0; i < this.users.length; i++) {
        UserInfo element = this.users[i];
        if (element != null) {
          // computeMessageSize covers the tag byte, the length varint and the user's own
          // serialized size, the same length prefix that writeMessage emits.
          size += CodedOutputByteBufferNano.computeMessageSize(3, element);
        }
      }
    }
    return size;
  }

  public BtGetUserInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          this.retCode = input.readUInt32();
          break;
        case 18:
          this.extra = input.readBytes();
          break;
        case 26:
          // Works like a repeated byte field but creates a new UserInfo for each record in the
          // run. Each readMessage fills one new UserInfo from its length-delimited body. The
          // readTag inside the loop consumes the tag 26 before the next record, and the final
          // element is read without one, so the outer loop reads the following tag.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
          int i = this.users == null ? 0 : this.users.length;
          UserInfo[] newArray = new UserInfo[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.users, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1;) {
            newArray[i] = new UserInfo();
            input.readMessage(newArray[i]);
            input.readTag();
            i++;
          }
          newArray[i] = new UserInfo();
          input.readMessage(newArray[i]);
          this.users = newArray;
          break;
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

}
