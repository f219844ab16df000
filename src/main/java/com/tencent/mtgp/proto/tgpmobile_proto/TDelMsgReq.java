package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Request carrying a message id and a user id; zero values are left off the wire.
 */
public final class TDelMsgReq extends MessageNano {
   public long msgId;
   public long userId;

   @Override
   public MessageNano b(CodedInputByteBufferNano input) {
      return this.readFrom(input);
   }

   public TDelMsgReq() {
      this.clear();
   }

   public TDelMsgReq clear() {
      this.msgId = 0L;
      this.userId = 0L;
      // Resets the cached size so a stale length is never reused after clear().
      this.n = -1;
      return this;
   }

   @Override
   public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
      // A zero id is skipped, so the receiver cannot tell 0 from an absent field.
      if (this.msgId != 0L) {
         output.b(1, this.msgId);
      }

      if (this.userId != 0L) {
         output.b(2, this.userId);
      }

      super.a(output);
   }

   @Override
   protected int b() {
      // Has to mirror the conditions in a() field for field so the computed length matches the
      // bytes written.
      int size = super.b();
      if (this.msgId != 0L) {
         size += CodedOutputByteBufferNano.d(1, this.msgId);
      }

      if (this.userId != 0L) {
         size += CodedOutputByteBufferNano.d(2, this.userId);
      }

      return size;
   }

   public TDelMsgReq readFrom(CodedInputByteBufferNano input) {
      while(true) {
         int tag = input.a();
         switch(tag) {
         // Tag 0 means the end of input, so decoding stops and keeps whatever was set.
         case 0:
            return this;
         case 8:
            this.msgId = input.e();
            break;
         case 16:
            this.userId = input.e();
            break;
         default:
            if (!WireFormatNano.a(input, tag)) {
               return this;
            }
         }
      }
   }
}
