package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/*
 * 查看单个话题请求包
 */
public final class TGetForumTopicInfoReq extends MessageNano {

   // 话题id
   public long topicId;

   /**
    * Delegates to mergeFrom.
    */
   @Override
   public MessageNano b(CodedInputByteBufferNano input) {
       return mergeFrom(input);
   }

   public TGetForumTopicInfoReq() {
       clear();
   }

   /**
    * topicId is reset to 0, the value the writer omits.
    */
   public TGetForumTopicInfoReq clear() {

       topicId = 0L;

       this.n = -1;
       return this;
   }

   @Override
   public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {

       // A topicId of 0 is never encoded.
       if (topicId != 0L) {
           output.b(1, topicId);
       }
       super.a(output);
   }

   @Override
   protected int b() {
       int size = super.b();

       if (topicId != 0L) {
           size += CodedOutputByteBufferNano.d(1, topicId);
       }
       return size;
   }

   public TGetForumTopicInfoReq mergeFrom(CodedInputByteBufferNano input) {
       while (true) {
           int tag = input.a();
           switch (tag) {
               // Tag 0 ends parsing; tag 8 is field 1 with wire type 0. An unskippable unknown tag
               // also stops parsing.
               case 0:
                   return this;
               default: {
                   if (!WireFormatNano.a(input, tag)) {
                       return this;
                   }
                   break;
               }

               // 话题id
               case 8: {
                   topicId = input.e();
                   break;
               }
           }
       }
   }
}
