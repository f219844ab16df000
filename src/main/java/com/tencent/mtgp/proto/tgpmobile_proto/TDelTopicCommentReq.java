package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Request identifying a comment within a topic; ids equal to 0 are not serialized.
 */
public final class TDelTopicCommentReq extends MessageNano {
   public long topicId;
   public long commentId;

   @Override
   public MessageNano b(CodedInputByteBufferNano input) {
      return this.readFrom(input);
   }

   public TDelTopicCommentReq() {
      this.clear();
   }

   public TDelTopicCommentReq clear() {
      this.topicId = 0L;
      this.commentId = 0L;
      // -1 invalidates the cached size, forcing it to be recomputed before the next write.
      this.n = -1;
      return this;
   }

   @Override
   public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
      // Fields are written in tag order, and a zero value is omitted.
      if (this.topicId != 0L) {
         output.b(1, this.topicId);
      }

      if (this.commentId != 0L) {
         output.b(2, this.commentId);
      }

      super.a(output);
   }

   @Override
   protected int b() {
      // Must apply the same zero checks as a(); any mismatch corrupts framing when the message is
      // nested.
      int size = super.b();
      if (this.topicId != 0L) {
         size += CodedOutputByteBufferNano.d(1, this.topicId);
      }

      if (this.commentId != 0L) {
         size += CodedOutputByteBufferNano.d(2, this.commentId);
      }

      return size;
   }

   public TDelTopicCommentReq readFrom(CodedInputByteBufferNano input) {
      while(true) {
         int tag = input.a();
         switch(tag) {
         case 0:
            return this;
         case 8:
            this.topicId = input.e();
            break;
         case 16:
            // A repeated tag overwrites the earlier value, so the last one on the wire wins.
            this.commentId = input.e();
            break;
         default:
            if (!WireFormatNano.a(input, tag)) {
               return this;
            }
         }
      }
   }
}
