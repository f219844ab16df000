package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Response holding a result code and a gift count; zero values are left off the wire.
 */
public final class TDeliverGiftGroupRsp extends MessageNano {
   public int result;
   public int giftCount;

   @Override
   public MessageNano b(CodedInputByteBufferNano input) {
      return this.readFrom(input);
   }

   public TDeliverGiftGroupRsp() {
      this.clear();
   }

   public TDeliverGiftGroupRsp clear() {
      this.result = 0;
      this.giftCount = 0;
      this.n = -1;
      return this;
   }

   @Override
   public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
      // A zero result is omitted and reads back as 0.
      if (this.result != 0) {
         output.a(1, this.result);
      }

      if (this.giftCount != 0) {
         output.a(2, this.giftCount);
      }

      super.a(output);
   }

   @Override
   protected int b() {
      // Mirrors the zero checks in a() so the reported size equals the encoded length.
      int size = super.b();
      if (this.result != 0) {
         size += CodedOutputByteBufferNano.c(1, this.result);
      }

      if (this.giftCount != 0) {
         size += CodedOutputByteBufferNano.c(2, this.giftCount);
      }

      return size;
   }

   public TDeliverGiftGroupRsp readFrom(CodedInputByteBufferNano input) {
      while(true) {
         int tag = input.a();
         switch(tag) {
         case 0:
            return this;
         case 8:
            this.result = input.f();
            break;
         // A later tag-16 entry replaces giftCount.
         case 16:
            this.giftCount = input.f();
            break;
         default:
            if (!WireFormatNano.a(input, tag)) {
               return this;
            }
         }
      }
   }
}
