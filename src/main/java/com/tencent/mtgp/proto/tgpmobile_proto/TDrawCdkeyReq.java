package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Cdkey request; all three fields are always written, the two ints through the int64 writer.
 */
public final class TDrawCdkeyReq extends MessageNano {
   public int activityId;
   public int cdkeyType;
   public long userId;

   @Override
   public MessageNano b(CodedInputByteBufferNano input) {
      return this.readFrom(input);
   }

   public TDrawCdkeyReq() {
      this.clear();
   }

   public TDrawCdkeyReq clear() {
      this.activityId = 0;
      this.cdkeyType = 0;
      this.userId = 0L;
      this.n = -1;
      return this;
   }

   @Override
   public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
      // The int is written through the long overload b(), so negative values take the full 10-byte
      // varint form.
      output.b(1, this.activityId);
      output.b(2, this.cdkeyType);
      output.b(3, this.userId);
      super.a(output);
   }

   @Override
   protected int b() {
      int size = super.b();
      // Sized with d() to match the long-form write in a(); switching one without the other breaks
      // the length.
      size += CodedOutputByteBufferNano.d(1, this.activityId);
      size += CodedOutputByteBufferNano.d(2, this.cdkeyType);
      size += CodedOutputByteBufferNano.d(3, this.userId);
      return size;
   }

   public TDrawCdkeyReq readFrom(CodedInputByteBufferNano input) {
      while(true) {
         int tag = input.a();
         switch(tag) {
         case 0:
            return this;
         case 8:
            // j() is read here rather than f(), pairing with the long-form encoding used for this
            // field.
            this.activityId = input.j();
            break;
         case 16:
            this.cdkeyType = input.j();
            break;
         case 24:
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
