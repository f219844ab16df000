/*
 * Carries a user record of 29 fields as a protobuf nano message: int32 status and counters,
 * strings, an int64 userId and an optional nested TMeBackground. writeTo and computeSerializedSize
 * visit the fields in field-number order and skip the same defaults (0, "" or null background), so
 * the size they report matches the bytes written. mergeFrom takes tags in any order. It overwrites
 * scalar fields with the latest value and merges every background entry into one object. Tags it
 * does not know are skipped.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetMeBriftRsp extends MessageNano
{
  public int status;
  public String signature;
  public int gender;
  public int followCount;
  public int fansCount;
  /**
   * Stays null until set or parsed; null means field 6 is omitted on output.
   */
  public TMeBackground background;
  public int postCount;
  public int threadCount;
  public int replyCount;
  public int likeCount;
  public int level;
  public String location;
  public int age;
  public int score;
  public int rank;
  public long userId;
  /**
   * Fields 16 and above need a two-byte tag, and the size helpers count that extra byte for userId
   * through forumPostCount.
   */
  public int userType; // 0 普通用户，1/2 作者，3 核心用户
  public String userTypeDesc;
  public int newFansCount; // 上次查看粉丝列表后新增的粉丝数
  public int gameCount;
  public int favoriteCount;
  public int firstExtraPostCount;
  public int secondExtraPostCount;
  public int thirdExtraPostCount;
  public int developerPostCount;
  public int qaPostCount;
  public int showPostCount;
  public int articlePostCount;
  public int forumPostCount;

  public TGetMeBriftRsp()
  {
    clear();
  }

  /**
   * Resets all 29 fields and marks cachedSize as -1 so the next size query recomputes. background
   * goes back to null, not to an empty message.
   */
  public TGetMeBriftRsp clear()
  {
    this.status = 0;
    this.signature = "";
    this.gender = 0;
    this.followCount = 0;
    this.fansCount = 0;
    this.background = null;
    this.postCount = 0;
    this.threadCount = 0;
    this.replyCount = 0;
    this.likeCount = 0;
    this.level = 0;
    this.location = "";
    this.age = 0;
    this.score = 0;
    this.rank = 0;
    this.userId = 0L;
    this.userType = 0;
    this.userTypeDesc = "";
    this.newFansCount = 0;
    this.gameCount = 0;
    this.favoriteCount = 0;
    this.firstExtraPostCount = 0;
    this.secondExtraPostCount = 0;
    this.thirdExtraPostCount = 0;
    this.developerPostCount = 0;
    this.qaPostCount = 0;
    this.showPostCount = 0;
    this.articlePostCount = 0;
    this.forumPostCount = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // A field is emitted only when it differs from its default. The reader restores that default
    // through clear(), so omission is equivalent.
    if (this.status != 0)
      output.writeInt32(1, this.status);
    if (!this.signature.equals(""))
      output.writeString(2, this.signature);
    if (this.gender != 0)
      output.writeInt32(3, this.gender);
    if (this.followCount != 0)
      output.writeInt32(4, this.followCount);
    if (this.fansCount != 0)
      output.writeInt32(5, this.fansCount);
    // The nested message is written length-prefixed. writeMessage uses the background's own
    // serialized size for the prefix.
    if (this.background != null)
      output.writeMessage(6, this.background);
    if (this.postCount != 0)
      output.writeInt32(7, this.postCount);
    if (this.threadCount != 0)
      output.writeInt32(8, this.threadCount);
    if (this.replyCount != 0)
      output.writeInt32(9, this.replyCount);
    if (this.likeCount != 0)
      output.writeInt32(10, this.likeCount);
    if (this.level != 0)
      output.writeInt32(11, this.level);
    if (!this.location.equals(""))
      output.writeString(12, this.location);
    if (this.age != 0)
      output.writeInt32(13, this.age);
    if (this.score != 0)
      output.writeInt32(14, this.score);
    if (this.rank != 0)
      output.writeInt32(15, this.rank);
    // userId is the only int64 here and is written as a varint, so values of any magnitude fit.
    if (this.userId != 0L)
      output.writeInt64(16, this.userId);
    if (this.userType != 0)
      output.writeInt32(17, this.userType);
    if (!this.userTypeDesc.equals(""))
      output.writeString(18, this.userTypeDesc);
    if (this.newFansCount != 0)
      output.writeInt32(19, this.newFansCount);
    if (this.gameCount != 0)
      output.writeInt32(20, this.gameCount);
    if (this.favoriteCount != 0)
      output.writeInt32(21, this.favoriteCount);
    if (this.firstExtraPostCount != 0)
      output.writeInt32(22, this.firstExtraPostCount);
    if (this.secondExtraPostCount != 0)
      output.writeInt32(23, this.secondExtraPostCount);
    if (this.thirdExtraPostCount != 0)
      output.writeInt32(24, this.thirdExtraPostCount);
    if (this.developerPostCount != 0)
      output.writeInt32(25, this.developerPostCount);
    if (this.qaPostCount != 0)
      output.writeInt32(26, this.qaPostCount);
    if (this.showPostCount != 0)
      output.writeInt32(27, this.showPostCount);
    if (this.articlePostCount != 0)
      output.writeInt32(28, this.articlePostCount);
    if (this.forumPostCount != 0)
      output.writeInt32(29, this.forumPostCount);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    // Adds each field under the same test writeTo uses. For example, status = 1 alone gives 1 tag
    // byte plus 1 value byte, so 2 bytes. userId = 1 alone gives 2 tag bytes (field 16) plus 1, so
    // 3 bytes. A negative int32 takes 10 value bytes.
    int size = super.computeSerializedSize();
    if (this.status != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
    if (!this.signature.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(2, this.signature);
    if (this.gender != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.gender);
    if (this.followCount != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(4, this.followCount);
    if (this.fansCount != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(5, this.fansCount);
    // computeMessageSize covers the tag, the length prefix and the background's own size.
    if (this.background != null)
      size += CodedOutputByteBufferNano.computeMessageSize(6, this.background);
    if (this.postCount != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(7, this.postCount);
    if (this.threadCount != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(8, this.threadCount);
    if (this.replyCount != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(9, this.replyCount);
    if (this.likeCount != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(10, this.likeCount);
    if (this.level != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(11, this.level);
    if (!this.location.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(12, this.location);
    if (this.age != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(13, this.age);
    if (this.score != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(14, this.score);
    if (this.rank != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(15, this.rank);
    if (this.userId != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(16, this.userId);
    if (this.userType != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(17, this.userType);
    if (!this.userTypeDesc.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(18, this.userTypeDesc);
    if (this.newFansCount != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(19, this.newFansCount);
    if (this.gameCount != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(20, this.gameCount);
    if (this.favoriteCount != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(21, this.favoriteCount);
    if (this.firstExtraPostCount != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(22, this.firstExtraPostCount);
    if (this.secondExtraPostCount != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(23, this.secondExtraPostCount);
    if (this.thirdExtraPostCount != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(24, this.thirdExtraPostCount);
    if (this.developerPostCount != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(25, this.developerPostCount);
    if (this.qaPostCount != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(26, this.qaPostCount);
    if (this.showPostCount != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(27, this.showPostCount);
    if (this.articlePostCount != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(28, this.articlePostCount);
    if (this.forumPostCount != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(29, this.forumPostCount);
    return size;
  }

  @Override
  public TGetMeBriftRsp mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      // Tag 128 is field 16 as a varint (16 << 3 | 0). Cases for fields 16–29 are placed before
      // default, but a switch matches by value, so their position does not change behaviour.
      case 128:
        this.userId = input.readInt64();
        break;
      case 136:
        this.userType = input.readInt32();
        break;
      // 146 is field 18, userTypeDesc, length-delimited (18 << 3 | 2).
      case 146:
        this.userTypeDesc = input.readString();
        break;
      case 152:
        this.newFansCount = input.readInt32();
        break;
      case 160:
        this.gameCount = input.readInt32();
        break;
      case 168:
        this.favoriteCount = input.readInt32();
        break;
      case 176:
        this.firstExtraPostCount = input.readInt32();
        break;
      case 184:
        this.secondExtraPostCount = input.readInt32();
        break;
      case 192:
        this.thirdExtraPostCount = input.readInt32();
        break;
      case 200:
        this.developerPostCount = input.readInt32();
        break;
      case 208:
        this.qaPostCount = input.readInt32();
        break;
      case 216:
        this.showPostCount = input.readInt32();
        break;
      case 224:
        this.articlePostCount = input.readInt32();
        break;
      // 232 is field 29 (29 << 3 | 0), the highest field this message reads.
      case 232:
        this.forumPostCount = input.readInt32();
        break;
      // If parseUnknownField cannot skip the tag, control falls through into case 0 and the parse
      // stops.
      default:
        // skip an unknown field; stop when it cannot be skipped
        if (WireFormatNano.parseUnknownField(input, tag))
          continue;
      // readTag returns 0 at the end of input, which ends the loop with the merged message.
      case 0:
        return this;
      case 8:
        this.status = input.readInt32();
        break;
      case 18:
        this.signature = input.readString();
        break;
      case 24:
        this.gender = input.readInt32();
        break;
      case 32:
        this.followCount = input.readInt32();
        break;
      case 40:
        this.fansCount = input.readInt32();
        break;
      // Tag 50 is field 6, length-delimited. An existing background is reused, so a second field-6
      // entry merges into the first instead of replacing it. A new object is created only when
      // none is present.
      case 50:
        if (this.background == null)
          this.background = new TMeBackground();
        input.readMessage(this.background);
        break;
      case 56:
        this.postCount = input.readInt32();
        break;
      case 64:
        this.threadCount = input.readInt32();
        break;
      case 72:
        this.replyCount = input.readInt32();
        break;
      case 80:
        this.likeCount = input.readInt32();
        break;
      case 88:
        this.level = input.readInt32();
        break;
      case 98:
        this.location = input.readString();
        break;
      case 104:
        this.age = input.readInt32();
        break;
      case 112:
        this.score = input.readInt32();
        break;
      // The last case needs no break; leaving the switch loops back to read the next tag.
      case 120:
        this.rank = input.readInt32();
      }
    }
  }
}
