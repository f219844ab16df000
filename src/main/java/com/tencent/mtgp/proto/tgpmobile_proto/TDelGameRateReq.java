package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Request naming a game and a rate entry by id; either id left at 0 is not written to the wire.
 */
public final class TDelGameRateReq extends MessageNano {
   public long gameId;
   public long rateId;

   @Override
   public MessageNano b(CodedInputByteBufferNano input) {
      return this.readFrom(input);
   }

   public TDelGameRateReq() {
      this.clear();
   }

   public TDelGameRateReq clear() {
      this.gameId = 0L;
      this.rateId = 0L;
      // -1 marks the cached serialized size as not yet computed, so the next size query recomputes
      // it.
      this.n = -1;
      return this;
   }

   @Override
   public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
      // Zero is the proto3 default, so a zero id is omitted and reads back as 0.
      if (this.gameId != 0L) {
         output.b(1, this.gameId);
      }

      if (this.rateId != 0L) {
         output.b(2, this.rateId);
      }

      super.a(output);
   }

   @Override
   protected int b() {
      // Must count exactly the fields a() writes, or the length prefix of an enclosing message
      // will be wrong.
      int size = super.b();
      if (this.gameId != 0L) {
         size += CodedOutputByteBufferNano.d(1, this.gameId);
      }

      if (this.rateId != 0L) {
         size += CodedOutputByteBufferNano.d(2, this.rateId);
      }

      return size;
   }

   public TDelGameRateReq readFrom(CodedInputByteBufferNano input) {
      while(true) {
         int tag = input.a();
         switch(tag) {
         case 0:
            return this;
         // Tag 8 is field 1 as a varint (1 << 3 | 0); tag 16 is field 2.
         case 8:
            this.gameId = input.e();
            break;
         case 16:
            this.rateId = input.e();
            break;
         default:
            // Unknown fields are skipped; a false result means an end-group tag, which ends this
            // message.
            if (!WireFormatNano.a(input, tag)) {
               return this;
            }
         }
      }
   }
}
