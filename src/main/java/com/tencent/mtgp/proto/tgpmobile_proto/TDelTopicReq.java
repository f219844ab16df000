package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Unlike its siblings, this request always writes topicId, even when it is 0.
 */
public final class TDelTopicReq extends MessageNano {
   public long topicId;

   @Override
   public MessageNano b(CodedInputByteBufferNano input) {
      return this.readFrom(input);
   }

   public TDelTopicReq() {
      this.clear();
   }

   public TDelTopicReq clear() {
      this.topicId = 0L;
      this.n = -1;
      return this;
   }

   @Override
   public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
      // No zero check here, so field 1 is present on the wire even for id 0.
      output.b(1, this.topicId);
      super.a(output);
   }

   @Override
   protected int b() {
      int size = super.b();
      // Counted unconditionally, matching the unconditional write in a().
      size += CodedOutputByteBufferNano.d(1, this.topicId);
      return size;
   }

   public TDelTopicReq readFrom(CodedInputByteBufferNano input) {
      while(true) {
         int tag = input.a();
         switch(tag) {
         case 0:
            return this;
         case 8:
            // Field 1 is read as a varint int64 into topicId.
            this.topicId = input.e();
            break;
         default:
            if (!WireFormatNano.a(input, tag)) {
               return this;
            }
         }
      }
   }
}
