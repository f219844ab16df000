/*
 * Converts a topic-list response to and from protobuf wire format: a list of TForumFeed messages
 * with a total, page number, page size and sort type. The feed list is field 1 and the four ints
 * are fields 2 to 5. Zero ints and null feed elements are left out both on write and in the size
 * count.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/*
 * 查询话题回报包
 */
public final class TGetForumTopicListRsp extends MessageNano {

   // 话题列表
   public TForumFeed[] feeds;

   // 总数
   public int total;

   // 分页
   public int pageNo;

   // 每页大小
   public int pageSize;

   // 排序方式
   public int sortType;

   public TGetForumTopicListRsp() {
       clear();
   }

   public TGetForumTopicListRsp clear() {

       // Empty by default, so the list is not null after clear.
       feeds = TForumFeed.emptyArray();

       total = 0;

       pageNo = 0;

       pageSize = 0;

       sortType = 0;

       // Marks the cached size as stale after the reset.
       this.cachedSize = -1;
       return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {

       // Each non-null feed becomes its own length-delimited field-1 entry, in array order.
       if (feeds != null && feeds.length > 0) {
           for (int i = 0; i < feeds.length; i++) {
               TForumFeed element = feeds[i];
               if (element != null) {
                   output.writeMessage(1, element);
               }
           }
       }
       if (total != 0) {
           output.writeInt32(2, total);
       }
       if (pageNo != 0) {
           output.writeInt32(3, pageNo);
       }
       if (pageSize != 0) {
           output.writeInt32(4, pageSize);
       }
       if (sortType != 0) {
           output.writeInt32(5, sortType);
       }
       super.writeTo(output);
   }

   @Override
   protected int computeSerializedSize() {
       // Example: two feeds of 40 and 200 bytes with total 2 cost (1+1+40) + (1+2+200) + 2 = 247
       // bytes. The 200-byte length needs a 2-byte varint.
       int size = super.computeSerializedSize();

       if (feeds != null && feeds.length > 0) {
           for (int i = 0; i < feeds.length; i++) {
               TForumFeed element = feeds[i];
               if (element != null) {
                   size += CodedOutputByteBufferNano.computeMessageSize(1, element);
               }
           }
       }
       if (total != 0) {
           size += CodedOutputByteBufferNano.computeInt32Size(2, total);
       }
       if (pageNo != 0) {
           size += CodedOutputByteBufferNano.computeInt32Size(3, pageNo);
       }
       if (pageSize != 0) {
           size += CodedOutputByteBufferNano.computeInt32Size(4, pageSize);
       }
       if (sortType != 0) {
           size += CodedOutputByteBufferNano.computeInt32Size(5, sortType);
       }
       return size;
   }

   public TGetForumTopicListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
       while (true) {
           // 10 is field 1 length-delimited; 16, 24, 32 and 40 are fields 2 to 5 as varints; 0
           // ends the input.
           int tag = input.readTag();
           switch (tag) {
               case 0:
                   return this;
               default: {
                   if (!WireFormatNano.parseUnknownField(input, tag)) {
                       return this;
                   }
                   break;
               }

               // 话题列表
               case 10: {
                   // Counts the consecutive tag-10 entries ahead without consuming them. The loop
                   // reads all but the last, each followed by a tag read, and reads the last
                   // without one, which leaves the outer loop to read the next tag.
                   int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                   int i = feeds == null ? 0 : feeds.length;
                   TForumFeed[] newArray = new TForumFeed[i + arrayLength];
                   if (i != 0) {
                       System.arraycopy(feeds, 0, newArray, 0, i);
                   }
                   for (; i < newArray.length - 1; i++) {
                       newArray[i] = new TForumFeed();
                       input.readMessage(newArray[i]);
                       input.readTag();
                   }
                   newArray[i] = new TForumFeed();
                   input.readMessage(newArray[i]);
                   // Appends to any feeds already present instead of replacing them.
                   feeds = newArray;
                   break;
               }

               // 总数
               case 16: {
                   total = input.readInt32();
                   break;
               }

               // 分页
               case 24: {
                   pageNo = input.readInt32();
                   break;
               }

               // 每页大小
               case 32: {
                   pageSize = input.readInt32();
                   break;
               }

               // 排序方式
               case 40: {
                   sortType = input.readInt32();
                   break;
               }
           }
       }
   }
}
