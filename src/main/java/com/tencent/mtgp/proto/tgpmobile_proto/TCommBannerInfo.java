/*
 * Holds a banner's title, subtitle, image URL, jump URL and sort order as a protobuf nano message
 * with five optional fields. The constructor runs clear(), which sets every field to its default.
 * writeTo and computeSerializedSize each skip any field still at its default, and they test the
 * same conditions in the same order so the computed size matches the bytes written. mergeFrom
 * reads tags until the input ends and overwrites each field it meets, so a later value for the
 * same field wins.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TCommBannerInfo extends MessageNano {

  private static volatile TCommBannerInfo[] cachedEmpty;
  /**
   * Returns one shared zero-length array, built on the first call under the library's lazy-init
   * lock. The second null check inside the lock keeps two threads from each building one, and
   * volatile makes the stored array visible to other threads.
   */
  public static TCommBannerInfo[] emptyArray() {
    if (cachedEmpty == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (cachedEmpty == null) {
          cachedEmpty = new TCommBannerInfo[0];
        }
      }
    }
    return cachedEmpty;
  }
  public String title;

  /** Optional string title = 1;*/

  public String subtitle;

  /** Optional string subtitle = 2;*/

  public String imageUrl;

  /** Optional string imageUrl = 3;*/

  public String jumpUrl;

  /** Optional string jumpUrl = 4;*/
  public int sortOrder;

  /** Optional int32 sortOrder = 5;*/

  public TCommBannerInfo() {
    clear();
  }

  public TCommBannerInfo clear() {
    title = "";
    subtitle = "";
    imageUrl = "";
    jumpUrl = "";
    sortOrder = 0;
    // Marks the cached size as unknown so the next size request recomputes it after the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Empty strings and a zero sortOrder are left off the wire, and a reader gets the same
    // defaults back from clear(). The string fields must be non-null here, because each check
    // calls equals on them.
    if (!this.title.equals("")) {
      output.writeString(1, this.title);
    }
    if (!this.subtitle.equals("")) {
      output.writeString(2, this.subtitle);
    }
    if (!this.imageUrl.equals("")) {
      output.writeString(3, this.imageUrl);
    }
    if (!this.jumpUrl.equals("")) {
      output.writeString(4, this.jumpUrl);
    }
    if (this.sortOrder != 0) {
      output.writeInt32(5, this.sortOrder);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.title.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
    }
    if (!this.subtitle.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.subtitle);
    }
    if (!this.imageUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.imageUrl);
    }
    if (!this.jumpUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.jumpUrl);
    }
    if (this.sortOrder != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, this.sortOrder);
    }
    return size;
  }

  @Override
  public TCommBannerInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // Tag 0 means the input is used up, so parsing ends.
        case 0:
          return this;
        default: {
          // Unknown fields are skipped; parseUnknownField returns false on an end-group tag, which
          // ends this message.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // Each tag is the field number shifted left three bits plus the wire type: 10 is field 1
        // with type 2 (length-delimited), and 40 is field 5 with type 0 (varint).
        case 10: {
          this.title = input.readString();
          break;
        }
        case 18: {
          this.subtitle = input.readString();
          break;
        }
        case 26: {
          this.imageUrl = input.readString();
          break;
        }
        case 34: {
          this.jumpUrl = input.readString();
          break;
        }
        case 40: {
          this.sortOrder = input.readInt32();
          break;
        }
      }
    }
  }

}
