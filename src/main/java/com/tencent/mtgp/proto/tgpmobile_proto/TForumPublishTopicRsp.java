/*
 * Holds the response to a topic publish and encodes and decodes it with the nano protobuf runtime.
 * Every field, including field 1, is written only when it differs from its default.
 * computeSerializedSize repeats the same tests so the length it reports matches what writeTo
 * emits. mergeFrom dispatches on raw tag values, appends repeated pictures, and merges an embedded
 * feed into any existing instance.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TForumPublishTopicRsp extends MessageNano {
  public long topicId;

  public String title;

  /**
   * Repeated message field 3. reset sets it to a shared empty array, so it is not null after
   * construction.
   */
  public TPicItem[] pictures;

  public String url;

  public String shareUrl;

  public long createTime;

  /**
   * A null value means the field is absent. writeTo and computeSerializedSize both skip field 7 in
   * that case.
   */
  public TForumFeed feed;
  public long publishTime;
  public String sign;
  public String content;

  public TForumPublishTopicRsp() {
    reset();
  }

  public TForumPublishTopicRsp reset() {
    this.topicId = 0L;

    this.title = "";

    this.pictures = TPicItem.getEmptyArray();

    this.url = "";

    this.shareUrl = "";

    this.createTime = 0L;

    this.feed = null;

    this.publishTime = 0L;
    this.sign = "";
    this.content = "";
    // A cachedSize of -1 forces the next size query to recompute instead of reusing a value from
    // before the reset.
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // Unlike the request message, field 1 here is omitted when it is 0.
    if (this.topicId != 0L) {
      output.writeInt64(1, this.topicId);
    }
    if (!this.title.equals("")) {
      output.writeString(2, this.title);
    }
    if (this.pictures != null && this.pictures.length > 0) {
      for (int i = 0; i < this.pictures.length; i++) {
        TPicItem element = this.pictures[i];
        if (element != null) {
          output.writeMessage(3, element);
        }
      }
    }
    if (!this.url.equals("")) {
      output.writeString(4, this.url);
    }
    if (!this.shareUrl.equals("")) {
      output.writeString(5, this.shareUrl);
    }
    if (this.createTime != 0L) {
      output.writeInt64(6, this.createTime);
    }
    // The embedded feed is written as a length-prefixed field 7. Its own size determines that
    // prefix, so it must not change between sizing and writing.
    if (this.feed != null) {
      output.writeMessage(7, this.feed);
    }
    if (this.publishTime != 0L) {
        output.writeInt64(8, this.publishTime);
    }
    if (!this.sign.equals("")) {
        output.writeString(9, this.sign);
    }
    if (!this.content.equals("")) {
        output.writeString(10, this.content);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.topicId != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.topicId);
    }
    if (!this.title.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
    }
    if (this.pictures != null && this.pictures.length > 0) {
      for (int i = 0; i < this.pictures.length; i++) {
        TPicItem element = this.pictures[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, element);
        }
      }
    }
    if (!this.url.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.url);
    }
    if (!this.shareUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.shareUrl);
    }
    if (this.createTime != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(6, this.createTime);
    }
    if (this.feed != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(7, this.feed);
    }
    if (this.publishTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(8, this.publishTime);
    }
    if (!this.sign.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(9, this.sign);
    }
    if (!this.content.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(10, this.content);
    }
    return size;
  }

  @Override
  public TForumPublishTopicRsp mergeFrom(CodedInputByteBufferNano input)
      throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
          // 82 = 10<<3|2 is string field 10, 64 = 8<<3|0 is varint field 8, and 74 = 9<<3|2 is
          // string field 9.
          case 82: {
              this.content = input.readString();
              break;
          }
          case 64: {
              this.publishTime = input.readInt64();
              break;
          }
          case 74: {
              this.sign = input.readString();
              break;
          }
        case 0:
          return this;
        default: {
          // An unknown field is skipped. A false return stops parsing and keeps the fields decoded
          // so far.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.topicId = input.readInt64();
          break;
        }
        case 18: {
          this.title = input.readString();
          break;
        }
        case 26: {
          // The run of consecutive field-3 entries is appended after existing pictures. For
          // example, 1 existing plus 2 incoming gives an array of 3. The readTag calls between
          // items consume the repeated tags, and none follows the last item.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
          int i = this.pictures == null ? 0 : this.pictures.length;
          TPicItem[] newArray = new TPicItem[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.pictures, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new TPicItem();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new TPicItem();
          input.readMessage(newArray[i]);
          this.pictures = newArray;
          break;
        }
        case 34: {
          this.url = input.readString();
          break;
        }
        case 42: {
          this.shareUrl = input.readString();
          break;
        }
        case 48: {
          this.createTime = input.readInt64();
          break;
        }
        case 58: {
          // A second field-7 occurrence merges into the same TForumFeed rather than replacing it,
          // following protobuf's rule for singular embedded messages.
          if (this.feed == null) {
            this.feed = new TForumFeed();
          }
          input.readMessage(this.feed);
        }
      }
    }
  }
}
