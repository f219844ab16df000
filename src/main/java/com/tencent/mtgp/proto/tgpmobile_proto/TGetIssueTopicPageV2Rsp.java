/*
 * Holds one paged topic response as a protocol buffer nano message: a single topic, two repeated
 * topic lists, two 64-bit values and two 32-bit counts. clear() resets every field to its default.
 * writeTo and computeSerializedSize walk the same fields in the same order and skip the same
 * defaults, so the size they report matches the bytes written. mergeFrom reads tags until the end
 * of input or a failed skip. It overwrites scalars, merges into an existing topic, and appends to
 * the lists.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetIssueTopicPageV2Rsp extends MessageNano
{
  /**
   * Null means absent: writeTo and computeSerializedSize skip it, and mergeFrom creates it on
   * first sight of field 1.
   */
  public TTopicInfoV2 topic;
  /**
   * clear() points both lists at the shared zero-length array from TTopicInfoV2.emptyArray(), so a
   * fresh message writes nothing for fields 2 and 3.
   */
  public TTopicInfoV2[] topics;
  public TTopicInfoV2[] relatedTopics;
  /**
   * Zero for these four numbers means unset: a zero value is not written, and a field absent from
   * the input stays zero.
   */
  public long cursor;
  public long timestamp;
  public int pageSize;
  public int totalCount;

  public TGetIssueTopicPageV2Rsp()
  {
    clear();
  }

  public TGetIssueTopicPageV2Rsp clear()
  {
    this.topic = null;
    this.topics = TTopicInfoV2.emptyArray();
    this.relatedTopics = TTopicInfoV2.emptyArray();
    this.cursor = 0L;
    this.timestamp = 0L;
    this.pageSize = 0;
    this.totalCount = 0;
    // -1 marks the serialized size as not yet computed, so the next size query recomputes it.
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.topic != null)
      output.writeMessage(1, this.topic);
    // Each non-null element becomes its own field-2 entry. Null elements are silently dropped, so
    // a decoded array can be shorter than the one written.
    if (this.topics != null)
      for (int i = 0; i < this.topics.length; i++)
      {
        TTopicInfoV2 topicInfo = this.topics[i];
        if (topicInfo != null)
          output.writeMessage(2, topicInfo);
      }
    if (this.relatedTopics != null)
      for (int j = 0; j < this.relatedTopics.length; j++)
      {
        TTopicInfoV2 relatedTopic = this.relatedTopics[j];
        if (relatedTopic != null)
          output.writeMessage(3, relatedTopic);
      }
    if (this.cursor != 0L)
      output.writeInt64(4, this.cursor);
    if (this.timestamp != 0L)
      output.writeInt64(5, this.timestamp);
    if (this.pageSize != 0)
      output.writeInt32(6, this.pageSize);
    if (this.totalCount != 0)
      output.writeInt32(7, this.totalCount);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    // Must stay in step with writeTo: a field counted here but not written, or the reverse, gives
    // a wrong length prefix when this message is nested in another.
    int size = super.computeSerializedSize();
    if (this.topic != null)
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.topic);
    if (this.topics != null)
      for (int i = 0; i < this.topics.length; i++)
      {
        TTopicInfoV2 topicInfo = this.topics[i];
        if (topicInfo != null)
          size += CodedOutputByteBufferNano.computeMessageSize(2, topicInfo);
      }
    if (this.relatedTopics != null)
      for (int j = 0; j < this.relatedTopics.length; j++)
      {
        TTopicInfoV2 relatedTopic = this.relatedTopics[j];
        if (relatedTopic != null)
          size += CodedOutputByteBufferNano.computeMessageSize(3, relatedTopic);
      }
    if (this.cursor != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(4, this.cursor);
    if (this.timestamp != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(5, this.timestamp);
    if (this.pageSize != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(6, this.pageSize);
    if (this.totalCount != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(7, this.totalCount);
    return size;
  }

  @Override
  public TGetIssueTopicPageV2Rsp mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      // A tag is field number shifted left three bits, OR the wire type; for example 10 = 1<<3 |
      // 2, field 1 length-delimited.
      int tag = input.readTag();
      switch (tag)
      {
      default:
        // unknown fields are skipped; if that fails, parsing stops like at tag 0
        if (WireFormatNano.parseUnknownField(input, tag))
          continue;
      case 0:
        return this;
      // Repeated occurrences of field 1 merge into the same TTopicInfoV2 rather than replacing it.
      case 10:
        if (this.topic == null)
          this.topic = new TTopicInfoV2();
        input.readMessage(this.topic);
        continue;
      case 18:
      {
        // Counts this and the immediately following consecutive field-2 entries without consuming
        // them. Example: 2 existing topics and 3 incoming entries give arrayLength 3 and a new
        // array of 5. The loop reads slots 2 and 3, and slot 4 is read after it.
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
        int i = this.topics == null ? 0 : this.topics.length;
        TTopicInfoV2[] newTopics = new TTopicInfoV2[arrayLength + i];
        if (i != 0)
          System.arraycopy(this.topics, 0, newTopics, 0, i);
        for (; i < newTopics.length - 1; i++)
        {
          newTopics[i] = new TTopicInfoV2();
          input.readMessage(newTopics[i]);
          // Consumes the next field-2 tag so the following readMessage starts on its payload; the
          // count above guarantees that tag is there.
          input.readTag();
        }
        // the last element is read without consuming the following tag
        newTopics[i] = new TTopicInfoV2();
        input.readMessage(newTopics[i]);
        this.topics = newTopics;
        continue;
      }
      case 26:
      {
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
        int i = this.relatedTopics == null ? 0 : this.relatedTopics.length;
        TTopicInfoV2[] newRelatedTopics = new TTopicInfoV2[arrayLength + i];
        if (i != 0)
          System.arraycopy(this.relatedTopics, 0, newRelatedTopics, 0, i);
        for (; i < newRelatedTopics.length - 1; i++)
        {
          newRelatedTopics[i] = new TTopicInfoV2();
          input.readMessage(newRelatedTopics[i]);
          input.readTag();
        }
        newRelatedTopics[i] = new TTopicInfoV2();
        input.readMessage(newRelatedTopics[i]);
        this.relatedTopics = newRelatedTopics;
        continue;
      }
      // 32 = 4<<3 | 0, a varint; likewise 40, 48 and 56 for fields 5, 6 and 7.
      case 32:
        this.cursor = input.readInt64();
        continue;
      case 40:
        this.timestamp = input.readInt64();
        continue;
      case 48:
        this.pageSize = input.readInt32();
        continue;
      // Case 56 leaves the switch, so totalCount is read by the statement below it and the loop
      // then goes on to the next tag.
      case 56:
      }
      this.totalCount = input.readInt32();
    }
  }
}
