package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Rule check result; ruleId is always written, even when 0.
 */
public final class TRuleResult extends MessageNano
{
  private static volatile TRuleResult[] _emptyArray;
  public int ruleId;
  public String ruleMessage;
  public String ruleName;
  public int status;

  // base-class parse entry point, delegates to the typed parser
  @Override
  public MessageNano b(CodedInputByteBufferNano input)
  {
    return mergeFrom(input);
  }

  // lazily creates the shared empty array (double-checked locking)
  public static TRuleResult[] emptyArray()
  {
    if (_emptyArray == null)
    {
      synchronized (InternalNano.c)
      {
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
    this.n = -1;
    return this;
  }

  @Override
  public void a(CodedOutputByteBufferNano output)
    throws CodedOutputByteBufferNano.OutOfSpaceException
  {
    // ruleId carries no zero test, so field 1 is on the wire for every message, including a
    // cleared one.
    output.a(1, this.ruleId);
    if (!this.ruleName.equals(""))
      output.a(2, this.ruleName);
    if (!this.ruleMessage.equals(""))
      output.a(3, this.ruleMessage);
    if (this.status != 0)
      output.a(4, this.status);
    super.a(output);
  }

  @Override
  protected int b()
  {
    // The size counts field 1 unconditionally to match the write in a().
    int i = super.b() + CodedOutputByteBufferNano.c(1, this.ruleId);
    if (!this.ruleName.equals(""))
      i += CodedOutputByteBufferNano.b(2, this.ruleName);
    if (!this.ruleMessage.equals(""))
      i += CodedOutputByteBufferNano.b(3, this.ruleMessage);
    if (this.status != 0)
      i += CodedOutputByteBufferNano.c(4, this.status);
    return i;
  }

  /**
   * Later occurrences of a scalar field overwrite earlier ones; the last value read wins.
   */
  public TRuleResult mergeFrom(CodedInputByteBufferNano input)
  {
    while (true)
    {
      int i = input.a();
      switch (i)
      {
      default:
        if (WireFormatNano.a(input, i))
          continue;
      case 0:
        return this;
      case 8:
        this.ruleId = input.f();
        break;
      case 18:
        this.ruleName = input.h();
        break;
      case 26:
        this.ruleMessage = input.h();
        break;
      case 32:
        this.status = input.f();
      }
    }
  }
}
