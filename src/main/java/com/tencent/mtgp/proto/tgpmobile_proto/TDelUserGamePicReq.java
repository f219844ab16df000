package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Picture delete request; picId is always written, including 0.
 */
public final class TDelUserGamePicReq extends MessageNano {
   public int picId;

   @Override
   public MessageNano b(CodedInputByteBufferNano input) {
      return this.readFrom(input);
   }

   public TDelUserGamePicReq() {
      this.clear();
   }

   public TDelUserGamePicReq clear() {
      this.picId = 0;
      this.n = -1;
      return this;
   }

   @Override
   public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
      // Written without a zero check, so the receiver always sees field 1.
      output.a(1, this.picId);
      super.a(output);
   }

   @Override
   protected int b() {
      int size = super.b();
      // Counted unconditionally, in step with a().
      size += CodedOutputByteBufferNano.c(1, this.picId);
      return size;
   }

   public TDelUserGamePicReq readFrom(CodedInputByteBufferNano input) {
      while(true) {
         int tag = input.a();
         switch(tag) {
         case 0:
            return this;
         case 8:
            // A later tag-8 entry overwrites an earlier one.
            this.picId = input.f();
            break;
         default:
            if (!WireFormatNano.a(input, tag)) {
               return this;
            }
         }
      }
   }
}
