/*
 * Mutable protobuf nano message for one comment on a topic, under field numbers 1 to 15. It holds
 * ids, text, author and picture sub-messages, counters, two booleans and three repeated arrays
 * (mentioned users, replies, praise users). A static, lazily created zero-length array lets other
 * messages default a repeated field of this type without allocating. clear sets defaults and marks
 * the cached size stale. writeTo and computeSerializedSize emit fields in number order under
 * matching default-skipping tests. mergeFrom overwrites scalars, merges into existing sub-messages
 * and appends to the arrays.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TTopicCommentInfo extends MessageNano
{
  /**
   * Shared zero-length array. It is published through a volatile field so that other threads see
   * it fully built after the double-checked setup in getEmptyArray.
   */
  private static volatile TTopicCommentInfo[] _emptyArray;
  public TCommentUserInfo author;
  public String content;
  public long commentId;
  public boolean hidden;
  public int floor;
  public int likeCount;
  /**
   * Field 6, repeated. Each non-null element is serialised as its own tag-50 entry.
   */
  public TCommentUserInfo[] mentionedUsers;
  public TPicItem picture;
  public TTopicCommentReplyInfo[] replies;
  public long topicId;
  public boolean isPraised;
  public int praiseCount;
  public int replyCount;
  public TPicItem picInfo;
  /**
   * Field 15, repeated, tag 122. It gets the same append-on-merge treatment as the other two
   * arrays.
   */
  public TCommentUserInfo[] praiseUsers;

  public static TTopicCommentInfo[] getEmptyArray()
  {
    // The first check avoids the lock once the array exists. The second, made under the library's
    // shared LAZY_INIT_LOCK, stops two threads from each creating an array.
    if (_emptyArray == null)
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (_emptyArray == null)
          _emptyArray = new TTopicCommentInfo[0];
        return _emptyArray;
      }
    return _emptyArray;
  }

  public TTopicCommentInfo()
  {
    clear();
  }

  public TTopicCommentInfo clear()
  {
    this.commentId = 0L;
    this.topicId = 0L;
    this.content = "";
    this.author = null;
    this.picture = null;
    // Repeated fields 6 and 8 default to shared empty arrays. Field 15 gets a fresh zero-length
    // array on each clear, which behaves the same for writing and merging.
    this.mentionedUsers = TCommentUserInfo.emptyArray();
    this.likeCount = 0;
    this.replies = TTopicCommentReplyInfo.getEmptyArray();
    this.hidden = false;
    this.floor = 0;
    this.isPraised = false;
    this.praiseCount = 0;
    this.replyCount = 0;
    this.picInfo = null;
    this.praiseUsers = new TCommentUserInfo[0];
    // Marks the cached size stale so the next size request recomputes it.
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.commentId != 0L)
      output.writeInt64(1, this.commentId);
    if (this.topicId != 0L)
      output.writeInt64(2, this.topicId);
    if (!this.content.equals(""))
      output.writeString(3, this.content);
    if (this.author != null)
      output.writeMessage(4, this.author);
    if (this.picture != null)
      output.writeMessage(5, this.picture);
    // One field-6 entry is written per non-null user; null slots are dropped, not encoded.
    if ((this.mentionedUsers != null) && (this.mentionedUsers.length > 0))
      for (int i = 0; i < this.mentionedUsers.length; i++)
      {
        TCommentUserInfo user = this.mentionedUsers[i];
        if (user != null)
          output.writeMessage(6, user);
      }
    if (this.likeCount != 0)
      output.writeInt32(7, this.likeCount);
    if ((this.replies != null) && (this.replies.length > 0))
      for (int j = 0; j < this.replies.length; j++)
      {
        TTopicCommentReplyInfo reply = this.replies[j];
        if (reply != null)
          output.writeMessage(8, reply);
      }
    // Booleans are written only when true, since false is the default a reader assumes for an
    // absent field.
    if (this.hidden)
      output.writeBool(9, this.hidden);
    if (this.floor != 0)
      output.writeInt32(10, this.floor);
    if (this.isPraised) {
        output.writeBool(11, this.isPraised);
    }
    if (this.praiseCount != 0) {
        output.writeInt32(12, this.praiseCount);
    }
    if (this.replyCount != 0) {
        output.writeInt32(13, this.replyCount);
    }
    if (this.picInfo != null) {
        output.writeMessage(14, this.picInfo);
    }
    // There is no length test here, but a zero-length array runs no iterations, so the output
    // matches the guarded loops above.
    if (this.praiseUsers != null) {
        for (int praiseUsersIndex = 0; praiseUsersIndex < this.praiseUsers.length; praiseUsersIndex++) {
            if (this.praiseUsers[praiseUsersIndex] != null) {
                output.writeMessage(15, this.praiseUsers[praiseUsersIndex]);
            }
        }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    // Every test below must match writeTo exactly, because this total becomes the length prefix
    // when the comment is nested, for example inside a list of comments.
    int i = super.computeSerializedSize();
    if (this.commentId != 0L)
      i += CodedOutputByteBufferNano.computeInt64Size(1, this.commentId);
    if (this.topicId != 0L)
      i += CodedOutputByteBufferNano.computeInt64Size(2, this.topicId);
    if (!this.content.equals(""))
      i += CodedOutputByteBufferNano.computeStringSize(3, this.content);
    if (this.author != null)
      i += CodedOutputByteBufferNano.computeMessageSize(4, this.author);
    if (this.picture != null)
      i += CodedOutputByteBufferNano.computeMessageSize(5, this.picture);
    if ((this.mentionedUsers != null) && (this.mentionedUsers.length > 0))
    {
      int k = i;
      for (int m = 0; m < this.mentionedUsers.length; m++)
      {
        TCommentUserInfo user = this.mentionedUsers[m];
        if (user != null)
          k += CodedOutputByteBufferNano.computeMessageSize(6, user);
      }
      i = k;
    }
    if (this.likeCount != 0)
      i += CodedOutputByteBufferNano.computeInt32Size(7, this.likeCount);
    if ((this.replies != null) && (this.replies.length > 0))
    {
      int j = i;
      for (int m = 0; m < this.replies.length; m++)
      {
        TTopicCommentReplyInfo reply = this.replies[m];
        if (reply != null)
          j += CodedOutputByteBufferNano.computeMessageSize(8, reply);
      }
      i = j;
    }
    if (this.hidden)
      i += CodedOutputByteBufferNano.computeBoolSize(9, this.hidden);
    if (this.floor != 0)
      i += CodedOutputByteBufferNano.computeInt32Size(10, this.floor);
    if (this.isPraised) {
        i += CodedOutputByteBufferNano.computeBoolSize(11, this.isPraised);
    }
    if (this.praiseCount != 0) {
        i += CodedOutputByteBufferNano.computeInt32Size(12, this.praiseCount);
    }
    if (this.replyCount != 0) {
        i += CodedOutputByteBufferNano.computeInt32Size(13, this.replyCount);
    }
    if (this.picInfo != null) {
        i += CodedOutputByteBufferNano.computeMessageSize(14, this.picInfo);
    }
    // Adds the same per-element sizes that writeTo emits, skipping null slots in the same way.
    if (this.praiseUsers != null) {
        for (int praiseUsersIndex = 0; praiseUsersIndex < this.praiseUsers.length; praiseUsersIndex++) {
            if (this.praiseUsers[praiseUsersIndex] != null) {
                i += CodedOutputByteBufferNano.computeMessageSize(15, this.praiseUsers[praiseUsersIndex]);
            }
        }
    }
    return i;
  }

  public TTopicCommentInfo mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      // Tags are (field << 3) | wire type. For example, 122 = 15*8+2 for praiseUsers, 88 = 11*8+0
      // for isPraised and 50 = 6*8+2 for mentionedUsers.
      int tag = input.readTag();
      switch (tag)
      {
          case 114: {
              if (this.picInfo == null) {
                  this.picInfo = new TPicItem();
              }
              input.readMessage(this.picInfo);
              break;
          }
          case 122: {
              // Uses the same append scheme as cases 50 and 66, but fills the final slot by length
              // - 1 instead of the loop variable. Example: with 1 praise user held and a run of 2,
              // the array has 3 slots; slot 1 is read in the loop and slot 2 after it.
              int praiseUsersCount = WireFormatNano.getRepeatedFieldArrayLength(input, 122);
              int praiseUsersOld = this.praiseUsers == null ? 0 : this.praiseUsers.length;
              TCommentUserInfo[] praiseUsersArray = new TCommentUserInfo[praiseUsersOld + praiseUsersCount];
              if (praiseUsersOld != 0) {
                  System.arraycopy(this.praiseUsers, 0, praiseUsersArray, 0, praiseUsersOld);
              }
              for (int praiseUsersIndex = praiseUsersOld; praiseUsersIndex < praiseUsersArray.length - 1; praiseUsersIndex++) {
                  praiseUsersArray[praiseUsersIndex] = new TCommentUserInfo();
                  input.readMessage(praiseUsersArray[praiseUsersIndex]);
                  // Consumes the next tag 122 of the run, so the following readMessage starts at
                  // that entry's payload.
                  input.readTag();
              }
              praiseUsersArray[praiseUsersArray.length - 1] = new TCommentUserInfo();
              input.readMessage(praiseUsersArray[praiseUsersArray.length - 1]);
              this.praiseUsers = praiseUsersArray;
              break;
          }
          case 88: {
              this.isPraised = input.readBool();
              break;
          }
          case 96: {
              this.praiseCount = input.readInt32();
              break;
          }
          case 104: {
              this.replyCount = input.readInt32();
              break;
          }
      // A zero tag signals end of input and returns the merged message.
      case 0:
        return this;
      case 8:
        this.commentId = input.readInt64();
        break;
      case 16:
        this.topicId = input.readInt64();
        break;
      case 26:
        this.content = input.readString();
        break;
      case 34:
        // Merges into an existing author rather than replacing it; a new object is made only when
        // none is held.
        if (this.author == null)
          this.author = new TCommentUserInfo();
        input.readMessage(this.author);
        break;
      case 42:
        if (this.picture == null)
          this.picture = new TPicItem();
        input.readMessage(this.picture);
        break;
      case 50:
      {
        // append all consecutive entries of this repeated field
        int count = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
        // k starts at the number of users already held, so new entries land after them. count
        // covers the run of consecutive tag-50 entries and is at least 1.
        int k = this.mentionedUsers == null ? 0 : this.mentionedUsers.length;
        TCommentUserInfo[] users = new TCommentUserInfo[count + k];
        if (k != 0)
          System.arraycopy(this.mentionedUsers, 0, users, 0, k);
        for (; k < users.length - 1; k++)
        {
          users[k] = new TCommentUserInfo();
          input.readMessage(users[k]);
          // Consumes the next tag 50 of the run before the next element is read.
          input.readTag();
        }
        // The last entry is read without readTag, which leaves the next field's tag for the outer
        // loop.
        users[k] = new TCommentUserInfo();
        input.readMessage(users[k]);
        this.mentionedUsers = users;
        break;
      }
      case 56:
        this.likeCount = input.readInt32();
        break;
      case 66:
      {
        // append all consecutive entries of this repeated field
        int count = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
        // Same scheme for replies: existing replies stay at the front and the run of tag-66
        // entries is appended behind them.
        int n = this.replies == null ? 0 : this.replies.length;
        TTopicCommentReplyInfo[] replyItems = new TTopicCommentReplyInfo[count + n];
        if (n != 0)
          System.arraycopy(this.replies, 0, replyItems, 0, n);
        for (; n < replyItems.length - 1; n++)
        {
          replyItems[n] = new TTopicCommentReplyInfo();
          input.readMessage(replyItems[n]);
          input.readTag();
        }
        replyItems[n] = new TTopicCommentReplyInfo();
        input.readMessage(replyItems[n]);
        this.replies = replyItems;
        break;
      }
      case 72:
        // readBool treats any non-zero varint as true.
        this.hidden = input.readBool();
        break;
      case 80:
        this.floor = input.readInt32();
        break;
      default:
        // Unrecognised tags are skipped by the library; a false result stops parsing early.
        if (!WireFormatNano.parseUnknownField(input, tag))
          return this;
        break;
      }
    }
  }
}
