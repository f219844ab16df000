/*
 * Encodes and decodes a two-field protobuf nano message holding a game id and a rate id, both
 * int64 varints. clear() sets both to 0 and marks the cached size as unknown. writeTo() and
 * computeSerializedSize() skip any field equal to 0. mergeFrom() reads fields back by tag and
 * leaves fields absent from the input at their current values.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TDelGameRateReq extends MessageNano {
   public long gameId;
   public long rateId;

   public TDelGameRateReq() {
      this.clear();
   }

   public TDelGameRateReq clear() {
      this.gameId = 0L;
      this.rateId = 0L;
      // -1 marks the size as not yet computed, so a later size query recomputes it instead of
      // reusing a value from before the reset.
      this.cachedSize = -1;
      return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.gameId != 0L) {
         output.writeInt64(1, this.gameId);
      }

      if (this.rateId != 0L) {
         output.writeInt64(2, this.rateId);
      }

      super.writeTo(output);
   }

   @Override
   protected int computeSerializedSize() {
      // Must count exactly the fields writeTo() writes, or the length prefix of an enclosing message
      // will be wrong.
      int size = super.computeSerializedSize();
      if (this.gameId != 0L) {
         size += CodedOutputByteBufferNano.computeInt64Size(1, this.gameId);
      }

      if (this.rateId != 0L) {
         size += CodedOutputByteBufferNano.computeInt64Size(2, this.rateId);
      }

      return size;
   }

   public TDelGameRateReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         // Tag 8 is field 1 with the varint wire type (1 << 3 | 0), and tag 16 is field 2.
         case 0:
            return this;
         case 8:
            this.gameId = input.readInt64();
            break;
         case 16:
            this.rateId = input.readInt64();
            break;
         default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }
}
