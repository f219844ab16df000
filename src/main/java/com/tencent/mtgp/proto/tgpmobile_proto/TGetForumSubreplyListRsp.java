/*
 * Carries a second-level reply list response, a count plus TForumSubreplyInfo messages, to and
 * from protobuf wire format. clear sets defaults, and writeTo and computeSerializedSize share one
 * set of skip rules so the size matches the output. mergeFrom appends parsed entries onto whatever
 * the object already holds.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/*
 * 查询评论评论（二级）列表回报包
 */
public final class TGetForumSubreplyListRsp extends MessageNano {

   // 总数
   public int total;

   // 二级评论列表
   public TForumSubreplyInfo[] subreplies;

   public TGetForumSubreplyListRsp() {
       clear();
   }

   public TGetForumSubreplyListRsp clear() {

       total = 0;

       // Starts as an empty array, which writeTo and computeSerializedSize treat as nothing to
       // send.
       subreplies = TForumSubreplyInfo.getEmptyArray();

       this.cachedSize = -1;
       return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {

       if (total != 0) {
           output.writeInt32(1, total);
       }
       // Null entries are skipped in both writeTo and computeSerializedSize, which keeps the two
       // in step.
       if (subreplies != null && subreplies.length > 0) {
           for (int i = 0; i < subreplies.length; i++) {
               TForumSubreplyInfo element = subreplies[i];
               if (element != null) {
                   output.writeMessage(2, element);
               }
           }
       }
       super.writeTo(output);
   }

   @Override
   protected int computeSerializedSize() {
       int size = super.computeSerializedSize();

       if (total != 0) {
           // A negative total is encoded as a 10-byte varint plus its tag byte.
           size += CodedOutputByteBufferNano.computeInt32Size(1, total);
       }
       if (subreplies != null && subreplies.length > 0) {
           for (int i = 0; i < subreplies.length; i++) {
               TForumSubreplyInfo element = subreplies[i];
               if (element != null) {
                   size += CodedOutputByteBufferNano.computeMessageSize(2, element);
               }
           }
       }
       return size;
   }

   public TGetForumSubreplyListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
       while (true) {
           // 8 is field 1 as a varint and 18 is field 2 length-delimited; 0 ends the input.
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

               // 总数
               case 8: {
                   total = input.readInt32();
                   break;
               }

               // 二级评论列表
               case 18: {
                   // Looks ahead to count consecutive field-2 tags, then reads that many messages.
                   // Example: an empty array with 1 entry ahead gives a 1-slot array; the loop
                   // body never runs and slot 0 is read directly.
                   int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                   int i = subreplies == null ? 0 : subreplies.length;
                   TForumSubreplyInfo[] newArray = new TForumSubreplyInfo[i + arrayLength];
                   if (i != 0) {
                       System.arraycopy(subreplies, 0, newArray, 0, i);
                   }
                   for (; i < newArray.length - 1; i++) {
                       newArray[i] = new TForumSubreplyInfo();
                       input.readMessage(newArray[i]);
                       // Consumes the tag of the next entry, which the lookahead already counted
                       // as field 2.
                       input.readTag();
                   }
                   newArray[i] = new TForumSubreplyInfo();
                   input.readMessage(newArray[i]);
                   subreplies = newArray;
                   break;
               }
           }
       }
   }
}
