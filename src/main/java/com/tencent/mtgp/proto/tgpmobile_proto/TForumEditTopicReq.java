/*
 * Request message with a topic type and id, a title, content text, a list of TForumAttachment
 * messages and a status. writeTo always emits the type and writes each non-null attachment as its
 * own length-delimited field 5 entry; other fields are skipped at their defaults.
 * computeSerializedSize applies the same rules. mergeFrom appends parsed attachments to any
 * already present instead of replacing the list.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TForumEditTopicReq extends MessageNano
{
  public int topicType;
  public long topicId;

  public TForumEditTopicReq()
  {
    clear();
  }

  public TForumEditTopicReq clear()
  {
    this.topicType = 0;
    this.topicId = 0L;
    this.title = "";
    this.content = "";
    // Starts from the shared zero-length array, so the null and length checks in writeTo see no
    // elements.
    this.attachments = TForumAttachment.emptyArray();
    this.status = 0;
    this.cachedSize = -1;
    return this;
  }

  public String title;
  public String content;
  public TForumAttachment[] attachments;
  public int status;

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Field 1 is written even when zero, so every serialized request carries a topic type.
    output.writeInt32(1, this.topicType);
    if (this.topicId != 0L) {
      output.writeInt64(2, this.topicId);
    }
    if (!this.title.equals("")) {
      output.writeString(3, this.title);
    }
    if (!this.content.equals("")) {
      output.writeString(4, this.content);
    }
    if ((this.attachments != null) && (this.attachments.length > 0)) {
      for (int i = 0; i < this.attachments.length; i++) {
        TForumAttachment element = this.attachments[i];
        // Null slots are skipped rather than written, so they disappear after a round trip and the
        // parsed array is shorter.
        if (element != null) {
          output.writeMessage(5, element);
        }
      }
    }
    if (this.status != 0) {
      output.writeInt32(6, this.status);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    size += CodedOutputByteBufferNano.computeInt32Size(1, this.topicType);
    if (this.topicId != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, this.topicId);
    }
    if (!this.title.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.title);
    }
    if (!this.content.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.content);
    }
    if ((this.attachments != null) && (this.attachments.length > 0)) {
      for (int i = 0; i < this.attachments.length; i++) {
        TForumAttachment element = this.attachments[i];
        if (element != null) {
          // computeMessageSize covers the tag, the length prefix and the nested message's own
          // serialized size.
          size += CodedOutputByteBufferNano.computeMessageSize(5, element);
        }
      }
    }
    if (this.status != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(6, this.status);
    }
    return size;
  }

  public TForumEditTopicReq mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
              case 0:
                  return this;
              case 8:
                  this.topicType = input.readInt32();
                  break;
              case 16:
                  this.topicId = input.readInt64();
                  break;
              case 26:
                  this.title = input.readString();
                  break;
              case 34:
                  this.content = input.readString();
                  break;
              case 42:
                  // Counts the consecutive tag-42 entries (field 5 length-delimited) ahead of this
                  // point, then rewinds, so one array holds the whole run. For example, 2 existing
                  // attachments plus 3 read gives length 5.
                  int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                  int i;
                  if (this.attachments == null)
                      i = 0;
                  else {
                      i = this.attachments.length;
                  }
                  TForumAttachment[] newArray = new TForumAttachment[arrayLength + i];
                  if (i != 0) {
                      System.arraycopy(this.attachments, 0, newArray, 0, i);
                  }
                  // Each entry except the last is followed by the tag of the next one, which
                  // readTag consumes. The last entry is read after the loop, so the tag after the
                  // run stays for the outer loop.
                  while (i < newArray.length - 1) {
                      // Each slot gets a fresh message so the entries stay independent;
                      // readMessage reads the length prefix and merges the nested bytes into it.
                      newArray[i] = new TForumAttachment();
                      input.readMessage(newArray[i]);
                      input.readTag();
                      i++;
                  }
                  newArray[i] = new TForumAttachment();
                  input.readMessage(newArray[i]);
                  this.attachments = newArray;
                  break;
              case 48:
                  this.status = input.readInt32();
                  break;
              default:
                  if (WireFormatNano.parseUnknownField(input, tag))
                      break;
                  return this;
          }
      }
  }
}
