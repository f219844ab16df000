/*
 * Holds the request message for publishing a topic and converts it to and from the protobuf wire
 * format through the nano runtime. The constructor calls reset, which gives every field its
 * default value. writeTo and computeSerializedSize then apply the same skip-if-default test to
 * every field, so the size they report matches the bytes actually written. mergeFrom loops over
 * tags until end of input and assigns each known field. Repeated attachments are appended to any
 * already present.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TForumPublishTopicReq extends MessageNano {
  /**
   * Field 1. It is the only field written on every encode, even when it is 0. All other fields are
   * omitted at their default.
   */
  public long forumId;

  public long groupId;

  public String title;

  public int topicType;

  public String content;

  public String summary;

  /**
   * Repeated message field 7. reset sets it to a shared zero-length array, not null, so the length
   * checks in writeTo and computeSerializedSize see an empty list.
   */
  public TForumAttachment[] attachments;

  public int flags;

  public String extraInfo;
  public String action;
  public int appId;
  public String clientUuid;
  public int sourceType;
  public int status;
  public int version;

  public TForumPublishTopicReq() {
    // The serializers call equals on every string field, so each one must be non-null. Setting
    // them all to "" here satisfies that for a freshly constructed message.
    reset();
  }

  public TForumPublishTopicReq reset() {
    this.forumId = 0L;

    this.groupId = 0L;

    this.title = "";

    this.topicType = 0;

    this.content = "";

    this.summary = "";

    this.attachments = TForumAttachment.emptyArray();

    this.flags = 0;

    this.extraInfo = "";

    this.action = "";
    this.appId = 0;
    this.clientUuid = "";
    this.sourceType = 0;
    this.status = 0;
    this.version = 0;
    // A cachedSize of -1 marks the serialized size as not yet computed. This keeps a size cached
    // before the reset from being reused for the cleared fields.
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // Written without a zero test, so an encoded request always carries field 1. The matching size
    // line below is also unconditional.
    output.writeInt64(1, this.forumId);
    if (this.groupId != 0L) {
      output.writeInt64(2, this.groupId);
    }
    if (!this.title.equals("")) {
      output.writeString(3, this.title);
    }
    if (this.topicType != 0) {
      output.writeInt32(4, this.topicType);
    }
    if (!this.content.equals("")) {
      output.writeString(5, this.content);
    }
    if (!this.summary.equals("")) {
      output.writeString(6, this.summary);
    }
    // Each non-null attachment becomes its own field-7 entry, and null slots are skipped. The size
    // loop skips the same slots so the byte count stays equal.
    if (this.attachments != null && this.attachments.length > 0) {
      for (int i = 0; i < this.attachments.length; i++) {
        TForumAttachment element = this.attachments[i];
        if (element != null) {
          output.writeMessage(7, element);
        }
      }
    }
    if (this.flags != 0) {
      output.writeInt32(8, this.flags);
    }
    if (!this.extraInfo.equals("")) {
      output.writeString(9, this.extraInfo);
    }
    if (!this.action.equals("")) {
        output.writeString(10, this.action);
    }
    if (this.appId != 0) {
        output.writeInt32(11, this.appId);
    }
    if (!this.clientUuid.equals("")) {
        output.writeString(12, this.clientUuid);
    }
    if (this.sourceType != 0) {
        output.writeInt32(13, this.sourceType);
    }
    if (this.status != 0) {
        output.writeInt32(14, this.status);
    }
    if (this.version != 0) {
        output.writeInt32(15, this.version);
    }
    // The base-class output comes after all declared fields.
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Every condition here must mirror writeTo exactly. For example, with groupId 0 neither method
    // emits or counts field 2.
    int size = super.computeSerializedSize();
    size += CodedOutputByteBufferNano.computeInt64Size(1, this.forumId);
    if (this.groupId != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, this.groupId);
    }
    if (!this.title.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.title);
    }
    if (this.topicType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, this.topicType);
    }
    if (!this.content.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.content);
    }
    if (!this.summary.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, this.summary);
    }
    if (this.attachments != null && this.attachments.length > 0) {
      for (int i = 0; i < this.attachments.length; i++) {
        TForumAttachment element = this.attachments[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(7, element);
        }
      }
    }
    if (this.flags != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(8, this.flags);
    }
    if (!this.extraInfo.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(9, this.extraInfo);
    }
    if (!this.action.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(10, this.action);
    }
    if (this.appId != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(11, this.appId);
    }
    if (!this.clientUuid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(12, this.clientUuid);
    }
    if (this.sourceType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(13, this.sourceType);
    }
    if (this.status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(14, this.status);
    }
    if (this.version != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(15, this.version);
    }
    return size;
  }

  @Override
  public TForumPublishTopicReq mergeFrom(CodedInputByteBufferNano input)
      throws IOException {
    while (true) {
      // readTag returns 0 once the input is exhausted, and the case 0 branch turns that into the
      // loop's exit.
      int tag = input.readTag();
      switch (tag) {
          // A tag is the field number shifted left 3 bits, ORed with the wire type. So 82 =
          // 10<<3|2 is length-delimited field 10, and 88 = 11<<3|0 is varint field 11. The other
          // high-numbered cases follow the same rule for fields 12 to 15.
          case 82: {
              this.action = input.readString();
              break;
          }
          case 88: {
              this.appId = input.readInt32();
              break;
          }
          case 98: {
              this.clientUuid = input.readString();
              break;
          }
          case 104: {
              this.sourceType = input.readInt32();
              break;
          }
          case 112: {
              this.status = input.readInt32();
              break;
          }
          case 120: {
              this.version = input.readInt32();
              break;
          }
        case 0:
          return this;
        default: {
          // An unrecognised tag is skipped. A false return, such as on an end-group tag, ends
          // parsing with the fields read so far.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.forumId = input.readInt64();
          break;
        }
        case 16: {
          this.groupId = input.readInt64();
          break;
        }
        case 26: {
          this.title = input.readString();
          break;
        }
        case 32: {
          this.topicType = input.readInt32();
          break;
        }
        case 42: {
          this.content = input.readString();
          break;
        }
        case 50: {
          this.summary = input.readString();
          break;
        }
        case 58: {
          // getRepeatedFieldArrayLength counts how many consecutive field-7 entries follow. The
          // array grows by that many and the new items are appended. For example, 2 existing
          // attachments plus 3 on the wire gives a new array of 5, with the old 2 copied first.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
          int i = this.attachments == null ? 0 : this.attachments.length;
          TForumAttachment[] newArray = new TForumAttachment[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.attachments, 0, newArray, 0, i);
          }
          // readTag is called between items to consume the next repeated tag. It is not called
          // after the last item, so the outer loop's readTag picks up whatever field comes next.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new TForumAttachment();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new TForumAttachment();
          input.readMessage(newArray[i]);
          this.attachments = newArray;
          break;
        }
        case 64: {
          this.flags = input.readInt32();
          break;
        }
        // This is the last case, so having no break still leaves the switch and continues the
        // loop.
        case 74: {
          this.extraInfo = input.readString();
        }
      }
    }
  }
}
