/*
 * Response message holding a list of TPicItem messages in field 1, plus a message string and an
 * error message string. Each non-null item is written as a separate field 1 entry and counted the
 * same way in computeSerializedSize; the strings are omitted when empty. mergeFrom gathers each
 * run of tag 10 into one enlarged array and appends to the items already present.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TForumEditTopicRsp extends MessageNano
{
  public TForumEditTopicRsp()
  {
    clear();
  }

  public TForumEditTopicRsp clear()
  {
    // Starts with TPicItem's zero-length array, which writeTo and computeSerializedSize treat the
    // same as null: nothing is emitted.
    this.picItems = TPicItem.getEmptyArray();
    this.message = "";
    this.errorMessage = "";
    this.cachedSize = -1;
    return this;
  }

  public TPicItem[] picItems;
  public String message;
  public String errorMessage;

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if ((this.picItems != null) && (this.picItems.length > 0)) {
      for (int i = 0; i < this.picItems.length; i++) {
        TPicItem element = this.picItems[i];
        // Null slots are dropped from the output, so the element count seen by a reader can be
        // lower than picItems.length.
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    if (!this.message.equals("")) {
      output.writeString(2, this.message);
    }
    if (!this.errorMessage.equals("")) {
      output.writeString(3, this.errorMessage);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if ((this.picItems != null) && (this.picItems.length > 0)) {
      for (int i = 0; i < this.picItems.length; i++) {
        TPicItem element = this.picItems[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    if (!this.message.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
    }
    if (!this.errorMessage.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.errorMessage);
    }
    return size;
  }

  public TForumEditTopicRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
              case 0:
                  return this;
              case 10:
                  // Tag 10 is field 1 length-delimited. The helper counts consecutive copies of it
                  // from here on and rewinds, so arrayLength is at least 1 and covers the current
                  // entry.
                  int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                  int i;
                  if (this.picItems == null)
                      i = 0;
                  else {
                      i = this.picItems.length;
                  }
                  TPicItem[] newArray = new TPicItem[arrayLength + i];
                  if (i != 0) {
                      System.arraycopy(this.picItems, 0, newArray, 0, i);
                  }
                  // Every element except the last consumes the next repeated tag. The final one is
                  // read after the loop, leaving the following tag unread for the outer loop.
                  while (i < newArray.length - 1) {
                      newArray[i] = new TPicItem();
                      input.readMessage(newArray[i]);
                      input.readTag();
                      i++;
                  }
                  newArray[i] = new TPicItem();
                  input.readMessage(newArray[i]);
                  this.picItems = newArray;
                  break;
              case 18:
                  // A repeated field 2 or 3 replaces the earlier string, so the last occurrence
                  // wins.
                  this.message = input.readString();
                  break;
              case 26:
                  this.errorMessage = input.readString();
                  break;
              default:
                  if (WireFormatNano.parseUnknownField(input, tag))
                      break;
                  return this;
          }
      }
  }
}
