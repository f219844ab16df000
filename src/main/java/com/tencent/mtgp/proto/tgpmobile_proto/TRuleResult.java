/*
 * Reports the outcome of one rule as an id, a name, a message and a status, encoded in protobuf
 * nano format. The id is always written, so its tag reaches the output even when it is 0. The
 * name, message and status are omitted at their empty or zero values. mergeFrom overwrites each
 * field when its tag appears, and emptyArray() hands out one shared zero-length array.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TRuleResult extends MessageNano
{
  /**
   * Volatile makes the array written under the lock visible to threads that read the field without
   * locking.
   */
  private static volatile TRuleResult[] _emptyArray;
  public int ruleId;
  public String ruleMessage;
  public String ruleName;
  public int status;

  // lazily creates the shared empty array (double-checked locking)
  public static TRuleResult[] emptyArray()
  {
    if (_emptyArray == null)
    {
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        // Rechecked under the lock because another thread may have created the array between the
        // first check and acquiring the lock.
        if (_emptyArray == null)
          _emptyArray = new TRuleResult[0];
      }
    }
    return _emptyArray;
  }

  public TRuleResult()
  {
    clear();
  }

  public TRuleResult clear()
  {
    this.ruleId = 0;
    this.ruleName = "";
    this.ruleMessage = "";
    this.status = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // ruleId is emitted with no zero test, so a cleared message still yields two bytes: tag 8 and
    // a zero varint.
    output.writeInt32(1, this.ruleId);
    if (!this.ruleName.equals(""))
      output.writeString(2, this.ruleName);
    if (!this.ruleMessage.equals(""))
      output.writeString(3, this.ruleMessage);
    // A status of 0 is left out, so readers cannot tell a zero status from a missing one.
    if (this.status != 0)
      output.writeInt32(4, this.status);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    // The size counts field 1 unconditionally to match the write in writeTo().
    int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.ruleId);
    if (!this.ruleName.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(2, this.ruleName);
    if (!this.ruleMessage.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(3, this.ruleMessage);
    if (this.status != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(4, this.status);
    return size;
  }

  public TRuleResult mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        if (WireFormatNano.parseUnknownField(input, tag))
          continue;
      case 0:
        return this;
      // Tag 8 is field 1 as a varint (1 × 8 + 0); reading it back restores ruleId even when 0 was
      // sent.
      case 8:
        this.ruleId = input.readInt32();
        break;
      case 18:
        this.ruleName = input.readString();
        break;
      case 26:
        this.ruleMessage = input.readString();
        break;
      case 32:
        this.status = input.readInt32();
      }
    }
  }
}
