/*
 * Response listing TTopicInfoV2 messages as repeated field 1, plus totalCount and nextOffset as
 * int32 fields 2 and 3. writeTo and computeSerializedSize walk the array the same way and skip
 * null elements, so a null slot vanishes from the output. mergeFrom appends incoming topics to
 * whatever the array already holds instead of replacing it, so call clear() first to parse a fresh
 * message.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetTopicListByTypeRsp extends MessageNano {
  public TTopicInfoV2[] topics;
  public int totalCount;
  public int nextOffset;

  public TGetTopicListByTypeRsp() {
    clear();
  }

  public TGetTopicListByTypeRsp clear() {
    topics = TTopicInfoV2.emptyArray();
    totalCount = 0;
    nextOffset = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (topics != null && topics.length > 0) {
      for (int i = 0; i < topics.length; i++) {
        TTopicInfoV2 element = topics[i];
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    if (totalCount != 0) {
      output.writeInt32(2, totalCount);
    }
    if (nextOffset != 0) {
      output.writeInt32(3, nextOffset);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (topics != null && topics.length > 0) {
      for (int i = 0; i < topics.length; i++) {
        TTopicInfoV2 element = topics[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    if (totalCount != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, totalCount);
    }
    if (nextOffset != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, nextOffset);
    }
    return size;
  }

  public TGetTopicListByTypeRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // getRepeatedFieldArrayLength counts how many field-1 tags follow in a row, starting
          // with the one just read, and then rewinds the input. For example, 2 existing topics and
          // 3 consecutive entries give an array of 5, with slots 2 to 4 filled here.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = topics == null ? 0 : topics.length;
          TTopicInfoV2[] newArray = new TTopicInfoV2[i + arrayLength];
          if (i != 0) {
            System.arraycopy(topics, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new TTopicInfoV2();
            input.readMessage(newArray[i]);
            // Consumes the tag of the next entry in the run; the last entry skips this step so the
            // outer loop reads the following tag itself.
            input.readTag();
          }
          newArray[i] = new TTopicInfoV2();
          input.readMessage(newArray[i]);
          topics = newArray;
          break;
        }
        case 16: {
          totalCount = input.readInt32();
          break;
        }
        case 24: {
          nextOffset = input.readInt32();
          break;
        }
      }
    }
  }
}
