package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class TGetLatestRecommTopicReq extends MessageNano {

   public long lastId;

   public TGetLatestRecommTopicReq() {
      this.clear();
   }

   public TGetLatestRecommTopicReq clear() {
      this.lastId = 0L;
      this.cachedSize = -1;
      return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
      // A zero lastId is not written, so sending 0 is the same as sending nothing.
      if(this.lastId != 0L) {
         output.b(1, this.lastId);
      }

      super.writeTo(output);
   }

   @Override
   protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if(this.lastId != 0L) {
         size += CodedOutputByteBufferNano.d(1, this.lastId);
      }

      return size;
   }

   public TGetLatestRecommTopicReq readFrom(CodedInputByteBufferNano input) {
      while(true) {
         int tag = input.a();
         switch(tag) {
         case 0:
            return this;
         // Tag 8 is field 1 as a varint.
         case 8:
            this.lastId = input.e();
            break;
         default:
            // Unknown tags are skipped; a false result stops parsing.
            if(!WireFormatNano.a(input, tag)) {
               return this;
            }
         }
      }
   }

   @Override
   public MessageNano mergeFrom(CodedInputByteBufferNano input) {
      return this.readFrom(input);
   }
}
