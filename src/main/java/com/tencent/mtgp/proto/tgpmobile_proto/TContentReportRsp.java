/*
 * An empty response message: it has no fields, so mergeFrom only skips whatever fields arrive, and
 * writing falls back to the MessageNano defaults.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TContentReportRsp extends MessageNano {

  public TContentReportRsp() {
    clear();
  }

  public TContentReportRsp clear() {
    cachedSize = -1;
    return this;
  }

  @Override
  public TContentReportRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Every nonzero tag is unknown here. Reading stops early only when parseUnknownField
        // returns false.
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

}
