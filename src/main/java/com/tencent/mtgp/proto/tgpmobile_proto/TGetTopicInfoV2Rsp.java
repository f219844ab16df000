/*
 * Holds one optional nested TTopicInfoV2 under field 1 and converts it to and from the protobuf
 * wire format. writeTo and computeSerializedSize skip the field under the same null check, so the
 * size reported matches the bytes written. mergeFrom reads tags until the input ends.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetTopicInfoV2Rsp extends MessageNano {
  public TTopicInfoV2 topicInfo;

  public TGetTopicInfoV2Rsp() {
    clear();
  }

  public TGetTopicInfoV2Rsp clear() {
    topicInfo = null;
    // Setting cachedSize to -1 makes the next getSerializedSize call recompute the size instead of
    // reusing an old value.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // A null topicInfo writes nothing, so parsing an empty response leaves topicInfo null.
    if (topicInfo != null) {
      output.writeMessage(1, topicInfo);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (topicInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, topicInfo);
    }
    return size;
  }

  public TGetTopicInfoV2Rsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // Reusing an existing instance makes a repeated field 1 merge into it rather than
          // replace it.
          if (topicInfo == null) {
            topicInfo = new TTopicInfoV2();
          }
          input.readMessage(topicInfo);
          break;
        }
      }
    }
  }
}
