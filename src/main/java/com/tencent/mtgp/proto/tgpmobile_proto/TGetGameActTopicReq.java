package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/*
 * 查询活动话题请求报
 */
public final class TGetGameActTopicReq extends MessageNano {

   // 活动ID
   public long activityId;

   // 页数
   public int pageNo;

   // 每页限制
   public int pageSize;

   /**
    * Delegates to mergeFrom.
    */
   @Override
   public MessageNano b(CodedInputByteBufferNano input) {
       return mergeFrom(input);
   }

   public TGetGameActTopicReq() {
       clear();
   }

   /**
    * The fields reset to 0, which the writer omits.
    */
   public TGetGameActTopicReq clear() {

       activityId = 0L;

       pageNo = 0;

       pageSize = 0;

       this.n = -1;
       return this;
   }

   @Override
   public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {

       // A zero activityId, pageNo or pageSize is not written, so the receiver sees these as
       // unset.
       if (activityId != 0L) {
           output.b(1, activityId);
       }
       if (pageNo != 0) {
           output.a(2, pageNo);
       }
       if (pageSize != 0) {
           output.a(3, pageSize);
       }
       super.a(output);
   }

   @Override
   protected int b() {
       // The size sum mirrors the writer's skips exactly.
       int size = super.b();

       if (activityId != 0L) {
           size += CodedOutputByteBufferNano.d(1, activityId);
       }
       if (pageNo != 0) {
           size += CodedOutputByteBufferNano.c(2, pageNo);
       }
       if (pageSize != 0) {
           size += CodedOutputByteBufferNano.c(3, pageSize);
       }
       return size;
   }

   public TGetGameActTopicReq mergeFrom(CodedInputByteBufferNano input) {
       while (true) {
           int tag = input.a();
           switch (tag) {
               // Tag 0 ends parsing; an unskippable unknown tag also returns early.
               case 0:
                   return this;
               default: {
                   if (!WireFormatNano.a(input, tag)) {
                       return this;
                   }
                   break;
               }

               // 活动ID
               case 8: {
                   activityId = input.e();
                   break;
               }

               // 页数
               case 16: {
                   pageNo = input.f();
                   break;
               }

               // 每页限制
               case 24: {
                   pageSize = input.f();
                   break;
               }
           }
       }
   }
}
