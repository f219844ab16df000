/*
 * Describes one reply with its nested pictures, string lists and sub-replies, and converts it to
 * and from protobuf wire format through the nano runtime. reset fills every array with a shared
 * empty array and every string with "". writeTo and computeSerializedSize walk the fields in
 * number order under matching conditions, so the computed size equals the bytes written. mergeFrom
 * appends repeated fields to existing arrays, merges the embedded author in place, and stops at
 * end of input or when an unknown field cannot be skipped.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TForumReplyInfo extends MessageNano {
  /**
   * volatile makes a fully built array visible to other threads once the reference is published.
   * This lets emptyArray read it without taking the lock on the fast path.
   */
  private static volatile TForumReplyInfo[] emptyArrayCache;

  public long replyId;

  public int floor;

  public long authorUid;

  public TForumFeedUser author;

  public String content;

  /**
   * Repeated message field 6. Null entries are skipped on output.
   */
  public TBBSPicture[] pictures;

  public int status;

  public boolean anonymous;

  /**
   * Repeated string field 9. Null entries are skipped both when writing and when sizing.
   */
  public String[] tags;

  public int likeCount;

  public TForumSubreplyInfo[] subReplies;

  public int replyFlags;
  public long createTime;
  public int praiseCount;
  public boolean hasPraised;
  /**
   * Repeated string field 16. Every element is written, with no null test on entries.
   */
  public String[] praiseUsers;
  public int subReplyCount;

  /**
   * Uses double-checked locking on the runtime's shared lazy-init lock, so concurrent first calls
   * create at most one zero-length array. Every caller then gets that same instance.
   */
  public static TForumReplyInfo[] emptyArray() {
    if (emptyArrayCache == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (emptyArrayCache == null) {
          emptyArrayCache = new TForumReplyInfo[0];
        }
      }
    }
    return emptyArrayCache;
  }

  public TForumReplyInfo() {
    reset();
  }

  public TForumReplyInfo reset() {
    this.replyId = 0L;

    this.floor = 0;

    this.authorUid = 0L;

    this.author = null;

    this.content = "";

    this.pictures = TBBSPicture.emptyArray();

    this.status = 0;

    this.anonymous = false;

    this.tags = WireFormatNano.EMPTY_STRING_ARRAY;

    this.likeCount = 0;

    this.subReplies = TForumSubreplyInfo.getEmptyArray();

    this.replyFlags = 0;

    this.createTime = 0L;
    this.praiseCount = 0;
    this.hasPraised = false;
    this.praiseUsers = WireFormatNano.EMPTY_STRING_ARRAY;
    this.subReplyCount = 0;
    // A cachedSize of -1 invalidates any size cached before the reset.
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (this.replyId != 0L) {
      output.writeInt64(1, this.replyId);
    }
    if (this.floor != 0) {
      output.writeInt32(2, this.floor);
    }
    if (this.authorUid != 0L) {
      output.writeInt64(3, this.authorUid);
    }
    if (this.author != null) {
      output.writeMessage(4, this.author);
    }
    if (!this.content.equals("")) {
      output.writeString(5, this.content);
    }
    if (this.pictures != null && this.pictures.length > 0) {
      for (int i = 0; i < this.pictures.length; i++) {
        TBBSPicture element = this.pictures[i];
        if (element != null) {
          output.writeMessage(6, element);
        }
      }
    }
    if (this.status != 0) {
      output.writeInt32(7, this.status);
    }
    // A boolean is encoded only when true. false is the default and produces no bytes, the same as
    // omitting the field.
    if (this.anonymous) {
      output.writeBool(8, this.anonymous);
    }
    if (this.tags != null && this.tags.length > 0) {
      for (int i = 0; i < this.tags.length; i++) {
        String element = this.tags[i];
        if (element != null) {
          output.writeString(9, element);
        }
      }
    }
    if (this.likeCount != 0) {
      output.writeInt32(10, this.likeCount);
    }
    if (this.subReplies != null && this.subReplies.length > 0) {
      for (int i = 0; i < this.subReplies.length; i++) {
        TForumSubreplyInfo element = this.subReplies[i];
        if (element != null) {
          output.writeMessage(11, element);
        }
      }
    }
    if (this.replyFlags != 0) {
      output.writeInt32(12, this.replyFlags);
    }
    if (this.createTime != 0L) {
        output.writeInt64(13, this.createTime);
    }
    if (this.praiseCount != 0) {
        output.writeInt32(14, this.praiseCount);
    }
    if (this.hasPraised) {
        output.writeBool(15, this.hasPraised);
    }
    // Each entry becomes a separate field-16 string. An empty array writes nothing, which agrees
    // with the length test on the size side.
    if (this.praiseUsers != null) {
        for (int praiseUsersIndex = 0; praiseUsersIndex < this.praiseUsers.length; praiseUsersIndex++) {
            output.writeString(16, this.praiseUsers[praiseUsersIndex]);
        }
    }
    if (this.subReplyCount != 0) {
        output.writeInt32(17, this.subReplyCount);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.replyId != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.replyId);
    }
    if (this.floor != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.floor);
    }
    if (this.authorUid != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(3, this.authorUid);
    }
    if (this.author != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(4, this.author);
    }
    if (!this.content.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.content);
    }
    if (this.pictures != null && this.pictures.length > 0) {
      for (int i = 0; i < this.pictures.length; i++) {
        TBBSPicture element = this.pictures[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(6, element);
        }
      }
    }
    if (this.status != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(7, this.status);
    }
    if (this.anonymous) {
      size += CodedOutputByteBufferNano.computeBoolSize(8, this.anonymous);
    }
    // Field 9's tag, 74, fits in one varint byte, so the total is the sum of each string's
    // length-prefixed size plus 1 byte per non-null entry. For example, tags {"a", null, "bc"}
    // gives dataSize (1+1)+(1+2) = 5 and dataCount 2, for 7 bytes in all.
    if (this.tags != null && this.tags.length > 0) {
      int dataCount = 0;
      int dataSize = 0;
      for (int i = 0; i < this.tags.length; i++) {
        String element = this.tags[i];
        if (element != null) {
          dataCount++;
          dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
        }
      }
      size += dataSize;
      size += 1 * dataCount;
    }
    if (this.likeCount != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(10, this.likeCount);
    }
    if (this.subReplies != null && this.subReplies.length > 0) {
      for (int i = 0; i < this.subReplies.length; i++) {
        TForumSubreplyInfo element = this.subReplies[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(11, element);
        }
      }
    }
    if (this.replyFlags != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(12, this.replyFlags);
    }
    if (this.createTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(13, this.createTime);
    }
    if (this.praiseCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(14, this.praiseCount);
    }
    if (this.hasPraised) {
        size += CodedOutputByteBufferNano.computeBoolSize(15, this.hasPraised);
    }
    // Field 16's tag, 130, needs two varint bytes, and computeStringSize includes them. For
    // example, "ab" counts 2 bytes of tag, 1 of length and 2 of data, for 5 in all.
    if (this.praiseUsers != null && this.praiseUsers.length > 0) {
        for (int praiseUsersIndex = 0; praiseUsersIndex < this.praiseUsers.length; praiseUsersIndex++) {
            size += CodedOutputByteBufferNano.computeStringSize(16, this.praiseUsers[praiseUsersIndex]);
        }
    }
    if (this.subReplyCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(17, this.subReplyCount);
    }
    return size;
  }

  @Override
  public TForumReplyInfo mergeFrom(CodedInputByteBufferNano input)
      throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
          // 120 = 15<<3|0 is varint field 15, and 130 = 16<<3|2 is length-delimited field 16. Tags
          // from field 16 upward take two bytes on the wire but arrive here as one int.
          case 120: {
              this.hasPraised = input.readBool();
              break;
          }
          case 130: {
              // Counts the run of consecutive field-16 strings and appends them after the existing
              // praiseUsers. For example, 0 existing plus 3 incoming gives an array of 3.
              int praiseUsersCount = WireFormatNano.getRepeatedFieldArrayLength(input, 130);
              int praiseUsersOld = this.praiseUsers == null ? 0 : this.praiseUsers.length;
              String[] praiseUsersArray = new String[praiseUsersOld + praiseUsersCount];
              if (praiseUsersOld != 0) {
                  System.arraycopy(this.praiseUsers, 0, praiseUsersArray, 0, praiseUsersOld);
              }
              for (int praiseUsersIndex = praiseUsersOld; praiseUsersIndex < praiseUsersArray.length - 1; praiseUsersIndex++) {
                  praiseUsersArray[praiseUsersIndex] = input.readString();
                  input.readTag();
              }
              // The last slot is filled outside the loop so that no readTag follows it. The next
              // tag then belongs to the outer loop.
              praiseUsersArray[praiseUsersArray.length - 1] = input.readString();
              this.praiseUsers = praiseUsersArray;
              break;
          }
          // 136 = 17<<3|0 is varint field 17. 104 and 112 are fields 13 and 14 as varints.
          case 136: {
              this.subReplyCount = input.readInt32();
              break;
          }
          case 104: {
              this.createTime = input.readInt64();
              break;
          }
          case 112: {
              this.praiseCount = input.readInt32();
              break;
          }
        case 0:
          return this;
        default: {
          // An unrecognised tag is skipped. A false return ends the merge early with the fields
          // decoded so far.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.replyId = input.readInt64();
          break;
        }
        case 16: {
          this.floor = input.readInt32();
          break;
        }
        case 24: {
          this.authorUid = input.readInt64();
          break;
        }
        case 34: {
          // A repeated field-4 occurrence merges into the existing author instead of replacing it.
          if (this.author == null) {
            this.author = new TForumFeedUser();
          }
          input.readMessage(this.author);
          break;
        }
        case 42: {
          this.content = input.readString();
          break;
        }
        case 50: {
          // Appends the consecutive field-6 entries to the existing pictures. Each new slot gets a
          // fresh TBBSPicture before readMessage fills it.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
          int i = this.pictures == null ? 0 : this.pictures.length;
          TBBSPicture[] newArray = new TBBSPicture[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.pictures, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new TBBSPicture();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new TBBSPicture();
          input.readMessage(newArray[i]);
          this.pictures = newArray;
          break;
        }
        case 56: {
          this.status = input.readInt32();
          break;
        }
        case 64: {
          this.anonymous = input.readBool();
          break;
        }
        case 74: {
          // This append pattern matches the other repeated fields, but it reads plain strings
          // instead of messages.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
          int i = this.tags == null ? 0 : this.tags.length;
          String[] newArray = new String[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.tags, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = input.readString();
            input.readTag();
          }
          newArray[i] = input.readString();
          this.tags = newArray;
          break;
        }
        case 80: {
          this.likeCount = input.readInt32();
          break;
        }
        case 90: {
          // Appends the consecutive field-11 entries after any sub-replies already present, so
          // merging twice accumulates entries rather than overwriting them.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
          int i = this.subReplies == null ? 0 : this.subReplies.length;
          TForumSubreplyInfo[] newArray = new TForumSubreplyInfo[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.subReplies, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new TForumSubreplyInfo();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new TForumSubreplyInfo();
          input.readMessage(newArray[i]);
          this.subReplies = newArray;
          break;
        }
        // This is the last case in the switch, so having no break still returns control to the
        // loop.
        case 96: {
          this.replyFlags = input.readInt32();
        }
      }
    }
  }
}
