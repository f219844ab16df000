/*
 * Holds a topic draft: scalar identifiers and flags, a title and content, and a repeated list of
 * attachments, all in protobuf nano format. writeTo and computeSerializedSize walk the fields in
 * the same order with the same tests; forumId is written unconditionally, and each non-null
 * attachment becomes its own field-6 message. mergeFrom overwrites scalar fields but appends each
 * run of consecutive attachment tags to the current array, so calling clear() first is needed to
 * replace the list instead of extending it.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TSaveTopicDraftReq extends MessageNano
{
  /**
   * May be null or may contain nulls: writeTo and computeSerializedSize skip both, and mergeFrom
   * treats a null array as length 0.
   */
  public TForumAttachment[] attachments;
  public String content;
  public int draftType;
  public long draftId;
  public int flags;
  public int forumId;
  public String title;
  public long timestamp;

  public TSaveTopicDraftReq()
  {
    clear();
  }

  public TSaveTopicDraftReq clear()
  {
    this.forumId = 0;
    this.draftId = 0L;
    this.draftType = 0;
    this.title = "";
    this.content = "";
    // Starts as the shared empty array; mergeFrom never writes into the current array and only
    // copies out of it into a new one, so sharing it is harmless.
    this.attachments = TForumAttachment.emptyArray();
    this.flags = 0;
    this.timestamp = 0L;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // forumId is written even when it is 0, costing two bytes (tag 8 and a zero varint).
    output.writeInt32(1, this.forumId);
    if (this.draftId != 0L)
      output.writeInt64(2, this.draftId);
    if (this.draftType != 0)
      output.writeInt32(3, this.draftType);
    if (!this.title.equals(""))
      output.writeString(4, this.title);
    if (!this.content.equals(""))
      output.writeString(5, this.content);
    // Each non-null attachment gets its own tag 50 and length prefix; nulls leave no trace, so
    // three elements with one null read back as two.
    if ((this.attachments != null) && (this.attachments.length > 0))
      for (int i = 0; i < this.attachments.length; i++)
      {
        TForumAttachment attachment = this.attachments[i];
        if (attachment != null)
          output.writeMessage(6, attachment);
      }
    if (this.flags != 0)
      output.writeInt32(7, this.flags);
    if (this.timestamp != 0L)
      output.writeInt64(8, this.timestamp);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.forumId);
    if (this.draftId != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(2, this.draftId);
    if (this.draftType != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.draftType);
    if (!this.title.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(4, this.title);
    if (!this.content.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(5, this.content);
    // Skips null elements exactly as writeTo() does, so the size stays equal to the bytes written.
    if ((this.attachments != null) && (this.attachments.length > 0))
      for (int j = 0; j < this.attachments.length; j++)
      {
        TForumAttachment attachment = this.attachments[j];
        if (attachment != null)
          size += CodedOutputByteBufferNano.computeMessageSize(6, attachment);
      }
    if (this.flags != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(7, this.flags);
    if (this.timestamp != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(8, this.timestamp);
    return size;
  }

  public TSaveTopicDraftReq mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        if (WireFormatNano.parseUnknownField(input, tag))
          continue;
      case 0:
        return this;
      case 8:
        this.forumId = input.readInt32();
        break;
      case 16:
        this.draftId = input.readInt64();
        break;
      case 24:
        this.draftType = input.readInt32();
        break;
      case 34:
        this.title = input.readString();
        break;
      case 42:
        this.content = input.readString();
        break;
      case 50:
        // getRepeatedFieldArrayLength counts how many consecutive tag-50 entries start here, the
        // one already read included, and leaves the read position where it was.
        int i = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
        int k;
        if (this.attachments == null)
          k = 0;
        else
          k = this.attachments.length;
        // For example, with 2 attachments already held and 3 consecutive tag-50 entries ahead, the
        // new array has 5 slots: slots 0–1 are copied, the loop reads slots 2 and 3, and slot 4 is
        // read after it.
        TForumAttachment[] newAttachments = new TForumAttachment[i + k];
        if (k != 0)
          System.arraycopy(this.attachments, 0, newAttachments, 0, k);
        // every element but the last is followed by the next repeated tag
        while (k < -1 + newAttachments.length)
        {
          newAttachments[k] = new TForumAttachment();
          input.readMessage(newAttachments[k]);
          input.readTag();
          k++;
        }
        // The final element is read without a following readTag, leaving the next tag for the
        // outer loop's readTag.
        newAttachments[k] = new TForumAttachment();
        input.readMessage(newAttachments[k]);
        // The field is replaced only after every element has been parsed, so an IOException midway
        // leaves the old array in place.
        this.attachments = newAttachments;
        break;
      case 56:
        this.flags = input.readInt32();
        break;
      case 64:
        this.timestamp = input.readInt64();
      }
    }
  }
}
