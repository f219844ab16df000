/*
 * Encodes and decodes a request for activity topics: an activity ID (field 1, int64) plus a page
 * number and page size (fields 2 and 3, int32). Zero fields are omitted on write, and parsing
 * keeps the last value seen for each field.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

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

   public TGetGameActTopicReq() {
       clear();
   }

   public TGetGameActTopicReq clear() {

       activityId = 0L;

       pageNo = 0;

       pageSize = 0;

       // Resets the cached size so a stale length is not reused.
       this.cachedSize = -1;
       return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {

       if (activityId != 0L) {
           output.writeInt64(1, activityId);
       }
       if (pageNo != 0) {
           output.writeInt32(2, pageNo);
       }
       if (pageSize != 0) {
           output.writeInt32(3, pageSize);
       }
       super.writeTo(output);
   }

   @Override
   protected int computeSerializedSize() {
       // Counts the same fields as writeTo. Example: activityId 1, pageNo 2 and pageSize 10 give 2
       // bytes each, 6 bytes in total.
       int size = super.computeSerializedSize();

       if (activityId != 0L) {
           size += CodedOutputByteBufferNano.computeInt64Size(1, activityId);
       }
       if (pageNo != 0) {
           size += CodedOutputByteBufferNano.computeInt32Size(2, pageNo);
       }
       if (pageSize != 0) {
           size += CodedOutputByteBufferNano.computeInt32Size(3, pageSize);
       }
       return size;
   }

   public TGetGameActTopicReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
       while (true) {
           int tag = input.readTag();
           // 8, 16 and 24 are fields 1 to 3 as varints; 0 means the input is exhausted and ends
           // the merge.
           switch (tag) {
               case 0:
                   return this;
               default: {
                   // Fields not defined here are skipped; a false result stops parsing.
                   if (!WireFormatNano.parseUnknownField(input, tag)) {
                       return this;
                   }
                   break;
               }

               // 活动ID
               case 8: {
                   activityId = input.readInt64();
                   break;
               }

               // 页数
               case 16: {
                   pageNo = input.readInt32();
                   break;
               }

               // 每页限制
               case 24: {
                   pageSize = input.readInt32();
                   break;
               }
           }
       }
   }
}
