/*
 * Describes one picture entry, made of an id, a sort order and two URL strings, as protobuf fields
 * 1 to 4, and supplies a shared empty array for messages that hold lists of it. picId is always
 * written, even when zero, while the other fields are dropped at their defaults.
 * computeSerializedSize follows the same rules, and mergeFrom overwrites each field from the tags
 * it reads.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TUserGamePicInfo extends MessageNano {
  /**
   * volatile, so a thread that sees a non-null value also sees the finished array.
   */
  private static volatile TUserGamePicInfo[] emptyArray;
  public long picId;
  public int sortOrder;
  public String picUrl;
  public String thumbUrl;

  public static TUserGamePicInfo[] empty() {
    // The first check skips the lock once the array exists; the second, inside the lock, keeps two
    // threads from both creating it. A zero-length array can be shared because it has no elements
    // to change.
    if(emptyArray == null) {
      synchronized(InternalNano.LAZY_INIT_LOCK) {
        if(emptyArray == null) {
          emptyArray = new TUserGamePicInfo[0];
        }
      }
    }

    return emptyArray;
  }

  public TUserGamePicInfo() {
    this.clear();
  }

  public TUserGamePicInfo clear() {
    this.picId = 0L;
    this.sortOrder = 0;
    this.picUrl = "";
    this.thumbUrl = "";
    this.cachedSize = -1;
    return this;
  }

  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // A zero id still takes two bytes: tag 8 and a one-byte varint 0.
    output.writeInt64(1, this.picId);
    if(this.sortOrder != 0) {
      output.writeInt32(2, this.sortOrder);
    }

    if(!this.picUrl.equals("")) {
      output.writeString(3, this.picUrl);
    }

    if(!this.thumbUrl.equals("")) {
      output.writeString(4, this.thumbUrl);
    }

    super.writeTo(output);
  }

  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    size += CodedOutputByteBufferNano.computeInt64Size(1, this.picId);
    if(this.sortOrder != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.sortOrder);
    }

    if(!this.picUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.picUrl);
    }

    if(!this.thumbUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.thumbUrl);
    }

    return size;
  }

  public TUserGamePicInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while(true) {
      int tag = input.readTag();
      switch(tag) {
      case 0:
        return this;
      case 8:
        this.picId = input.readInt64();
        break;
      case 16:
        this.sortOrder = input.readInt32();
        break;
      case 26:
        this.picUrl = input.readString();
        break;
      case 34:
        this.thumbUrl = input.readString();
        break;
      default:
        if(!WireFormatNano.parseUnknownField(input, tag)) {
          return this;
        }
      }
    }
  }
}
