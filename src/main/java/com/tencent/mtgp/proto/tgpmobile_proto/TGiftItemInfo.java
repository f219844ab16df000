/*
 * Gift item message with a type, a price and four strings (name, icon URL, picture URL and
 * description), serialized with the protobuf nano runtime. writeTo and computeSerializedSize skip
 * each field still at its default, zero or the empty string, so the two must keep identical
 * checks. mergeFrom overwrites fields by tag and skips unknown ones. A lazily built shared empty
 * array serves callers that need a zero-length TGiftItemInfo array.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGiftItemInfo extends MessageNano {
  /**
   * volatile makes the array written inside the synchronized block visible to threads that read it
   * in the unsynchronized first check.
   */
  private static volatile TGiftItemInfo[] _emptyArray;
  public static TGiftItemInfo[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
        // The second null check stops two threads that both passed the first check from each
        // creating an array. The lock is the runtime's shared lazy-init lock.
        if (_emptyArray == null) {
          _emptyArray = new TGiftItemInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public int giftType;

  public String name;

  public String iconUrl;

  public String picUrl;

  public String description;

  public int price;

  public TGiftItemInfo() {
    // clear plays the role that reset has in the other messages: it sets every field to its
    // default and marks the cached size stale.
    clear();
  }

  public TGiftItemInfo clear() {
    giftType = 0;
    name = "";
    iconUrl = "";
    picUrl = "";
    description = "";
    price = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
      throws IOException {
    if (giftType != 0) {
      output.writeInt32(1, giftType);
    }
    // String fields are compared to the empty string with equals, so each must be non-null when
    // writing. clear stores empty strings, not null.
    if (!name.equals("")) {
      output.writeString(2, name);
    }
    if (!iconUrl.equals("")) {
      output.writeString(3, iconUrl);
    }
    if (!picUrl.equals("")) {
      output.writeString(4, picUrl);
    }
    if (!description.equals("")) {
      output.writeString(5, description);
    }
    if (price != 0) {
      output.writeInt32(6, price);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (giftType != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeInt32Size(1, giftType);
    }
    if (!this.name.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeStringSize(2, this.name);
    }
    if (!iconUrl.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeStringSize(3, iconUrl);
    }
    if (!picUrl.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeStringSize(4, picUrl);
    }
    if (!description.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeStringSize(5, description);
    }
    if (price != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeInt32Size(6, price);
    }
    return size;
  }

  public TGiftItemInfo mergeFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      // Tags are field*8+wire type. The strings use type 2 (tags 18, 26, 34 and 42 for fields 2 to
      // 5), and the two int32 fields use type 0 (tags 8 and 48).
      switch (tag) {
        case 0:
          return this;
        case 8: {
          giftType = input.readInt32();
          break;
        }
        case 18: {
          name = input.readString();
          break;
        }
        case 26: {
          iconUrl = input.readString();
          break;
        }
        case 34: {
          picUrl = input.readString();
          break;
        }
        case 42: {
          description = input.readString();
          break;
        }
        case 48: {
          price = input.readInt32();
          break;
        }
        default: {
          // parseUnknownField skips the unrecognized field and returns true. It returns false on a
          // group-end tag, which stops the merge here.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

}
