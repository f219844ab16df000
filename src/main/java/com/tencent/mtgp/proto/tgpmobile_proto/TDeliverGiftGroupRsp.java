/*
 * Holds two int32 values, a result and a gift count, as protobuf fields 1 and 2, each omitted when
 * 0. The write and size methods use the same zero tests. mergeFrom() sets whichever of tags 8 and
 * 16 it meets and returns when readTag() gives 0 at end of input.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TDeliverGiftGroupRsp extends MessageNano {
   public int result;
   public int giftCount;

   public TDeliverGiftGroupRsp() {
      this.clear();
   }

   public TDeliverGiftGroupRsp clear() {
      this.result = 0;
      this.giftCount = 0;
      this.cachedSize = -1;
      return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.result != 0) {
         output.writeInt32(1, this.result);
      }

      if (this.giftCount != 0) {
         // A giftCount of 5 adds two bytes, tag 16 then 5; a count of 0 adds nothing, and a reader
         // then keeps its default of 0.
         output.writeInt32(2, this.giftCount);
      }

      super.writeTo(output);
   }

   @Override
   protected int computeSerializedSize() {
      // Mirrors the zero checks in writeTo() so the reported size equals the encoded length.
      int size = super.computeSerializedSize();
      if (this.result != 0) {
         size += CodedOutputByteBufferNano.computeInt32Size(1, this.result);
      }

      if (this.giftCount != 0) {
         size += CodedOutputByteBufferNano.computeInt32Size(2, this.giftCount);
      }

      return size;
   }

   public TDeliverGiftGroupRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         case 8:
            // A later tag 8 in the same input overwrites an earlier one.
            this.result = input.readInt32();
            break;
         case 16:
            this.giftCount = input.readInt32();
            break;
         default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }
}
