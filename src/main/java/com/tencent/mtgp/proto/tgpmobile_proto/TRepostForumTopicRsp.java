package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Response carrying the reposted topic as field 1; a missing topic is left null and not written.
 */
public final class TRepostForumTopicRsp extends MessageNano
{
  public TTopicItem topic;

  // base-class parse entry point, delegates to the typed parser
  @Override
  public MessageNano b(CodedInputByteBufferNano input)
  {
    return mergeFrom(input);
  }

  public TRepostForumTopicRsp()
  {
    clear();
  }

  public TRepostForumTopicRsp clear()
  {
    this.topic = null;
    // -1 marks the cached serialized size as not yet computed, so it is worked out again after a
    // reset.
    this.n = -1;
    return this;
  }

  @Override
  public void a(CodedOutputByteBufferNano output)
    throws CodedOutputByteBufferNano.OutOfSpaceException
  {
    // Null means absent; only a present topic is written, and b() must skip it under the same test
    // or sizes and bytes disagree.
    if (this.topic != null)
      output.a(1, this.topic);
    super.a(output);
  }

  @Override
  protected int b()
  {
    int i = super.b();
    if (this.topic != null)
      i += CodedOutputByteBufferNano.c(1, this.topic);
    return i;
  }

  public TRepostForumTopicRsp mergeFrom(CodedInputByteBufferNano input)
  {
    while (true)
    {
      int i = input.a();
      switch (i)
      {
      default:
        // Unknown tags are skipped; a false return, as on an end-group tag, falls through and ends
        // parsing like tag 0.
        if (WireFormatNano.a(input, i))
          continue;
      case 0:
        return this;
      case 10:
      }
      // A repeated field 1 merges into the existing topic instead of replacing it.
      if (this.topic == null)
        this.topic = new TTopicItem();
      input.a(this.topic);
    }
  }
}
