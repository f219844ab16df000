/*
 * Response listing TTopicItem messages as repeated field 1, together with an int32 nextOffset as
 * field 2. Both writeTo and computeSerializedSize skip null array slots. mergeFrom grows the items
 * array by appending, so parsing twice into the same object without clear() concatenates the two
 * lists.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetUserAuroraTopicListRsp extends MessageNano {
  public TTopicItem[] items;
  public int nextOffset;

  public TGetUserAuroraTopicListRsp() {
    clear();
  }

  public TGetUserAuroraTopicListRsp clear() {
    items = TTopicItem.emptyArray();
    nextOffset = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Each non-null item becomes its own length-delimited field-1 record, because message fields
    // have no packed form.
    if (items != null && items.length > 0) {
      for (int i = 0; i < items.length; i++) {
        TTopicItem element = items[i];
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    if (nextOffset != 0) {
      output.writeInt32(2, nextOffset);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (items != null && items.length > 0) {
      for (int i = 0; i < items.length; i++) {
        TTopicItem element = items[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    if (nextOffset != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, nextOffset);
    }
    return size;
  }

  public TGetUserAuroraTopicListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          // Sizes the new array in one step from the run of consecutive tag-10 entries. For
          // example, an empty array and a run of 1 give length 1: the loop below does nothing and
          // the single item is read after it.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = items == null ? 0 : items.length;
          TTopicItem[] newArray = new TTopicItem[i + arrayLength];
          if (i != 0) {
            System.arraycopy(items, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new TTopicItem();
            input.readMessage(newArray[i]);
            // Skips the tag of the next item in the run, which getRepeatedFieldArrayLength already
            // counted.
            input.readTag();
          }
          newArray[i] = new TTopicItem();
          input.readMessage(newArray[i]);
          items = newArray;
          break;
        }
        case 16: {
          nextOffset = input.readInt32();
          break;
        }
      }
    }
  }
}
