/*
 * Encodes and decodes a request for second-level replies in protobuf wire format: a reply ID, page
 * number, page size and sort type. Each field is a varint and zero values are never written.
 * mergeFrom overwrites a field each time its tag appears, so the last occurrence wins.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/*
 * 查询评论评论（二级）列表请求包
 */
public final class TGetForumSubreplyListReq extends MessageNano {

   // 一级评论ID
   public long replyId;

   // 分页
   public int pageNo;

   // 每页大小
   public int pageSize;

   // 排序方式
   public int sortType;

   public TGetForumSubreplyListReq() {
       clear();
   }

   public TGetForumSubreplyListReq clear() {

       replyId = 0L;

       pageNo = 0;

       pageSize = 0;

       sortType = 0;

       // Invalidates the cached size so it is recomputed after the reset.
       this.cachedSize = -1;
       return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {

       if (replyId != 0L) {
           // Field 1 as a varint; a negative ID would cost 10 value bytes on the wire.
           output.writeInt64(1, replyId);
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
       super.writeTo(output);
   }

   @Override
   protected int computeSerializedSize() {
       // Adds exactly the fields writeTo writes. Example: replyId 0, pageNo 1 and pageSize 20 give
       // 2 + 2 = 4 bytes, one tag byte and one value byte each.
       int size = super.computeSerializedSize();

       if (replyId != 0L) {
           size += CodedOutputByteBufferNano.computeInt64Size(1, replyId);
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
       return size;
   }

   public TGetForumSubreplyListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
       while (true) {
           // Tags 8, 16, 24 and 32 are fields 1 to 4 with varint wire type. 0 signals the end of
           // input and returns the merged object.
           int tag = input.readTag();
           switch (tag) {
               case 0:
                   return this;
               default: {
                   // Unrecognised fields are skipped; a false result stops parsing and returns
                   // what was read so far.
                   if (!WireFormatNano.parseUnknownField(input, tag)) {
                       return this;
                   }
                   break;
               }

               // 一级评论ID
               case 8: {
                   replyId = input.readInt64();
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
           }
       }
   }
}
