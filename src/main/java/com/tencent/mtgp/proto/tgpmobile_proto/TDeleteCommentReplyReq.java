/*
 * Encodes a comment id and a reply id as int64 protobuf fields 1 and 2. writeTo() and
 * computeSerializedSize() apply the same != 0 test to each, so a message with both ids 0
 * contributes no bytes from this class. mergeFrom() reads the fields by tag and returns at end of
 * input.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TDeleteCommentReplyReq extends MessageNano {
   public long commentId;
   public long replyId;

   public TDeleteCommentReplyReq() {
      this.clear();
   }

   public TDeleteCommentReplyReq clear() {
      this.commentId = 0L;
      this.replyId = 0L;
      this.cachedSize = -1;
      return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.commentId != 0L) {
         output.writeInt64(1, this.commentId);
      }

      if (this.replyId != 0L) {
         // Writes follow field number order, but mergeFrom() accepts the fields in any order
         // because it dispatches on each tag.
         output.writeInt64(2, this.replyId);
      }

      super.writeTo(output);
   }

   @Override
   protected int computeSerializedSize() {
      // Must track the writes in writeTo() exactly, since a nested message is written with this length
      // prefix.
      int size = super.computeSerializedSize();
      if (this.commentId != 0L) {
         size += CodedOutputByteBufferNano.computeInt64Size(1, this.commentId);
      }

      if (this.replyId != 0L) {
         size += CodedOutputByteBufferNano.computeInt64Size(2, this.replyId);
      }

      return size;
   }

   public TDeleteCommentReplyReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         case 8:
            this.commentId = input.readInt64();
            break;
         case 16:
            // Tag 16 is field 2 with the varint wire type: 2 << 3 | 0.
            this.replyId = input.readInt64();
            break;
         default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }
}
