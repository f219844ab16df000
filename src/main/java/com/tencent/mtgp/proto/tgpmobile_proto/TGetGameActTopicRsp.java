/*
 * Holds a response made of an int32 code and a list of TTopicInfoV2 messages, and converts it to
 * and from the protobuf wire format through the nano runtime. The constructor calls reset so every
 * field starts at its default. computeSerializedSize and writeTo must visit the same fields under
 * the same conditions, because the runtime sizes the buffer from one and fills it with the other.
 * mergeFrom reads tags until the end of input and appends list entries rather than replacing them.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetGameActTopicRsp extends MessageNano
{
  public int code;
  public TTopicInfoV2[] topicInfos;

  public TGetGameActTopicRsp()
  {
    reset();
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    // Null entries in the list are skipped here and in writeTo, so they take no bytes.
    if ((this.topicInfos != null) && (this.topicInfos.length > 0))
      for (int j = 0; j < this.topicInfos.length; j++)
      {
        TTopicInfoV2 info = this.topicInfos[j];
        if (info != null)
          size += CodedOutputByteBufferNano.computeMessageSize(1, info);
      }
    // A zero code is left out, and a reader that starts from reset ends up with zero anyway.
    if (this.code != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.code);
    return size;
  }

  @Override
  public TGetGameActTopicRsp mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      case 0:
        return this;
      // Tag 10 is field 1 with wire type 2 (length-delimited). For example, with 2 entries already
      // held and a run of 3, infos has length 5 and slots 2 to 4 are filled.
      case 10:
      {
        // append the run of consecutive entries to the existing array
        int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
        int k = this.topicInfos == null ? 0 : this.topicInfos.length;
        TTopicInfoV2[] infos = new TTopicInfoV2[count + k];
        if (k != 0)
          System.arraycopy(this.topicInfos, 0, infos, 0, k);
        for (; k < infos.length - 1; k++)
        {
          infos[k] = new TTopicInfoV2();
          input.readMessage(infos[k]);
          input.readTag();
        }
        infos[k] = new TTopicInfoV2();
        input.readMessage(infos[k]);
        this.topicInfos = infos;
        break;
      }
      case 16:
        this.code = input.readInt32();
        break;
      default:
        if (!WireFormatNano.parseUnknownField(input, tag))
          return this;
        break;
      }
    }
  }

  public TGetGameActTopicRsp reset()
  {
    this.topicInfos = TTopicInfoV2.emptyArray();
    this.code = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if ((this.topicInfos != null) && (this.topicInfos.length > 0))
      for (int i = 0; i < this.topicInfos.length; i++)
      {
        TTopicInfoV2 info = this.topicInfos[i];
        if (info != null)
          output.writeMessage(1, info);
      }
    if (this.code != 0)
      output.writeInt32(2, this.code);
    super.writeTo(output);
  }
}
