package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Reply delete request naming the parent comment and the reply; zero ids are omitted.
 */
public final class TDeleteCommentReplyReq extends MessageNano {
   public long commentId;
   public long replyId;

   @Override
   public MessageNano b(CodedInputByteBufferNano input) {
      return this.readFrom(input);
   }

   public TDeleteCommentReplyReq() {
      this.clear();
   }

   public TDeleteCommentReplyReq clear() {
      this.commentId = 0L;
      this.replyId = 0L;
      this.n = -1;
      return this;
   }

   @Override
   public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
      // A zero id is not written; the decoder then keeps its cleared default of 0.
      if (this.commentId != 0L) {
         output.b(1, this.commentId);
      }

      if (this.replyId != 0L) {
         output.b(2, this.replyId);
      }

      super.a(output);
   }

   @Override
   protected int b() {
      // Must track the writes in a() exactly, since a nested message is written with this length
      // prefix.
      int size = super.b();
      if (this.commentId != 0L) {
         size += CodedOutputByteBufferNano.d(1, this.commentId);
      }

      if (this.replyId != 0L) {
         size += CodedOutputByteBufferNano.d(2, this.replyId);
      }

      return size;
   }

   public TDeleteCommentReplyReq readFrom(CodedInputByteBufferNano input) {
      while(true) {
         int tag = input.a();
         switch(tag) {
         case 0:
            return this;
         case 8:
            this.commentId = input.e();
            break;
         // Tag 16 is field 2, varint, read into replyId.
         case 16:
            this.replyId = input.e();
            break;
         default:
            if (!WireFormatNano.a(input, tag)) {
               return this;
            }
         }
      }
   }
}
