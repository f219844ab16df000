/*
 * Wraps a single optional TVideoLiveInfo as a protocol buffer nano response. A null value is
 * omitted from both output and size. Each tag 10 merges into one lazily created instance.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetVideoLiveRsp extends MessageNano
{
  public TVideoLiveInfo liveInfo;

  public TGetVideoLiveRsp()
  {
    clear();
  }

  public TGetVideoLiveRsp clear()
  {
    this.liveInfo = null;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // computeSerializedSize checks the same condition, so the two stay consistent.
    if (this.liveInfo != null)
      output.writeMessage(1, this.liveInfo);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (this.liveInfo != null)
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.liveInfo);
    return size;
  }

  @Override
  public TGetVideoLiveRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        // unknown fields are skipped; if that fails, parsing stops like at tag 0
        if (WireFormatNano.parseUnknownField(input, tag))
          continue;
      case 0:
        return this;
      // Tag 10 (field 1, length-delimited) exits the switch; later occurrences merge into the same
      // TVideoLiveInfo.
      case 10:
      }
      if (this.liveInfo == null)
        this.liveInfo = new TVideoLiveInfo();
      input.readMessage(this.liveInfo);
    }
  }
}
