/*
 * Serializes a topic id and a comment id as int64 protobuf fields 1 and 2, omitting either when 0.
 * mergeFrom() reads them back by tag (8 and 16) and passes any other tag to
 * WireFormatNano.parseUnknownField(), which skips it. Parsing stops when readTag() returns 0 at
 * end of input or when that skip returns false.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TDelTopicCommentReq extends MessageNano {
   public long topicId;
   public long commentId;

   public TDelTopicCommentReq() {
      this.clear();
   }

   public TDelTopicCommentReq clear() {
      this.topicId = 0L;
      this.commentId = 0L;
      this.cachedSize = -1;
      return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.topicId != 0L) {
         output.writeInt64(1, this.topicId);
      }

      if (this.commentId != 0L) {
         output.writeInt64(2, this.commentId);
      }

      super.writeTo(output);
   }

   @Override
   protected int computeSerializedSize() {
      // Must apply the same zero checks as writeTo(); any mismatch corrupts framing when the message is
      // nested.
      int size = super.computeSerializedSize();
      if (this.topicId != 0L) {
         // computeInt64Size counts the tag byte plus the varint: topicId = 300 gives 1 + 2 = 3
         // bytes, and any negative id takes the full 10-byte varint, so 11.
         size += CodedOutputByteBufferNano.computeInt64Size(1, this.topicId);
      }

      if (this.commentId != 0L) {
         size += CodedOutputByteBufferNano.computeInt64Size(2, this.commentId);
      }

      return size;
   }

   public TDelTopicCommentReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         case 8:
            this.topicId = input.readInt64();
            break;
         case 16:
            this.commentId = input.readInt64();
            break;
         default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }
}
