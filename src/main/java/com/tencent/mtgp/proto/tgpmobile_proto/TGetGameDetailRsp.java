/*
 * Holds a detail response made of one nested TGameDetailInfo, a list of TGameDeveloperInfo entries
 * and a finished flag, and converts it to and from protobuf bytes. Each field is emitted only when
 * set: a non-null detail object, non-null list entries and a true flag. computeSerializedSize and
 * writeTo keep identical conditions, so sizes and bytes agree. mergeFrom creates the detail object
 * the first time it appears and appends developer entries across repeated runs.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetGameDetailRsp extends MessageNano
{
  public TGameDetailInfo detailInfo;
  public TGameDeveloperInfo[] developers;
  public boolean finished;

  public TGetGameDetailRsp()
  {
    reset();
  }

  @Override
  protected int computeSerializedSize()
  {
    // i and j trade places as the running total. Inside the developer loop, i is reused as the
    // index and is then reset to the total j when the loop ends.
    int i = super.computeSerializedSize();
    int j = i;
    if (this.detailInfo != null)
      j = i + CodedOutputByteBufferNano.computeMessageSize(1, this.detailInfo);
    i = j;
    if (this.developers != null)
    {
      i = j;
      if (this.developers.length > 0)
      {
        i = 0;
        while (i < this.developers.length)
        {
          TGameDeveloperInfo developer = this.developers[i];
          int k = j;
          if (developer != null)
            k = j + CodedOutputByteBufferNano.computeMessageSize(2, developer);
          i++;
          j = k;
        }
        i = j;
      }
    }
    j = i;
    if (this.finished)
      j = i + CodedOutputByteBufferNano.computeBoolSize(3, this.finished);
    return j;
  }

  @Override
  public TGetGameDetailRsp mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      case 0:
        return this;
      case 10:
        // If field 1 appears more than once, later occurrences are merged into the same object
        // rather than replacing it.
        if (this.detailInfo == null)
          this.detailInfo = new TGameDetailInfo();
        input.readMessage(this.detailInfo);
        break;
      case 18:
      {
        // append the run of consecutive entries to the existing array
        int count = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
        int k = this.developers == null ? 0 : this.developers.length;
        TGameDeveloperInfo[] infos = new TGameDeveloperInfo[count + k];
        if (k != 0)
          System.arraycopy(this.developers, 0, infos, 0, k);
        // For example, 1 developer already held plus a run of 2 gives a 3-slot array with slots 1
        // and 2 read, and only slot 1 is followed by readTag.
        for (; k < infos.length - 1; k++)
        {
          infos[k] = new TGameDeveloperInfo();
          input.readMessage(infos[k]);
          input.readTag();
        }
        infos[k] = new TGameDeveloperInfo();
        input.readMessage(infos[k]);
        this.developers = infos;
        break;
      }
      case 24:
        this.finished = input.readBool();
        break;
      default:
        if (!WireFormatNano.parseUnknownField(input, tag))
          return this;
        break;
      }
    }
  }

  public TGetGameDetailRsp reset()
  {
    // Resetting detailInfo to null means the next mergeFrom builds a new object instead of merging
    // into an old one.
    this.detailInfo = null;
    this.developers = TGameDeveloperInfo.emptyArray();
    this.finished = false;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.detailInfo != null)
      output.writeMessage(1, this.detailInfo);
    if ((this.developers != null) && (this.developers.length > 0))
      for (int i = 0; i < this.developers.length; i++)
      {
        TGameDeveloperInfo developer = this.developers[i];
        if (developer != null)
          output.writeMessage(2, developer);
      }
    if (this.finished)
      output.writeBool(3, this.finished);
    super.writeTo(output);
  }
}
