/*
 * Request message carrying an int64 issue id in field 1 and an int32 follow flag in field 2, with
 * matching write, size and parse methods that all omit zero-valued fields.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TFollowIssueReq extends MessageNano
{
  public long issueId;
  public int followFlag;

  public TFollowIssueReq()
  {
    clear();
  }

  public TFollowIssueReq clear()
  {
    this.issueId = 0L;
    this.followFlag = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.issueId != 0L) {
      output.writeInt64(1, this.issueId);
    }
    // A followFlag of 0 is never written, so a receiver cannot tell an explicit 0 from an unset
    // flag.
    if (this.followFlag != 0) {
      output.writeInt32(2, this.followFlag);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (this.issueId != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.issueId);
    }
    if (this.followFlag != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.followFlag);
    }
    return size;
  }

  /**
   * If a field appears more than once in the stream, the later value overwrites the earlier one,
   * so the last occurrence wins.
   */
  public TFollowIssueReq mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
      while (true) {
          int tag = input.readTag();
          switch (tag) {
              case 0:
                  return this;
              case 8:
                  this.issueId = input.readInt64();
                  break;
              // 16 is field 2 with the varint wire type (2<<3|0).
              case 16:
                  this.followFlag = input.readInt32();
                  break;
              default:
                  if (WireFormatNano.parseUnknownField(input, tag))
                      break;
                  return this;
          }
      }
  }
}
