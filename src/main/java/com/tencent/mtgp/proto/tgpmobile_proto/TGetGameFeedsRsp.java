/*
 * Holds a feed response made of a result code that is always written, a list of TTopicItem under
 * field 2, a total and a next index written only when non-zero, and a second TTopicItem list under
 * field 5. computeSerializedSize and writeTo walk the fields in number order under matching
 * conditions and skip null list entries, so the counted size equals the bytes written. mergeFrom
 * loops over tags until the end of input, appending list runs to the arrays already held and
 * overwriting scalars.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetGameFeedsRsp extends MessageNano
{
  public int resultCode;
  public TTopicItem[] topicItems;
  public int total;
  public int nextIndex;
  public TTopicItem[] topicList;

  public TGetGameFeedsRsp()
  {
    reset();
  }

  @Override
  protected int computeSerializedSize()
  {
    // The result code is counted unconditionally. When it is zero it adds two bytes, one for tag 8
    // and one for the value.
    int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode);
    if ((this.topicItems != null) && (this.topicItems.length > 0))
      for (int j = 0; j < this.topicItems.length; j++)
      {
        TTopicItem item = this.topicItems[j];
        if (item != null)
          size += CodedOutputByteBufferNano.computeMessageSize(2, item);
      }
    if (this.total != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.total);
    if (this.nextIndex != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.nextIndex);
    }
    // An empty topicList is allowed, because the loop simply does not run and adds nothing.
    if (this.topicList != null) {
        for (int topicListIndex = 0; topicListIndex < this.topicList.length; topicListIndex++) {
            if (this.topicList[topicListIndex] != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.topicList[topicListIndex]);
            }
        }
    }
    return size;
  }

  @Override
  public TGetGameFeedsRsp mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
          case 32: {
              this.nextIndex = input.readInt32();
              break;
          }
          case 42: {
              // Tag 42 is field 5, length-delimited. The helper counts how many 42 tags occur back
              // to back so the array can be grown once.
              int topicListCount = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
              int topicListOld = this.topicList == null ? 0 : this.topicList.length;
              TTopicItem[] topicListArray = new TTopicItem[topicListOld + topicListCount];
              if (topicListOld != 0) {
                  System.arraycopy(this.topicList, 0, topicListArray, 0, topicListOld);
              }
              // Each entry except the last is followed by readTag, which consumes the next 42 of
              // the run. For example, 1 entry held plus a run of 3 gives 4 slots: slots 1 and 2
              // are followed by readTag, and slot 3 is read last.
              for (int topicListIndex = topicListOld; topicListIndex < topicListArray.length - 1; topicListIndex++) {
                  topicListArray[topicListIndex] = new TTopicItem();
                  input.readMessage(topicListArray[topicListIndex]);
                  input.readTag();
              }
              topicListArray[topicListArray.length - 1] = new TTopicItem();
              input.readMessage(topicListArray[topicListArray.length - 1]);
              this.topicList = topicListArray;
              break;
          }
      case 0:
        return this;
      case 8:
        this.resultCode = input.readInt32();
        break;
      // Tag 18 is field 2 and appends the same way, so two runs of field 2 separated by other
      // fields end up as one concatenated array.
      case 18:
      {
        // append the run of consecutive entries to the existing array
        int count = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
        int k = this.topicItems == null ? 0 : this.topicItems.length;
        TTopicItem[] items = new TTopicItem[count + k];
        if (k != 0)
          System.arraycopy(this.topicItems, 0, items, 0, k);
        for (; k < items.length - 1; k++)
        {
          items[k] = new TTopicItem();
          input.readMessage(items[k]);
          input.readTag();
        }
        items[k] = new TTopicItem();
        input.readMessage(items[k]);
        this.topicItems = items;
        break;
      }
      // Tag 24 is varint field 3, the total.
      case 24:
        this.total = input.readInt32();
        break;
      default:
        if (!WireFormatNano.parseUnknownField(input, tag))
          return this;
        break;
      }
    }
  }

  public TGetGameFeedsRsp reset()
  {
    this.resultCode = 0;
    this.topicItems = TTopicItem.emptyArray();
    this.total = 0;
    this.nextIndex = 0;
    this.topicList = new TTopicItem[0];
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Field 1 is written first and even when zero, mirroring the size counted for it.
    output.writeInt32(1, this.resultCode);
    if ((this.topicItems != null) && (this.topicItems.length > 0))
      for (int i = 0; i < this.topicItems.length; i++)
      {
        TTopicItem item = this.topicItems[i];
        if (item != null)
          output.writeMessage(2, item);
      }
    if (this.total != 0)
      output.writeInt32(3, this.total);
    if (this.nextIndex != 0) {
        output.writeInt32(4, this.nextIndex);
    }
    if (this.topicList != null) {
        for (int topicListIndex = 0; topicListIndex < this.topicList.length; topicListIndex++) {
            if (this.topicList[topicListIndex] != null) {
                output.writeMessage(5, this.topicList[topicListIndex]);
            }
        }
    }
    super.writeTo(output);
  }
}
