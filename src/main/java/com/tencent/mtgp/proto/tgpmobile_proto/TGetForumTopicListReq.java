package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/*
 * 查询话题请求包
 */
public final class TGetForumTopicListReq extends MessageNano {

   // 论坛Id
   public long forumId;

   // 分页
   public int pageNo;

   // 每页大小
   public int pageSize;

   // 排序方式
   public int sortType;

   // 过滤方式
   public int filterType;

   /**
    * Delegates to mergeFrom.
    */
   @Override
   public MessageNano b(CodedInputByteBufferNano input) {
       return mergeFrom(input);
   }

   public TGetForumTopicListReq() {
       clear();
   }

   /**
    * All fields reset to 0, which the writer treats as unset.
    */
   public TGetForumTopicListReq clear() {

       forumId = 0L;

       pageNo = 0;

       pageSize = 0;

       sortType = 0;

       filterType = 0;

       this.n = -1;
       return this;
   }

   @Override
   public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {

       // Each field is written only when nonzero, so a pageNo or filterType of 0 never reaches the
       // wire.
       if (forumId != 0L) {
           output.b(1, forumId);
       }
       if (pageNo != 0) {
           output.a(2, pageNo);
       }
       if (pageSize != 0) {
           output.a(3, pageSize);
       }
       if (sortType != 0) {
           output.a(4, sortType);
       }
       if (filterType != 0) {
           output.a(5, filterType);
       }
       super.a(output);
   }

   @Override
   protected int b() {
       // The size sum mirrors the writer field by field; the two must change together.
       int size = super.b();

       if (forumId != 0L) {
           size += CodedOutputByteBufferNano.d(1, forumId);
       }
       if (pageNo != 0) {
           size += CodedOutputByteBufferNano.c(2, pageNo);
       }
       if (pageSize != 0) {
           size += CodedOutputByteBufferNano.c(3, pageSize);
       }
       if (sortType != 0) {
           size += CodedOutputByteBufferNano.c(4, sortType);
       }
       if (filterType != 0) {
           size += CodedOutputByteBufferNano.c(5, filterType);
       }
       return size;
   }

   public TGetForumTopicListReq mergeFrom(CodedInputByteBufferNano input) {
       while (true) {
           int tag = input.a();
           switch (tag) {
               // Tag 0 ends parsing; an unskippable unknown tag also returns with the fields read
               // so far.
               case 0:
                   return this;
               default: {
                   if (!WireFormatNano.a(input, tag)) {
                       return this;
                   }
                   break;
               }

               // 论坛Id
               case 8: {
                   forumId = input.e();
                   break;
               }

               // 分页
               case 16: {
                   pageNo = input.f();
                   break;
               }

               // 每页大小
               case 24: {
                   pageSize = input.f();
                   break;
               }

               // 排序方式
               case 32: {
                   sortType = input.f();
                   break;
               }

               // 过滤方式
               case 40: {
                   filterType = input.f();
                   break;
               }
           }
       }
   }
}
