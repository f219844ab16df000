/*
 * Carries a commenter's data as a protobuf nano message: two nested TBriefUserInfo messages
 * (fields 1 and 6), a nickname and avatar URL as strings, and role, level and identity as int32.
 * The constructor calls clear(), which leaves both nested messages null. writeTo and
 * computeSerializedSize run the same default checks in the same field order, so the computed size
 * matches the bytes written. mergeFrom accepts tags in any order and stops at the end of the
 * input.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TCommentUserInfo extends MessageNano {

  private static volatile TCommentUserInfo[] cachedEmpty;
  /**
   * Shares one zero-length array, created once under the library lock with a second null check so
   * concurrent first calls build only one.
   */
  public static TCommentUserInfo[] emptyArray() {
    if (cachedEmpty == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (cachedEmpty == null) {
          cachedEmpty = new TCommentUserInfo[0];
        }
      }
    }
    return cachedEmpty;
  }
  public TBriefUserInfo user;

  /** Optional .tgpmobile_proto.TBriefUserInfo user = 1;*/
  public int role;

  /** Optional int32 role = 2;*/
  public String nickname;

  /** Optional string nickname = 3;*/
  public String avatarUrl;
  public int level;
  public TBriefUserInfo baseInfo;
  public int identity;

  /** Optional string avatarUrl = 4;*/

  public TCommentUserInfo() {
    clear();
  }

  public TCommentUserInfo clear() {
    user = null;
    role = 0;
    nickname = "";
    avatarUrl = "";
    this.level = 0;
    this.baseInfo = null;
    this.identity = 0;
    // Resets the cached serialized size so it is recomputed on the next request.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // A null nested message is not written at all. A non-null one is written with its own length
    // prefix, even if all of its fields are at their defaults.
    if (this.user != null) {
      output.writeMessage(1, this.user);
    }
    if (this.role != 0) {
      output.writeInt32(2, this.role);
    }
    // nickname and avatarUrl must be non-null before writing, since these checks call equals on
    // them.
    if (!this.nickname.equals("")) {
      output.writeString(3, this.nickname);
    }
    if (!this.avatarUrl.equals("")) {
      output.writeString(4, this.avatarUrl);
    }
    if (this.level != 0) {
        output.writeInt32(5, this.level);
    }
    if (this.baseInfo != null) {
        output.writeMessage(6, this.baseInfo);
    }
    if (this.identity != 0) {
        output.writeInt32(7, this.identity);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // computeMessageSize counts the tag, the length prefix and the nested message's own size.
    if (this.user != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
    }
    if (this.role != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.role);
    }
    if (!this.nickname.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.nickname);
    }
    if (!this.avatarUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.avatarUrl);
    }
    if (this.level != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.level);
    }
    if (this.baseInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.baseInfo);
    }
    if (this.identity != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(7, this.identity);
    }
    return size;
  }

  @Override
  public TCommentUserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
          // Tag 50 is field 6, length-delimited. An existing baseInfo is reused, so readMessage
          // merges the new bytes into it rather than replacing it, and a second copy of field 6
          // combines with the first.
          case 50: {
              if (this.baseInfo == null) {
                  this.baseInfo = new TBriefUserInfo();
              }
              input.readMessage(this.baseInfo);
              break;
          }
          // Tag 56 is field 7 as a varint; tag 40 below is field 5.
          case 56: {
              this.identity = input.readInt32();
              break;
          }
          case 40: {
              this.level = input.readInt32();
              break;
          }
        case 0:
          return this;
        // Any tag not listed is skipped, and parsing ends early only when parseUnknownField
        // returns false.
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // Tag 10 is field 1. As with baseInfo, an existing user object is merged into rather than
        // replaced.
        case 10: {
          if (this.user == null) {
            this.user = new TBriefUserInfo();
          }
          input.readMessage(this.user);
          break;
        }
        case 16: {
          this.role = input.readInt32();
          break;
        }
        case 26: {
          this.nickname = input.readString();
          break;
        }
        case 34: {
          this.avatarUrl = input.readString();
          break;
        }
      }
    }
  }

}
