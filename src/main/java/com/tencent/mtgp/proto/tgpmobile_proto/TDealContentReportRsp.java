/*
 * An empty response message with no fields. Reading skips every field it is given, and writing
 * relies on the MessageNano defaults.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TDealContentReportRsp extends MessageNano {

  public TDealContentReportRsp() {
    clear();
  }

  public TDealContentReportRsp clear() {
    cachedSize = -1;
    return this;
  }

  @Override
  public TDealContentReportRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unknown fields are skipped, and parsing ends only when parseUnknownField returns
          // false.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

}
