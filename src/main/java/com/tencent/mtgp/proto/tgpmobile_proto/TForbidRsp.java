/*
 * Response message with no fields: it serializes to nothing, and its parser skips every field it
 * meets until the input ends.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TForbidRsp extends MessageNano
{
  public TForbidRsp()
  {
    clear();
  }

  public TForbidRsp clear()
  {
    this.cachedSize = -1;
    return this;
  }

  public TForbidRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
      while (true) {
          int tag = input.readTag();
          switch (tag) {
              case 0:
                  return this;
              default:
                  // Every incoming field is unknown here, so each is skipped; parsing stops early
                  // only on an end-group tag.
                  if (WireFormatNano.parseUnknownField(input, tag))
                      break;
                  return this;
          }
      }
  }
}
