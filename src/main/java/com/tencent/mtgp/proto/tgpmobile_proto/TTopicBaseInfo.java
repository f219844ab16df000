package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.util.Arrays;

/**
 * Protobuf nano message with a topic's id, author, status, flags and an opaque byte payload.
 */
public final class TTopicBaseInfo extends MessageNano
{
  public TTopicUserInfo author;
  public int flags;
  public byte[] payload;
  public int status;
  public long topicId;

  @Override
  public MessageNano b(CodedInputByteBufferNano input)
  {
    return mergeFrom(input);
  }

  public TTopicBaseInfo()
  {
    clear();
  }

  public TTopicBaseInfo clear()
  {
    this.topicId = 0L;
    this.author = null;
    this.status = 0;
    this.flags = 0;
    // The payload default is the shared empty byte array, and the writer compares contents against
    // it, so an empty payload is never written.
    this.payload = WireFormatNano.h;
    this.n = -1;
    return this;
  }

  @Override
  public void a(CodedOutputByteBufferNano output)
    throws CodedOutputByteBufferNano.OutOfSpaceException
  {
    if (this.topicId != 0L)
      output.b(1, this.topicId);
    if (this.author != null)
      output.a(2, this.author);
    // Status is written with the same method as the 64-bit id and read with a different reader
    // than flags, so it is encoded unlike flags; keep the write, size and read calls paired.
    if (this.status != 0)
      output.b(3, this.status);
    if (this.flags != 0)
      output.a(4, this.flags);
    if (!Arrays.equals(this.payload, WireFormatNano.h))
      output.a(5, this.payload);
    super.a(output);
  }

  @Override
  protected int b()
  {
    int i = super.b();
    if (this.topicId != 0L)
      i += CodedOutputByteBufferNano.d(1, this.topicId);
    if (this.author != null)
      i += CodedOutputByteBufferNano.c(2, this.author);
    if (this.status != 0)
      i += CodedOutputByteBufferNano.d(3, this.status);
    if (this.flags != 0)
      i += CodedOutputByteBufferNano.c(4, this.flags);
    if (!Arrays.equals(this.payload, WireFormatNano.h))
      i += CodedOutputByteBufferNano.b(5, this.payload);
    return i;
  }

  public TTopicBaseInfo mergeFrom(CodedInputByteBufferNano input)
  {
    while (true)
    {
      int tag = input.a();
      switch (tag)
      {
      case 0:
        return this;
      case 8:
        this.topicId = input.e();
        break;
      case 18:
        // A repeated author field merges into the existing object instead of replacing it.
        if (this.author == null)
          this.author = new TTopicUserInfo();
        input.a(this.author);
        break;
      case 24:
        this.status = input.j();
        break;
      case 32:
        this.flags = input.f();
        break;
      case 42:
        this.payload = input.i();
        break;
      default:
        if (!WireFormatNano.a(input, tag))
          return this;
        break;
      }
    }
  }
}
