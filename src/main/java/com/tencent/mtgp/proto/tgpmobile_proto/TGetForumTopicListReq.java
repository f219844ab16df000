/*
 * Builds and parses a topic-list request: a forum ID plus six int32 settings covering paging,
 * sort, filter, and a separate limit and offset pair. Every field is a varint that writeTo emits
 * only when nonzero. computeSerializedSize counts under the same conditions. mergeFrom overwrites
 * whichever field each tag names until the input ends.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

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
    * Fields 6 and 7; nothing in this class ties them to pageNo or pageSize.
    */
   public int limit;
   public int offset;

   public TGetForumTopicListReq() {
       clear();
   }

   public TGetForumTopicListReq clear() {

       forumId = 0L;

       pageNo = 0;

       pageSize = 0;

       sortType = 0;

       filterType = 0;

       this.limit = 0;
       this.offset = 0;
       // Clears the cached size after resetting all seven fields.
       this.cachedSize = -1;
       return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {

       // Each field goes out as a tag followed by a varint, in field-number order 1 to 7.
       if (forumId != 0L) {
           output.writeInt64(1, forumId);
       }
       if (pageNo != 0) {
           output.writeInt32(2, pageNo);
       }
       if (pageSize != 0) {
           output.writeInt32(3, pageSize);
       }
       if (sortType != 0) {
           output.writeInt32(4, sortType);
       }
       if (filterType != 0) {
           output.writeInt32(5, filterType);
       }
       if (this.limit != 0) {
           output.writeInt32(6, this.limit);
       }
       if (this.offset != 0) {
           output.writeInt32(7, this.offset);
       }
       super.writeTo(output);
   }

   @Override
   protected int computeSerializedSize() {
       // Mirrors the conditions in writeTo. Example: forumId 5, pageNo 1, pageSize 20 and the rest
       // 0 give three fields at 2 bytes each, 6 bytes. A negative offset alone would cost 11
       // bytes.
       int size = super.computeSerializedSize();

       if (forumId != 0L) {
           size += CodedOutputByteBufferNano.computeInt64Size(1, forumId);
       }
       if (pageNo != 0) {
           size += CodedOutputByteBufferNano.computeInt32Size(2, pageNo);
       }
       if (pageSize != 0) {
           size += CodedOutputByteBufferNano.computeInt32Size(3, pageSize);
       }
       if (sortType != 0) {
           size += CodedOutputByteBufferNano.computeInt32Size(4, sortType);
       }
       if (filterType != 0) {
           size += CodedOutputByteBufferNano.computeInt32Size(5, filterType);
       }
       if (this.limit != 0) {
           size += CodedOutputByteBufferNano.computeInt32Size(6, this.limit);
       }
       if (this.offset != 0) {
           size += CodedOutputByteBufferNano.computeInt32Size(7, this.offset);
       }
       return size;
   }

   public TGetForumTopicListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
       while (true) {
           int tag = input.readTag();
           switch (tag) {
               // 48 and 56 are fields 6 and 7 (varint). Case order has no effect because a switch
               // matches by value.
               case 48: {
                   this.limit = input.readInt32();
                   break;
               }
               case 56: {
                   this.offset = input.readInt32();
                   break;
               }
               case 0:
                   return this;
               default: {
                   // Skips an unknown field; a false result from the skip ends parsing.
                   if (!WireFormatNano.parseUnknownField(input, tag)) {
                       return this;
                   }
                   break;
               }

               // 论坛Id
               case 8: {
                   forumId = input.readInt64();
                   break;
               }

               // 分页
               case 16: {
                   pageNo = input.readInt32();
                   break;
               }

               // 每页大小
               case 24: {
                   pageSize = input.readInt32();
                   break;
               }

               // 排序方式
               case 32: {
                   sortType = input.readInt32();
                   break;
               }

               // 过滤方式
               case 40: {
                   filterType = input.readInt32();
                   break;
               }
           }
       }
   }
}
