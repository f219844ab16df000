package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Page of topic items with the offset for the next request; items is empty, never null, after
 * clear().
 */
public final class TGetUserAuroraTopicListRsp extends MessageNano {
  public TTopicItem[] items;
  public int nextOffset;

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) {
    return mergeFields(input);
  }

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
  public void writeTo(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
    // Null entries are skipped in both writeTo and computeSerializedSize to keep the sizes
    // consistent.
    if (items != null && items.length > 0) {
      for (int i = 0; i < items.length; i++) {
        TTopicItem element = items[i];
        if (element != null) {
          output.a(1, element);
        }
      }
    }
    if (nextOffset != 0) {
      output.a(2, nextOffset);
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
          size += CodedOutputByteBufferNano.c(1, element);
        }
      }
    }
    if (nextOffset != 0) {
      size += CodedOutputByteBufferNano.c(2, nextOffset);
    }
    return size;
  }

  public TGetUserAuroraTopicListRsp mergeFields(CodedInputByteBufferNano input) {
    while (true) {
      int tag = input.a();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!WireFormatNano.a(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          // Counts the run of consecutive tag-10 entries so one allocation covers them all.
          int arrayLength = WireFormatNano.b(input, 10);
          int i = items == null ? 0 : items.length;
          // Existing items are kept and new ones appended, e.g. 2 held plus a run of 3 gives 5.
          TTopicItem[] newArray = new TTopicItem[i + arrayLength];
          if (i != 0) {
            System.arraycopy(items, 0, newArray, 0, i);
          }
          // Each element but the last also reads the following tag, which is known to be 10.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new TTopicItem();
            input.readMessage(newArray[i]);
            input.a();
          }
          newArray[i] = new TTopicItem();
          input.readMessage(newArray[i]);
          items = newArray;
          break;
        }
        case 16: {
          nextOffset = input.f();
          break;
        }
      }
    }
  }
}
