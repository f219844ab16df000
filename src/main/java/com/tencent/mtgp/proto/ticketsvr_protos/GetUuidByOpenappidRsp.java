/*
 * Carries a result code and a repeated list of nested UuidInfo messages, each holding a uuid, an
 * appType and an optional extra byte array. mergeFrom creates a fresh UuidInfo for each field-2
 * entry, parses it through readMessage and appends it to the array already held. writeTo emits
 * each non-null entry as a length-delimited message. UuidInfo follows the same read, write and
 * size pattern for its own three fields, and its emptyArray supplies the shared zero-length array
 * that reset installs.
 */
package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class GetUuidByOpenappidRsp extends MessageNano
{
  public int result;
  public UuidInfo[] uuidInfos;

  public GetUuidByOpenappidRsp()
  {
    reset();
  }

  public GetUuidByOpenappidRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        if (!WireFormatNano.parseUnknownField(input, tag))
          return this;
        break;
      case 0:
        return this;
      case 8:
        this.result = input.readUInt32();
        break;
      case 18:
      {
        // Counts the consecutive tag-18 entries in this run, then rewinds so they can be parsed.
        int count = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
        int k;
        if (this.uuidInfos == null)
          k = 0;
        else
          k = this.uuidInfos.length;
        UuidInfo[] merged = new UuidInfo[count + k];
        if (k != 0)
          System.arraycopy(this.uuidInfos, 0, merged, 0, k);
        // readMessage parses one length-prefixed UuidInfo. The readTag after each entry but the
        // last consumes the next tag 18, so the outer loop resumes at the field that follows.
        while (k < -1 + merged.length)
        {
          merged[k] = new UuidInfo();
          input.readMessage(merged[k]);
          input.readTag();
          k++;
        }
        merged[k] = new UuidInfo();
        input.readMessage(merged[k]);
        this.uuidInfos = merged;
        break;
      }
      }
    }
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    output.writeUInt32(1, this.result);
    if ((this.uuidInfos != null) && (this.uuidInfos.length > 0))
      for (int i = 0; i < this.uuidInfos.length; i++)
      {
        UuidInfo info = this.uuidInfos[i];
        // Null infos are skipped both here and in computeSerializedSize(), so the size stays consistent.
        if (info != null)
          output.writeMessage(2, info);
      }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int baseSize = super.computeSerializedSize();
    int size = baseSize + CodedOutputByteBufferNano.computeUInt32Size(1, this.result);
    if ((this.uuidInfos != null) && (this.uuidInfos.length > 0))
      for (int k = 0; k < this.uuidInfos.length; k++)
      {
        UuidInfo info = this.uuidInfos[k];
        // computeMessageSize adds the tag byte and the length prefix to the nested message's own
        // size.
        if (info != null)
          size += CodedOutputByteBufferNano.computeMessageSize(2, info);
      }
    return size;
  }

  public GetUuidByOpenappidRsp reset()
  {
    this.result = 0;
    this.uuidInfos = GetUuidByOpenappidRsp.UuidInfo.emptyArray();
    this.cachedSize = -1;
    return this;
  }

  public static final class UuidInfo extends MessageNano
  {
    /**
     * volatile lets the double-checked lazy init publish the array to other threads only once it
     * is fully built.
     */
    private static volatile UuidInfo[] emptyCache;
    public int appType;
    public byte[] extra;
    public byte[] uuid;

    public UuidInfo()
    {
      reset();
    }

    /**
     * Returns one shared zero-length array, created on first use under the library's lazy-init
     * lock; the second null check stops two threads from each creating one. Sharing is harmless
     * because a zero-length array holds nothing that can change.
     */
    public static UuidInfo[] emptyArray()
    {
      if (emptyCache == null)
        synchronized (InternalNano.LAZY_INIT_LOCK)
        {
          if (emptyCache == null)
            emptyCache = new UuidInfo[0];
        }
      return emptyCache;
    }

    public UuidInfo mergeFrom(CodedInputByteBufferNano input) throws IOException
    {
      while (true)
      {
        int tag = input.readTag();
        switch (tag)
        {
        default:
          if (!WireFormatNano.parseUnknownField(input, tag))
            return this;
          break;
        case 0:
          return this;
        // Tag 10 is field 1, length-delimited; 16 is field 2 as a varint; 26 is field 3,
        // length-delimited.
        case 10:
          this.uuid = input.readBytes();
          break;
        case 16:
          this.appType = input.readUInt32();
          break;
        case 26:
          this.extra = input.readBytes();
          break;
        }
      }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
      throws IOException
    {
      // uuid and appType are written even at their defaults, so a default entry costs four bytes:
      // tag 10 and length 0, then tag 16 and value 0. The outer message adds tag 18 and a length
      // of 4, six bytes in all.
      output.writeBytes(1, this.uuid);
      output.writeUInt32(2, this.appType);
      // extra is only written when non-empty, with the same rule in computeSerializedSize().
      if (!Arrays.equals(this.extra, WireFormatNano.EMPTY_BYTES))
        output.writeBytes(3, this.extra);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
      int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeBytesSize(1, this.uuid) + CodedOutputByteBufferNano.computeUInt32Size(2, this.appType);
      if (!Arrays.equals(this.extra, WireFormatNano.EMPTY_BYTES))
        size += CodedOutputByteBufferNano.computeBytesSize(3, this.extra);
      return size;
    }

    public UuidInfo reset()
    {
      this.uuid = WireFormatNano.EMPTY_BYTES;
      this.appType = 0;
      this.extra = WireFormatNano.EMPTY_BYTES;
      this.cachedSize = -1;
      return this;
    }
  }
}
